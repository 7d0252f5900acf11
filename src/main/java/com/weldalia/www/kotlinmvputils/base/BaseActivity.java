/*
 * Adds a ViewModel to the layout-based activity. providerVMClass names its class, and initBaseView
 * obtains it from a provider scoped to this activity and passes it to observeUI. Only then does
 * the superclass run initData and initView. A null class skips all of this and leaves viewModel
 * null.
 */
package com.weldalia.www.kotlinmvputils.base;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

/**
 * MVVM页面基类：providerVMClass()提供的ViewModel，其提示与加载框显示在本页面
 */
public abstract class BaseActivity<VM extends BaseViewModel> extends BaseNotActivity {
    public VM viewModel;
    public Context mContext;
    public Activity activity;

    public abstract Class<VM> providerVMClass();

    @Override
    public void initBaseView() {
        mContext = this;
        activity = this;
        Class<VM> vmClass = providerVMClass();
        if (vmClass != null) {
            viewModel = new ViewModelProvider(this).get(vmClass);
            observeUI(viewModel, this);
        }
        super.initBaseView();
    }

    public VM getViewModel() {
        return viewModel;
    }

    public Context getMContext() {
        return mContext;
    }

    public Activity getActivity() {
        return activity;
    }
}
