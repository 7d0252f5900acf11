/*
 * Builds each fragment's view as a vertical stack: an empty top bar first, then the subclass's
 * layoutResId layout. Once the view is created it calls initBaseView, so subclasses can look up
 * views there. onClick goes through BaseTopViewActivity's repeat-click guard, and
 * removeAllBaseTopLayout empties and hides the bar.
 */
package com.weldalia.www.kotlinmvputils.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment基类：顶部布局 + layoutResId()的布局，视图创建后调用initBaseView()
 */
public abstract class BaseTopViewFragment extends Fragment {
    public final int GONE = View.GONE;
    public final int VISIBLE = View.VISIBLE;
    public final int INVISIBLE = View.INVISIBLE;
    private LinearLayout baseTopLayout;

    public abstract int layoutResId();

    public abstract void initBaseView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        baseTopLayout = new LinearLayout(inflater.getContext());
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT. The bar spans the width but is only as tall
        // as its content, while the layout added next fills the rest.
        root.addView(baseTopLayout, new LinearLayout.LayoutParams(-1, -2));
        // Passing root lets the inflater resolve the layout's own parameters without attaching it.
        // The explicit parameters given to addView then replace them.
        root.addView(inflater.inflate(layoutResId(), root, false), new LinearLayout.LayoutParams(-1, -1));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBaseView();
    }

    /** 防止重复点击：点击的控件一秒内不可再点 */
    public void onClick(View view) {
        BaseTopViewActivity.preventRepeatClick(view);
    }

    /** 去掉顶部布局 */
    public void removeAllBaseTopLayout() {
        // Must run only after onCreateView, since baseTopLayout is null until then.
        baseTopLayout.removeAllViews();
        baseTopLayout.setVisibility(View.GONE);
    }
}
