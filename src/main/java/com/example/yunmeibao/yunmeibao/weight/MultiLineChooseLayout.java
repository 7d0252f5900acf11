/*
 * Shows strings as tag-like TextViews that flow left to right and wrap onto new lines, with single
 * or multiple selection. setList builds the children and their click handlers; selection lives in
 * each child's selected flag, which the getters scan, and setItemSelected keeps border, fill and
 * text colour in step with that flag. onMeasure and onLayout apply the same wrapping rule with one
 * gap size between items and between lines, so positions match the measured size. Children are
 * expected to be the TextViews setList creates, since several methods cast them.
 */
package com.example.yunmeibao.yunmeibao.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yunmeibao.yunmeibao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动换行的标签选择控件，默认单选；布局中 app:item_singleChoice="false" 时为多选
 */
public class MultiLineChooseLayout extends ViewGroup {
    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_SELECTED = Color.parseColor("#3F7CFF");

    /**
     * True unless the item_singleChoice attribute is false in XML; there is no setter, so the mode
     * is fixed after construction.
     */
    private boolean singleChoice = true;
    private int spacing;
    private onItemClickListener mOnItemClickListener;

    public MultiLineChooseLayout(Context context) {
        this(context, null);
    }

    public MultiLineChooseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiLineChooseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MultiLineChooseLayout);
            singleChoice = ta.getBoolean(R.styleable.MultiLineChooseLayout_item_singleChoice, true);
            ta.recycle();
        }
        spacing = dp(10);
    }

    /**
     * 设置标签数据，清空之前的选中状态
     */
    public void setList(List<String> list) {
        // Removing all children drops the old items and their selection together, so nothing is
        // selected after a new list.
        removeAllViews();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Captured per item, so it stays the item's child position while the children are the
            // ones setList built.
            final int index = i;
            final TextView item = new TextView(getContext());
            item.setText(list.get(i));
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setGravity(Gravity.CENTER);
            item.setPadding(dp(14), dp(6), dp(14), dp(6));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (singleChoice) {
                        // In single choice a click always selects, so clicking the selected item
                        // keeps it selected; in multiple choice a click toggles.
                        setIndexItemSelected(index);
                    } else {
                        setItemSelected(item, !item.isSelected());
                    }
                    // Runs after the selection changes, so getters called inside the listener see
                    // the new state.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(index, item.getText().toString());
                    }
                }
            });
            // New items are styled as unselected so each gets its border and background.
            setItemSelected(item, false);
            addView(item);
        }
    }

    /**
     * 选中第index项（单选时取消其他项）
     */
    public void setIndexItemSelected(int index) {
        // An out-of-range index is ignored and the current selection stays.
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        if (singleChoice) {
            cancelAllSelectedItems();
        }
        setItemSelected((TextView) getChildAt(index), true);
    }

    public void cancelAllSelectedItems() {
        for (int i = 0; i < getChildCount(); i++) {
            setItemSelected((TextView) getChildAt(i), false);
        }
    }

    /**
     * 第一个选中项的下标，没有选中返回-1
     */
    public int getSelectedIndex() {
        // Returns the first selected child in order; in multiple choice later selections are not
        // reported.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 第一个选中项的文字，没有选中返回""
     */
    public String getSelectedItemText() {
        int index = getSelectedIndex();
        return index == -1 ? "" : ((TextView) getChildAt(index)).getText().toString();
    }

    /**
     * 所有选中项的文字
     */
    public ArrayList<String> getAllItemSelectedTextWithListArray() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            if (item.isSelected()) {
                list.add(item.getText().toString());
            }
        }
        return list;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private void setItemSelected(TextView item, boolean selected) {
        item.setSelected(selected);
        int color = selected ? COLOR_SELECTED : COLOR_NORMAL;
        // A fresh drawable per call keeps items from sharing one background object.
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(4));
        bg.setStroke(dp(1), selected ? COLOR_SELECTED : Color.parseColor("#E9E9E9"));
        bg.setColor(selected ? Color.parseColor("#EDF3FF") : Color.WHITE);
        item.setBackground(bg);
        item.setTextColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit every item fits on one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, usedWidth = 0, totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child may be as wide as the content area but no wider, so a very long label
            // fills one line on its own.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(maxWidth, 0), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // An item wraps when the gap plus its width would pass maxWidth, unless the line is
            // empty. With maxWidth 300 and spacing 30 (10dp at density 3), items 120 wide give
            // 120, then 270, and the third would reach 420 so it starts a new line; each line is
            // as tall as its tallest item.
            if (lineWidth > 0 && lineWidth + spacing + w > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight + spacing;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? spacing : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        // The last line never reaches the wrap branch, so its width and height are added after the
        // loop.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x already includes the trailing gap, so x + w > maxRight is the measuring test
            // applied to the laid-out width; the first item on a line never moves down.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                // The next line starts below the previous line's tallest item plus the gap.
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface onItemClickListener {
        void onItemClick(int index, String content);
    }
}
