/*
 * Supplies the content view by inflating layoutResId through inflateView. On initBaseView it runs
 * initData before initView.
 */
package com.weldalia.www.kotlinmvputils.base;

import android.view.View;

/**
 * 无ViewModel的页面基类：layoutResId()的布局，initData()读入页面的数据后initView()
 */
public abstract class BaseNotActivity extends BaseTopViewActivity {

    public abstract int layoutResId();

    public abstract void initView();

    public abstract void initData();

    @Override
    public View initaddView() {
        return inflateView(layoutResId());
    }

    @Override
    public void initBaseView() {
        initData();
        initView();
    }
}
