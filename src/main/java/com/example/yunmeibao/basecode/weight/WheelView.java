/*
 * A vertical picker view that draws the adapter's strings in rows around a centered selection
 * band, moves them with finger drags and flings, and then animates them to rest on a whole row.
 * Touch moves and Scroller frames both pass pixel deltas to doScroll, which keeps currentItem and
 * scrollOffset consistent with each other. When movement stops, justify starts a short Scroller
 * animation, and computeScroll drives it until the offset is cleared. The scrolling flag spans a
 * whole gesture, including its fling and snap, so listeners hear a start when it begins and a
 * finish once it has settled.
 */
package com.example.yunmeibao.basecode.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：中间一行为当前选中项，可拖动和快速滑动，停止后对齐到最近的条目
 */
public class WheelView extends View {
    /**
     * Number of rows the measured height holds. onDraw paints one extra row beyond each end, so
     * rows sliding in are already drawn.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int JUSTIFY_DURATION = 200;

    private WheelAdapter adapter;
    private int currentItem;
    private final int itemHeight;
    /** 当前项相对中心的偏移，正数表示向下拖动（露出前面的条目） */
    private float scrollOffset;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * Drives both flings and snap animations. It reports absolute positions from 0, so
     * lastScrollerY is used to turn them into per-frame deltas.
     */
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private int lastScrollerY;
    private float lastTouchY;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. While it is set, computeScroll never
     * starts a snap.
     */
    private boolean touching;
    /**
     * Set from the first touch until the wheel has settled. It guards the listener calls.
     */
    private boolean scrolling;
    /**
     * Marks the running Scroller animation as a snap. computeScroll then neither stops it at an
     * edge nor starts another snap when it ends.
     */
    private boolean justifying;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#E9E9E9"));
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollerY = 0;
                // The fling starts at 0 with near-unbounded limits, because doScroll, not the
                // Scroller, clamps at the first and last items. A positive (downward) velocityY
                // raises scrollOffset and reveals earlier items.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }
        });
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Stops any running fling or snap so it cannot move rows of the new data.
        scroller.forceFinished(true);
        scrollOffset = 0;
        // Clamps the selection into the new range. With an empty adapter, min gives -1 and max
        // lifts it to 0. requestLayout follows because the measured width depends on
        // getMaximumLength.
        currentItem = Math.max(0, Math.min(currentItem, itemsCount() - 1));
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (itemsCount() == 0) {
            return;
        }
        // An out-of-range index is clamped: 15 with 10 items selects 9. The jump is immediate,
        // with no animation and no listener calls.
        currentItem = Math.max(0, Math.min(index, itemsCount() - 1));
        scrollOffset = 0;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxLength = adapter == null ? 0 : Math.max(adapter.getMaximumLength(), 0);
        // The width fits maxLength widths of "0" plus two more. A maximum length of 4 gives six
        // widths.
        int textWidth = (int) (textPaint.measureText("0") * (maxLength + 2));
        int width = resolveSize(textWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // The two divider lines frame the center row and are drawn even when there are no items.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // 5/2+1 is 3, so rows -3 to 3 around currentItem are drawn.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            // Distance from the center line, measured in units of 2.5 rows and capped at 1.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (VISIBLE_ITEMS / 2f)));
            // A row gets the selected color while its center lies within half a row of the center
            // line.
            boolean selected = Math.abs(y - centerY) < itemHeight / 2f;
            textPaint.setColor(selected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            // setAlpha must come after setColor, because setColor resets alpha. Alpha falls from
            // 255 at the center to about 76 at 2.5 rows. For example, one row away with no offset
            // gives distance 0.4 and alpha 183.
            textPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            // Subtracting half of ascent plus descent puts the text's vertical middle on y.
            canvas.drawText(text, centerX, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when disabled or empty lets the touch go elsewhere and keeps justify
        // from running with no items.
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // A touch stops any fling or snap. scrolling stays true, so catching the wheel
                // mid-fling fires no second start.
                scroller.forceFinished(true);
                justifying = false;
                lastTouchY = event.getY();
                startScrolling();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                doScroll(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                break;
            default:
                break;
        }
        // Every event is fed here, and before the UP check below. A fling begun on ACTION_UP
        // therefore makes scroller.isFinished() false, and the snap waits for computeScroll to
        // finish the fling.
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            if (scroller.isFinished()) {
                justify();
            }
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Each frame's delta goes through doScroll, so flings and snaps cross rows and clamp
            // the same way drags do.
            doScroll(y - lastScrollerY);
            lastScrollerY = y;
            int count = itemsCount();
            // doScroll clamps the first item's offset to half a row and the last item's to minus
            // half a row. Reaching those values means the fling hit an end.
            boolean atEdge = (currentItem == 0 && scrollOffset >= itemHeight / 2f)
                    || (currentItem == count - 1 && scrollOffset <= -itemHeight / 2f);
            if (atEdge && !justifying) {
                // Only flings are cut short here. The next frame finds the Scroller finished and
                // calls justify.
                scroller.forceFinished(true);
            }
            postInvalidateOnAnimation();
        } else if (scrolling && !touching) {
            if (justifying) {
                // A finished snap may leave a rounding remainder. It is zeroed here before
                // listeners hear the end.
                scrollOffset = 0;
                finishScrolling();
                invalidate();
            } else {
                justify();
            }
        }
    }

    /**
     * 按像素滚动，越过整行时切换当前项
     */
    private void doScroll(float delta) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        scrollOffset += delta;
        // The cast truncates toward zero, so whole rows are counted the same way in both
        // directions and scrollOffset stays within one row of zero.
        int shift = (int) (scrollOffset / itemHeight);
        int target = currentItem - shift;
        if (target < 0) {
            target = 0;
        } else if (target > count - 1) {
            target = count - 1;
        }
        // Only the rows actually moved are removed, so each row keeps its on-screen position. With
        // itemHeight 100, currentItem 5 and offset 30, a delta of 250 gives offset 280, shift 2,
        // target 3 and a final offset of 80.
        scrollOffset -= (currentItem - target) * itemHeight;
        currentItem = target;
        float limit = itemHeight / 2f;
        // At the ends, overshoot stops at half a row. With currentItem 1, a delta of 350 clamps
        // the target to 0, leaves offset 250, then limits it to 50.
        if (currentItem == 0 && scrollOffset > limit) {
            scrollOffset = limit;
        }
        if (currentItem == count - 1 && scrollOffset < -limit) {
            scrollOffset = -limit;
        }
        invalidate();
    }

    /**
     * 对齐到最近的条目
     */
    private void justify() {
        int count = itemsCount();
        // By default the wheel returns to offset 0 on the current row. Past half a row, with a
        // neighbour on that side, it moves a full row instead. With offset 70 of 100 on item 4, it
        // scrolls 30; doScroll then reaches 100 and lands on item 3 at offset 0.
        float distance = -scrollOffset;
        if (scrollOffset > itemHeight / 2f && currentItem > 0) {
            distance = itemHeight - scrollOffset;
        } else if (scrollOffset < -itemHeight / 2f && currentItem < count - 1) {
            distance = -itemHeight - scrollOffset;
        }
        justifying = true;
        lastScrollerY = 0;
        // Rounding away from zero makes even a fractional distance animate at least one pixel. dy
        // is 0 only when the offset is exactly 0, and that case finishes at once.
        int dy = (int) (distance > 0 ? Math.ceil(distance) : Math.floor(distance));
        if (dy == 0) {
            scrollOffset = 0;
            finishScrolling();
            invalidate();
            return;
        }
        scroller.startScroll(0, 0, 0, dy, JUSTIFY_DURATION);
        invalidate();
    }

    private void startScrolling() {
        // The flag makes repeated calls within one gesture notify listeners only once.
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        // Always clears justifying, even when listeners were already told.
        justifying = false;
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }
}
