/*
 * Fragment counterpart of BaseActivity: once the view exists, initBaseView creates the ViewModel
 * named by providerVMClass in this fragment's scope. It then calls initView before initData, the
 * reverse of BaseNotActivity. A host that is a BaseTopViewActivity observes the UI signals.
 * Otherwise only toastUI is observed, as short toasts, so loading requests go unshown. Observers
 * follow the view lifecycle, so they detach when the view is destroyed.
 */
package com.weldalia.www.kotlinmvputils.base;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

/**
 * MVVM Fragment基类：providerVMClass()提供的ViewModel，其提示与加载框显示在所在页面
 */
public abstract class BaseFragment<VM extends BaseViewModel> extends BaseTopViewFragment {
    public VM viewModel;
    public Context mContext;

    public abstract Class<VM> providerVMClass();

    public abstract void initView();

    public abstract void initData();

    public abstract void processHandlerMsg(Message msg);

    @Override
    public void initBaseView() {
        mContext = requireContext();
        Class<VM> vmClass = providerVMClass();
        if (vmClass != null) {
            viewModel = new ViewModelProvider(this).get(vmClass);
            if (requireActivity() instanceof BaseTopViewActivity) {
                ((BaseTopViewActivity) requireActivity()).observeUI(viewModel, getViewLifecycleOwner());
            } else {
                viewModel.toastUI.observe(getViewLifecycleOwner(),
                        msg -> Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show());
            }
        }
        initView();
        initData();
    }

    public VM getViewModel() {
        return viewModel;
    }
}
