/*
 * Groups RecyclerView rows by the letters of their ItemBean and draws a grey header band with
 * those letters above the first row of each group. addData copies a list whose positions must
 * match the adapter's. getItemOffsets reserves a 30dp gap above each group-first row, and onDraw
 * paints the band into that gap for each visible child. Both rely on isGroupFirst, so the copy
 * must be refreshed whenever the adapter's data changes, or headers land on the wrong rows.
 */
package com.example.yunmeibao.yunmeibao.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView分组标题：每组首字母的第一项上方绘制字母标题
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {
    private final List<ItemBean> data = new ArrayList<>();
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int titleHeight;
    private final int textLeft;

    public TitleItemDecoration(Context context) {
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        textLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        bgPaint.setColor(Color.parseColor("#F5F5F5"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    /**
     * 设置数据（与Adapter的数据保持一致）
     */
    public void addData(List<ItemBean> list) {
        // Clearing first means each call replaces the data rather than appending to it. A null
        // list leaves no data, so no row gets a header.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view being removed reports NO_POSITION (-1), which fails isGroupFirst's range check
        // and gets no gap.
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, isGroupFirst(position) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!isGroupFirst(position)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The band ends at the child's top margin, so it fills the gap that getItemOffsets
            // reserved.
            int bottom = child.getTop() - params.topMargin;
            int top = bottom - titleHeight;
            c.drawRect(left, top, right, bottom, bgPaint);
            // Centres the text in the band. Ascent is negative, so subtracting the mean of ascent
            // and descent moves the baseline below the midline. For example, ascent -14 and
            // descent 4 put it 5 pixels below.
            float baseline = top + titleHeight / 2f - (fm.ascent + fm.descent) / 2;
            c.drawText(String.valueOf(data.get(position).getLetters()), left + textLeft, baseline, textPaint);
        }
    }

    private boolean isGroupFirst(int position) {
        if (position < 0 || position >= data.size()) {
            return false;
        }
        if (position == 0) {
            return true;
        }
        String current = data.get(position).getLetters();
        String previous = data.get(position - 1).getLetters();
        // Past position 0, a row starts a group only when its letters differ from the row before.
        // Null letters never start a group there.
        return current != null && !current.equals(previous);
    }
}
