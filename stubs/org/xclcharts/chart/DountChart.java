/* Stand-in for XCL-Charts' DountChart (not served by the registry): draws its slices as arcs sized by their values, with the inner hole
   and the slice labels. */
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import org.xclcharts.renderer.XEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws each slice as a pie arc clockwise from the top, then paints a circle of innerRadius times
 * the outer radius over the centre; the centre-text paint and the saved label type are never used
 * here.
 */
public class DountChart {
    private float width;
    private float height;
    private List<PieData> dataSource = new ArrayList<>();
    private float innerRadius = 0.8f;
    private XEnum.SliceLabelStyle labelStyle = XEnum.SliceLabelStyle.INSIDE;
    private XEnum.LabelSaveType labelSaveType;
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DountChart() {
        innerPaint.setColor(Color.WHITE);
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setChartRange(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setDataSource(List<PieData> dataSource) {
        this.dataSource = dataSource == null ? new ArrayList<PieData>() : dataSource;
    }

    public Paint getCenterTextPaint() {
        return centerTextPaint;
    }

    public Paint getLabelPaint() {
        return labelPaint;
    }

    public Paint getInnerPaint() {
        return innerPaint;
    }

    public void setLabelStyle(XEnum.SliceLabelStyle style) {
        this.labelStyle = style;
    }

    public void saveLabelsPosition(XEnum.LabelSaveType type) {
        this.labelSaveType = type;
    }

    /** Radius of the hole as a fraction of the outer radius. */
    public void setInnerRadius(float ratio) {
        this.innerRadius = ratio;
    }

    public void render(Canvas canvas) throws Exception {
        if (canvas == null || width <= 0 || height <= 0) {
            return;
        }
        double total = 0;
        for (PieData data : dataSource) {
            total += Math.max(0, data.getPercentage());
        }
        float radius = Math.min(width, height) / 2f;
        float cx = width / 2f;
        float cy = height / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float labelRadius = radius * (1 + innerRadius) / 2f;
        float start = -90f;
        if (total > 0) {
            for (PieData data : dataSource) {
                // Negative values count as zero, so values 30 and 10 give sweeps of 270 and 90
                // degrees.
                float sweep = (float) (Math.max(0, data.getPercentage()) / total * 360d);
                if (sweep <= 0) {
                    continue;
                }
                slicePaint.setColor(data.getSliceColor());
                canvas.drawArc(oval, start, sweep, true, slicePaint);
                if (labelStyle == XEnum.SliceLabelStyle.INSIDE && !TextUtils.isEmpty(data.getLabel())) {
                    double middle = Math.toRadians(start + sweep / 2f);
                    canvas.drawText(data.getLabel(), cx + (float) (labelRadius * Math.cos(middle)),
                            cy + (float) (labelRadius * Math.sin(middle)), labelPaint);
                }
                start += sweep;
            }
        }
        canvas.drawCircle(cx, cy, radius * innerRadius, innerPaint);
    }
}
