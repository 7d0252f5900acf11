/* Stand-in for EasyNavigation's EasyNavigationBar (not served by the registry): a bottom tab bar that shows one fragment of its list at a time
   in a container above the tabs, with a red hint dot per tab. */
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class EasyNavigationBar extends LinearLayout {

    public interface OnTabClickListener {
        /** Return true to keep the current tab. */
        boolean onTabSelectEvent(View view, int position);

        boolean onTabReSelectEvent(View view, int position);
    }

    public interface OnTabLoadListener {
        void onTabLoadCompleteEvent();
    }

    private String[] titleItems = new String[0];
    private int[] normalIconItems;
    private int[] selectIconItems;
    private float iconSize = 20;
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private float tabTextSize = 12;
    private int normalTextColor = Color.parseColor("#666666");
    private int selectTextColor = Color.parseColor("#333333");
    private int hintPointTop;
    private int hintPointLeft;
    private OnTabClickListener onTabClickListener;
    private OnTabLoadListener onTabLoadListener;

    private final List<TextView> tabViews = new ArrayList<>();
    private final List<View> hintPoints = new ArrayList<>();
    private boolean[] added = new boolean[0];
    private FrameLayout container;
    private int currentPosition = -1;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems == null ? new String[0] : titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    /** Icon size in dp. */
    public EasyNavigationBar iconSize(float iconSize) {
        this.iconSize = iconSize;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList == null ? new ArrayList<Fragment>() : fragmentList;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /** Tab text size in sp. */
    public EasyNavigationBar tabTextSize(int tabTextSize) {
        this.tabTextSize = tabTextSize;
        return this;
    }

    /** Swiping between pages is not offered; the tabs switch the fragments. */
    public EasyNavigationBar canScroll(boolean canScroll) {
        return this;
    }

    public EasyNavigationBar normalTextColor(int color) {
        this.normalTextColor = color;
        return this;
    }

    public EasyNavigationBar selectTextColor(int color) {
        this.selectTextColor = color;
        return this;
    }

    /** Offset of the hint dot from the icon's top, in dp. */
    public EasyNavigationBar hintPointTop(int top) {
        this.hintPointTop = top;
        return this;
    }

    /** Offset of the hint dot from the icon's right edge, in dp. */
    public EasyNavigationBar hintPointLeft(int left) {
        this.hintPointLeft = left;
        return this;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    public void setOnTabLoadListener(OnTabLoadListener listener) {
        this.onTabLoadListener = listener;
    }

    public EasyNavigationBar build() {
        removeAllViews();
        tabViews.clear();
        hintPoints.clear();
        added = new boolean[fragmentList.size()];
        currentPosition = -1;

        container = new FrameLayout(getContext());
        container.setId(View.generateViewId());
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout tabBar = new LinearLayout(getContext());
        tabBar.setOrientation(HORIZONTAL);
        tabBar.setBackgroundColor(Color.WHITE);
        addView(tabBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        for (int i = 0; i < titleItems.length; i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            TextView text = new TextView(getContext());
            text.setText(titleItems[i]);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
            text.setPadding(0, dp(4), 0, dp(4));
            text.setOnClickListener(v -> onTabClick(v, position));
            tab.addView(text, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            View hint = new View(getContext());
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            hint.setBackground(dot);
            hint.setVisibility(GONE);
            FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(dp(8), dp(8),
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            hintParams.leftMargin = dp(iconSize / 2 + hintPointLeft);
            hintParams.topMargin = Math.max(0, dp(4 + hintPointTop));
            tab.addView(hint, hintParams);

            tabBar.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            tabViews.add(text);
            hintPoints.add(hint);
        }
        if (!tabViews.isEmpty()) {
            select(0);
        }
        if (onTabLoadListener != null) {
            onTabLoadListener.onTabLoadCompleteEvent();
        }
        return this;
    }

    /**
     * smoothScroll is ignored here; the library passes it to its ViewPager when switching pages.
     */
    public void selectTab(int position, boolean smoothScroll) {
        if (position >= 0 && position < tabViews.size()) {
            select(position);
        }
    }

    public void setHintPoint(int position, boolean isShow) {
        if (position >= 0 && position < hintPoints.size()) {
            hintPoints.get(position).setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    public void clearHintPoint(int position) {
        setHintPoint(position, false);
    }

    private void onTabClick(View view, int position) {
        if (position == currentPosition) {
            if (onTabClickListener != null) {
                onTabClickListener.onTabReSelectEvent(view, position);
            }
            return;
        }
        if (onTabClickListener != null && onTabClickListener.onTabSelectEvent(view, position)) {
            return;
        }
        select(position);
    }

    private void select(int position) {
        for (int i = 0; i < tabViews.size(); i++) {
            boolean selected = i == position;
            TextView text = tabViews.get(i);
            text.setTextColor(selected ? selectTextColor : normalTextColor);
            text.setSelected(selected);
            int[] icons = selected ? selectIconItems : normalIconItems;
            Drawable icon = icons != null && i < icons.length && icons[i] != 0 ? getContext().getDrawable(icons[i]) : null;
            if (icon != null) {
                icon.setBounds(0, 0, dp(iconSize), dp(iconSize));
            }
            text.setCompoundDrawables(null, icon, null, null);
        }
        currentPosition = position;
        showFragment(position);
    }

    /**
     * This stub adds each fragment to one container the first time its tab is selected and then
     * only shows or hides it, so a tab never selected never gets its fragment added; the library
     * holds the fragments in a ViewPager instead.
     */
    private void showFragment(int position) {
        if (fragmentManager == null || position >= fragmentList.size()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment fragment = fragmentList.get(i);
            if (i == position) {
                if (added[i]) {
                    transaction.show(fragment);
                } else {
                    transaction.add(container.getId(), fragment, "EasyNavigationBar" + i);
                    added[i] = true;
                }
            } else if (added[i]) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        // like the library's fragment pager: the shown fragment is told it is visible to the user, the others not
        post(() -> {
            fragmentManager.executePendingTransactions();
            for (int i = 0; i < fragmentList.size(); i++) {
                if (added[i] && fragmentList.get(i).getView() != null) {
                    fragmentList.get(i).setUserVisibleHint(i == currentPosition);
                }
            }
        });
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
