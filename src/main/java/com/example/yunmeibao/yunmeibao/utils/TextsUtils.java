/*
 * Restricts an EditText to a decimal number and cleans strings for display. setPricePointAndMax
 * installs a TextWatcher whose afterTextChanged passes the text through limit and writes back the
 * corrected value when it differs. formatString and formatString1 turn empty-looking values into
 * "" or "--".
 */
package com.example.yunmeibao.yunmeibao.utils;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;

/**
 * 输入框数字限制与显示文字处理
 */
public class TextsUtils {

    /**
     * 限制输入框：只能输数字，小数点后最多point位，数值不超过max；
     * watcher为调用方另外需要的监听（可为null），在限制生效后收到变化
     */
    public static void setPricePointAndMax(final EditText editText, final int point, final int max, TextWatcher watcher) {
        // Even with a numeric decimal keyboard, limit still handles text such as a second dot.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.addTextChangedListener(new TextWatcher() {
            private boolean editing;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // s.replace fires afterTextChanged on this watcher again. The editing flag makes
                // that nested call return at once.
                if (editing) return;
                String text = s.toString();
                String fixed = limit(text, point, max);
                if (!fixed.equals(text)) {
                    editing = true;
                    s.replace(0, s.length(), fixed);
                    editing = false;
                    // Moves the cursor to the end of the corrected text after the replacement.
                    editText.setSelection(s.length());
                }
            }
        });
        if (watcher != null) {
            // The caller's watcher is added after the limiting one, so it sees the corrected text.
            editText.addTextChangedListener(watcher);
        }
    }

    /** 按规则修正输入：".5"补成"0.5"，去掉多余前导0，截掉多余小数位，超过max时取max */
    private static String limit(String text, int point, int max) {
        if (text.isEmpty()) return text;
        if (text.startsWith(".")) text = "0" + text;
        int dot = text.indexOf('.');
        if (dot >= 0) {
            // Every dot after the first is dropped: "1.2.3" gives decimals "23", so with point 2
            // the result is "1.23".
            String decimals = text.substring(dot + 1).replace(".", "");
            // With point 0 or less, the dot and all decimals are removed: "12.5" becomes "12".
            if (point <= 0) {
                text = text.substring(0, dot);
            } else {
                text = text.substring(0, dot + 1) + (decimals.length() > point ? decimals.substring(0, point) : decimals);
            }
        }
        // Examples: "007" becomes "7", "00.5" becomes "0.5", and a lone "0" is kept.
        while (text.length() > 1 && text.charAt(0) == '0' && text.charAt(1) != '.') {
            text = text.substring(1);
        }
        try {
            // A trailing dot is ignored only for the comparison, so "99." stays as typed. With max
            // 100, "150" and "100.5" both become "100".
            if (new BigDecimal(text.endsWith(".") ? text.substring(0, text.length() - 1) : text).compareTo(BigDecimal.valueOf(max)) > 0) {
                return String.valueOf(max);
            }
        } catch (NumberFormatException ignored) {
            // 非数字内容交给输入类型处理
        }
        return text;
    }

    /** 显示用：null、"null"或空白时显示空字符串 */
    public static String formatString(String text) {
        if (text == null || text.trim().isEmpty() || "null".equals(text.trim())) return "";
        return text;
    }

    /** 列表显示用：没有内容时显示"--" */
    public static String formatString1(String text) {
        if (text == null || text.trim().isEmpty() || "null".equals(text.trim())) return "--";
        return text;
    }
}
