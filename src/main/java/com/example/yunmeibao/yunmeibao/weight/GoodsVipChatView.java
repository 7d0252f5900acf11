/*
 * Draws a doughnut chart from the XCL-Charts library inside a ChartView. Each constructor first
 * puts one light-grey placeholder slice with value 100 into the list, then sets that list as the
 * data source and applies colours, inside labels and an inner radius of 0.7. onSizeChanged gives
 * the chart its drawing area, setData swaps in new slices and asks for a redraw, and render draws
 * the chart, logging exceptions instead of throwing them.
 */
package com.example.yunmeibao.yunmeibao.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.DountChart;
import org.xclcharts.chart.PieData;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.view.ChartView;

public class GoodsVipChatView extends ChartView {

    private static final String TAG = "DemoView";
    private final DountChart chart = new DountChart();

    /**
     * Holds the single placeholder slice shown until setData supplies real data.
     */
    LinkedList<PieData> lPieData = new LinkedList<>();

    public GoodsVipChatView(Context context) {
        super(context);
        initView();
    }

    public GoodsVipChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GoodsVipChatView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs, defStyle);
        initView();
    }

    /**
     * The data step must run first so the list already holds the placeholder when chartRender
     * passes it to the chart.
     */
    private void initView(){
        chartDataSet();
        chartRender();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Gives the chart the view's new pixel size so it is drawn within the view after every
        // resize.
        chart.setChartRange(w, h);

    }
    private void chartRender()
    {
        try {

            chart.setDataSource(lPieData);

            chart.getCenterTextPaint().setColor( Color.rgb(242, 167, 69));
            chart.setLabelStyle(XEnum.SliceLabelStyle.INSIDE);

            chart.getLabelPaint().setColor(Color.WHITE);

            chart.getInnerPaint().setColor(Color.rgb(255, 255, 255));

            chart.saveLabelsPosition(XEnum.LabelSaveType.ALL);

            chart.setInnerRadius(0.7f);
        } catch (Exception e){
            Log.e(TAG, e.toString());
        }
    }

    private void chartDataSet()
    {
        PieData mPieData = new PieData("","", 100, Color.rgb(239, 239, 239));
        lPieData.add(mPieData);
    }

    //更新图表数据
    public void setData(List<PieData> pieData){
        // Replaces the placeholder list; postInvalidate schedules a redraw and may be called from
        // a non-UI thread.
        chart.setDataSource(pieData);
        this.postInvalidate();
    }

    @Override
    public void render(Canvas canvas) {
        try {
            chart.render(canvas); //Required
        } catch (Exception e){
            Log.e(TAG, e.toString());
        }
    }

}
