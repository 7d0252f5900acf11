/*
 * Drives a KeyboardView that types into an EditText, with two key layouts: provinces, and letters
 * and digits. The key listener edits the text at the cursor and switches layouts itself: typing on
 * the province board moves to the letter board, and deleting down to an empty field returns to the
 * province board. Showing and hiding are left to the caller; focus is not watched.
 */
package com.example.yunmeibao.yunmeibao.weight;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.example.yunmeibao.yunmeibao.R;

/**
 * 车牌号(号牌号码)键盘：内容为空时显示省份简称键盘，输入省份后切换到数字字母键盘
 */
public class HphmKeyboard {
    private final KeyboardView keyboardView;
    private final EditText editText;
    private final Keyboard provinceKeyboard;
    private final Keyboard letterKeyboard;

    public HphmKeyboard(Context context, KeyboardView keyboardView, EditText editText) {
        this.keyboardView = keyboardView;
        this.editText = editText;
        provinceKeyboard = new Keyboard(context, R.xml.hphm_province);
        letterKeyboard = new Keyboard(context, R.xml.hphm_letter);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(listener);
    }

    public void showKeyboard() {
        // A layout is chosen only when the view is hidden or has none yet, so calling this on a
        // visible board keeps the current layout; the choice depends on whether the field is
        // empty.
        if (keyboardView.getVisibility() != View.VISIBLE || keyboardView.getKeyboard() == null) {
            keyboardView.setKeyboard(editText.length() == 0 ? provinceKeyboard : letterKeyboard);
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    public void hideKeyboard() {
        if (keyboardView.getVisibility() == View.VISIBLE) {
            keyboardView.setVisibility(View.GONE);
        }
    }

    private final KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = editText.getText();
            int start = editText.getSelectionStart();
            // With no selection (negative) or one beyond the text, the edit goes at the end.
            if (start < 0 || start > editable.length()) {
                start = editable.length();
            }
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                if (start > 0) {
                    // Removes the character before the cursor; at position 0 nothing is removed
                    // but the empty check below still runs.
                    editable.delete(start - 1, start);
                }
                if (editable.length() == 0) {
                    keyboardView.setKeyboard(provinceKeyboard);
                }
            } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
                // Toggles between the two layouts without touching the text.
                keyboardView.setKeyboard(keyboardView.getKeyboard() == provinceKeyboard ? letterKeyboard : provinceKeyboard);
            } else {
                // Any other code is taken as one UTF-16 character and inserted at the cursor.
                editable.insert(start, String.valueOf((char) primaryCode));
                if (keyboardView.getKeyboard() == provinceKeyboard) {
                    keyboardView.setKeyboard(letterKeyboard);
                }
            }
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };
}
