/*
 * Turns each row of a BaseAdapter into a child of a ViewFlipper, which slides up to the next row
 * every 3000 ms using a 500 ms animation. setAdapter moves the data-set observer from the old
 * adapter to the new one. Every change notification then rebuilds all children through setupViews.
 */
package com.example.yunmeibao.yunmeibao.weight;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ViewFlipper;

/**
 * 垂直滚动轮播（如首页消息）：按Adapter的条目逐条向上滚动显示
 */
public class VerticalScrollLayout extends ViewFlipper {
    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private BaseAdapter adapter;
    /**
     * Both a change and an invalidation rebuild from scratch. Rows are never recycled, because
     * getView always receives a null convertView.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            setupViews();
        }

        @Override
        public void onInvalidated() {
            setupViews();
        }
    };

    public VerticalScrollLayout(Context context) {
        this(context, null);
    }

    public VerticalScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        setupViews();
    }

    private void setupViews() {
        stopFlipping();
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, this);
            addView(view);
        }
        // Flipping restarts only with two or more rows, since a single row has nothing to rotate
        // to.
        if (adapter.getCount() > 1) {
            startFlipping();
        }
    }

    private Animation slide(float fromY, float toY) {
        // Offsets are fractions of the view's own height: the incoming row rises from one height
        // below, and the outgoing row leaves to one height above.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }
}
