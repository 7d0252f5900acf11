package com.weldalia.www.kotlinmvputils.base;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.tauth.Tencent;

/**
 * 页面基类：顶部布局 + initaddView()返回的内容
 */
public abstract class BaseTopViewActivity extends AppCompatActivity {
    public final int GONE = View.GONE;
    public final int VISIBLE = View.VISIBLE;
    public final int INVISIBLE = View.INVISIBLE;
    public String TAG = getClass().getSimpleName();
    /** QQ分享 */
    public Tencent mTencent;
    private LinearLayout baseTopLayout;
    private Dialog loadingDialog;
    private TextView loadingText;
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        processHandlerMsg(msg);
        return true;
    });

    public abstract View initaddView();

    public abstract void initBaseView();

    public abstract void processHandlerMsg(Message msg);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        baseTopLayout = new LinearLayout(this);
        root.addView(baseTopLayout, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
        View content = initaddView();
        if (content != null) {
            root.addView(content, new LinearLayout.LayoutParams(-1, -1));
        }
        initBaseView();
    }

    public String getTAG() {
        return TAG;
    }

    public Context getContext() {
        return this;
    }

    /** 去掉顶部布局 */
    public void removeAllBaseTopLayout() {
        baseTopLayout.removeAllViews();
        baseTopLayout.setVisibility(View.GONE);
    }

    public View inflateView(@LayoutRes int layoutId) {
        return LayoutInflater.from(this).inflate(layoutId, null, false);
    }

    public View inflateView(@LayoutRes int layoutId, ViewGroup parent) {
        return LayoutInflater.from(this).inflate(layoutId, parent, false);
    }

    public void sendHandlerMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    /** 防止重复点击：点击的控件一秒内不可再点 */
    public void onClick(View view) {
        preventRepeatClick(view);
    }

    static void preventRepeatClick(View view) {
        if (view != null) {
            view.setEnabled(false);
            view.postDelayed(() -> view.setEnabled(true), 1000);
        }
    }

    public void mToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** 无网络时隐藏内容并提示 */
    public void setNetError(View view) {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            view.setVisibility(View.GONE);
            mToast("网络连接失败，请检查网络设置");
        }
    }

    public void showLoadingUI(String text, boolean cancelable) {
        if (loadingDialog == null) {
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(48, 48, 48, 48);
            layout.addView(new ProgressBar(this));
            loadingText = new TextView(this);
            layout.addView(loadingText);
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(layout);
        }
        loadingText.setText(text);
        loadingDialog.setCancelable(cancelable);
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingUI() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** 把ViewModel的提示与加载框显示到本页面 */
    public void observeUI(BaseViewModel viewModel, LifecycleOwner owner) {
        viewModel.toastUI.observe(owner, this::mToast);
        viewModel.loadingUI.observe(owner, loading -> {
            if (loading == null) {
                hideLoadingUI();
            } else {
                showLoadingUI(loading.text, loading.cancelable);
            }
        });
    }

    @Override
    protected void onDestroy() {
        hideLoadingUI();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
