/*
 * Swaps a content view for an empty-data layout inside the same parent. builder takes the content
 * view, emptyViewLayout and setRetryClickListener set options, and build fixes them. showEmpty
 * inflates the empty layout on first use, inserts it and hides the content. showSuccess reverses
 * the visibility and keeps the empty view for reuse.
 */
package com.weldalia.www.kotlinmvputils.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

/**
 * 页面状态切换：内容 / 空数据
 */
public class StatePager {

    public interface OnClickListener {
        void onClick(StatePager pager, View view);
    }

    private final View contentView;
    private final int emptyLayout;
    private final OnClickListener retryListener;
    private View emptyView;

    private StatePager(Builder builder) {
        contentView = builder.contentView;
        emptyLayout = builder.emptyLayout;
        retryListener = builder.retryListener;
    }

    public static Builder builder(View contentView) {
        return new Builder(contentView);
    }

    /** 显示空数据布局，代替内容 */
    public void showEmpty() {
        if (emptyView == null) {
            // The content view must already sit in a ViewGroup parent, because the empty view is
            // added to that parent.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            emptyView = LayoutInflater.from(contentView.getContext()).inflate(emptyLayout, parent, false);
            // The whole empty view is the tap target, and the listener receives this pager so it
            // can call showSuccess.
            emptyView.setOnClickListener(view -> {
                if (retryListener != null) {
                    retryListener.onClick(this, view);
                }
            });
            // Placing the empty view right after the content, with the content's layout params,
            // gives it the same slot in the parent.
            parent.addView(emptyView, parent.indexOfChild(contentView) + 1, contentView.getLayoutParams());
        }
        contentView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /** 显示内容 */
    public void showSuccess() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        contentView.setVisibility(View.VISIBLE);
    }

    public static class Builder {
        private final View contentView;
        private int emptyLayout;
        private OnClickListener retryListener;

        Builder(View contentView) {
            this.contentView = contentView;
        }

        public Builder emptyViewLayout(@LayoutRes int layout) {
            emptyLayout = layout;
            return this;
        }

        public Builder setRetryClickListener(OnClickListener listener) {
            retryListener = listener;
            return this;
        }

        public StatePager build() {
            return new StatePager(this);
        }
    }
}
