/*
 * Draws a half-ring gauge whose blue share of a grey track is value over total, with value printed
 * in the middle. setSesameValues stores both numbers, copies value into the content description
 * and triggers a redraw. onDraw derives the stroke, the arc box and the text size from the view
 * width alone, so the view's height is never read.
 */
package com.example.yunmeibao.yunmeibao.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 半圆进度：value / total 的半圆弧，中间显示数量
 */
public class SemicircleProgressView extends View {
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int value;
    private int total;

    public SemicircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#333333"));
    }

    public void setSesameValues(int value, int total) {
        this.value = value;
        this.total = total;
        setContentDescription(String.valueOf(value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 12f;
        arcPaint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getWidth() - stroke);
        arcPaint.setColor(Color.parseColor("#E9E9E9"));
        canvas.drawArc(oval, 180, 180, false, arcPaint);
        arcPaint.setColor(Color.parseColor("#3F7CFF"));
        // The sweep is capped at the full 180 degrees: value 30 with total 40 gives 135, and value
        // 50 with total 40 gives 180. A total of 0 or less draws no arc instead of dividing by
        // zero.
        canvas.drawArc(oval, 180, total > 0 ? 180f * Math.min(value, total) / total : 0, false, arcPaint);
        textPaint.setTextSize(getWidth() / 5f);
        canvas.drawText(String.valueOf(value), getWidth() / 2f, getWidth() / 2f, textPaint);
    }
}
