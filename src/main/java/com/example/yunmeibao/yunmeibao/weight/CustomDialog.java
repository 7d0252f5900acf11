/*
 * Sets up dialogs in two ways: one inflates a layout, looks up the given ids in order and routes
 * their clicks to one listener together with the dialog and the clicked view; the other shows a
 * supplied view as a bottom sheet with no click routing. Both remove the title and size the window
 * through setupWindow.
 */
package com.example.yunmeibao.yunmeibao.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用弹框：加载布局，按传入的id顺序取出控件（views），并把这些控件的点击回调给 OnCustomDialogItemClickListener
 */
public class CustomDialog extends Dialog {
    /**
     * One entry per requested id, in the same order, including null for ids absent from the
     * layout, so getViews().get(i) lines up with listenedItems[i].
     */
    private final List<View> views = new ArrayList<>();
    private OnCustomDialogItemClickListener listener;
    /**
     * Reads listener at click time, so setOnDialogItemClickListener may be called after
     * construction.
     */
    private final View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.OnCustomDialogItemClick(CustomDialog.this, v);
            }
        }
    };

    /**
     * @param layoutResID            弹框布局
     * @param listenedItems          需要取出并监听点击的控件id
     * @param animStyle              窗口动画style，0为默认
     * @param isCanCancle            是否可以按返回键取消
     * @param canceledOnTouchOutside 点击弹框外部是否关闭
     * @param gravity                弹框位置，如 Gravity.CENTER / Gravity.BOTTOM（底部弹框铺满屏幕宽度）
     */
    public CustomDialog(Context context, @LayoutRes int layoutResID, int[] listenedItems, int animStyle,
                        boolean isCanCancle, boolean canceledOnTouchOutside, int gravity) {
        super(context);
        // The framework requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResID);
        // A transparent window background lets the layout's own shape and corners show.
        setupWindow(animStyle, gravity, new ColorDrawable(Color.TRANSPARENT));
        setCancelable(isCanCancle);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (listenedItems != null) {
            for (int id : listenedItems) {
                View view = findViewById(id);
                views.add(view);
                if (view != null) {
                    view.setOnClickListener(itemClick);
                }
            }
        }
    }

    /**
     * 直接以传入的View作为内容的底部弹框
     */
    public CustomDialog(Context context, View view) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        // Bottom gravity makes the sheet full width; only cancel-on-outside-touch is set, so
        // cancelability stays at the Dialog default.
        setupWindow(0, Gravity.BOTTOM, new ColorDrawable(Color.WHITE));
        setCanceledOnTouchOutside(true);
    }

    private void setupWindow(int animStyle, int gravity, ColorDrawable background) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(background);
        window.setGravity(gravity);
        // 0 keeps the default window animation.
        if (animStyle != 0) {
            window.setWindowAnimations(animStyle);
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        // Only the vertical part of gravity decides width: TOP or BOTTOM fill the screen width,
        // anything else gets four fifths, e.g. a 1080px screen gives 864px.
        lp.width = vertical == Gravity.BOTTOM || vertical == Gravity.TOP ? ViewGroup.LayoutParams.MATCH_PARENT : screenWidth * 4 / 5;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public List<View> getViews() {
        return views;
    }

    public void setOnDialogItemClickListener(OnCustomDialogItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnCustomDialogItemClickListener {
        void OnCustomDialogItemClick(CustomDialog dialog, View view);
    }
}
