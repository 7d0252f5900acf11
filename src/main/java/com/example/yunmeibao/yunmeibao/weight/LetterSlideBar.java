/*
 * Draws a list of letters stacked evenly over the view's height and reports the letter under the
 * finger as the user presses or drags. showLetter is shared by drawing and touch: touch updates it
 * through setShowLetter and calls the listener only when it changes, and other code can set it so
 * the highlight follows scrolling.
 */
package com.example.yunmeibao.yunmeibao.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 右侧字母索引条：触摸时回调所触摸的字母，setShowLetter 高亮当前字母
 */
public class LetterSlideBar extends View {
    private List<String> letters = new ArrayList<>(Arrays.asList(
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"));
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int itemHeight;
    private String showLetter;
    private OnTouchLetterChangeListener listener;

    public LetterSlideBar(Context context) {
        this(context, null);
    }

    public LetterSlideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterSlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        // Preferred height per letter, used only when measuring; actual cell height comes from
        // cellHeight.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
    }

    public List<String> getLetters() {
        return letters;
    }

    public void setLetters(List<String> letters) {
        // The given list is kept, not copied, so later edits to it appear on the next measure and
        // draw.
        this.letters = letters == null ? new ArrayList<String>() : letters;
        requestLayout();
        invalidate();
    }

    /**
     * 高亮显示当前字母
     */
    public void setShowLetter(String letter) {
        showLetter = letter;
        invalidate();
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for twice the text size plus padding in width and 18dp per letter in height;
        // resolveSize lets an exact or at-most parent limit win.
        int width = resolveSize((int) (paint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(itemHeight * letters.size() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) {
            return;
        }
        float cellHeight = cellHeight();
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < letters.size(); i++) {
            String letter = letters.get(i);
            // Highlight is an equals check, so a null showLetter or one not in the list highlights
            // nothing.
            paint.setColor(letter.equals(showLetter) ? Color.parseColor("#3F7CFF") : Color.parseColor("#666666"));
            paint.setFakeBoldText(letter.equals(showLetter));
            float centerY = getPaddingTop() + cellHeight * i + cellHeight / 2;
            // Subtracting the midpoint of ascent and descent from the cell centre gives the
            // baseline that centres each glyph vertically.
            canvas.drawText(letter, x, centerY - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (letters.isEmpty()) {
                    return true;
                }
                // With 540px of content and 27 letters each cell is 20px, so a touch 105px below
                // the top padding gives index 5, "F"; touches above or below the strip clamp to
                // the first or last letter.
                int index = (int) ((event.getY() - getPaddingTop()) / cellHeight());
                index = Math.max(0, Math.min(index, letters.size() - 1));
                String letter = letters.get(index);
                if (!letter.equals(showLetter)) {
                    setShowLetter(letter);
                    if (listener != null) {
                        listener.onLetterChange(letter);
                    }
                }
                return true;
            default:
                // Consuming every action, DOWN included, keeps MOVE events coming to this view.
                return true;
        }
    }

    private float cellHeight() {
        int content = getHeight() - getPaddingTop() - getPaddingBottom();
        // Cells divide the real content height evenly, so letters spread out when the view is
        // taller than measured; the empty-list branch avoids dividing by zero.
        return letters.isEmpty() ? itemHeight : content / (float) letters.size();
    }

    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }
}
