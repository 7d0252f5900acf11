/*
 * Runs a CountDownTimer inside a TextView, showing prefix, remaining count and suffix while it
 * runs, then restoring the normal text and notifying listeners. The chaining setters should be
 * called before startCountDown, since start reads prefix, suffix, unit and format for every text
 * it builds. With closeKeepCountDown on, the deadline is saved in SharedPreferences under a key
 * built from the host context's class and the view id, so a later startCountDown on a new instance
 * resumes it. While counting, clicks are swallowed unless countdown clicks are allowed.
 */
package com.example.yunmeibao.yunmeibao.weight;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 倒计时TextView：倒计时期间显示 前缀+剩余时间+后缀，结束后恢复普通文字并回调
 */
public class CountDownTextView extends TextView {
    private static final String SP_NAME = "CountDownTextView";

    private String normalText = "";
    private String countDownPrefix = "";
    private String countDownSuffix = "";
    private boolean closeKeepCountDown;
    private boolean countDownClickable;
    private boolean showFormatTime;
    private TimeUnit intervalUnit = TimeUnit.SECONDS;
    private CountDownTimer timer;
    /**
     * True from start until finish or detach; setNormalText and performClick read it.
     */
    private boolean counting;
    private OnCountDownStartListener startListener;
    private OnCountDownTickListener tickListener;
    private OnCountDownFinishListener finishListener;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 非倒计时状态显示的文字
     */
    public CountDownTextView setNormalText(String normalText) {
        this.normalText = normalText == null ? "" : normalText;
        // During a countdown the new text is only stored and appears when the countdown finishes.
        if (!counting) {
            setText(this.normalText);
        }
        return this;
    }

    /**
     * 倒计时期间的文字：prefix + 剩余时间 + suffix
     */
    public CountDownTextView setCountDownText(String prefix, String suffix) {
        countDownPrefix = prefix == null ? "" : prefix;
        countDownSuffix = suffix == null ? "" : suffix;
        return this;
    }

    /**
     * 页面关闭后是否保留倒计时（再次打开时继续剩余的倒计时）
     */
    public CountDownTextView setCloseKeepCountDown(boolean keep) {
        closeKeepCountDown = keep;
        return this;
    }

    /**
     * 倒计时期间是否可以点击
     */
    public CountDownTextView setCountDownClickable(boolean clickable) {
        countDownClickable = clickable;
        return this;
    }

    /**
     * 剩余时间是否格式化为 时:分:秒
     */
    public CountDownTextView setShowFormatTime(boolean showFormatTime) {
        this.showFormatTime = showFormatTime;
        return this;
    }

    /**
     * 倒计时的时间单位（startCountDown的参数和tick回调的单位），默认秒
     */
    public CountDownTextView setIntervalUnit(TimeUnit unit) {
        intervalUnit = unit == null ? TimeUnit.SECONDS : unit;
        return this;
    }

    public CountDownTextView setOnCountDownStartListener(OnCountDownStartListener listener) {
        startListener = listener;
        return this;
    }

    public CountDownTextView setOnCountDownTickListener(OnCountDownTickListener listener) {
        tickListener = listener;
        return this;
    }

    public CountDownTextView setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        finishListener = listener;
        return this;
    }

    /**
     * 开始倒计时，time 的单位见 setIntervalUnit
     */
    public void startCountDown(long time) {
        // Converted with the current unit, e.g. 60 with SECONDS gives 60000ms.
        long millis = intervalUnit.toMillis(time);
        if (closeKeepCountDown) {
            long deadline = prefs().getLong(spKey(), 0L);
            long left = deadline - System.currentTimeMillis();
            // A saved deadline is reused only if still in the future and no further off than the
            // requested length; asking for 60s with a deadline 20s away resumes at 20000ms. A
            // missing, expired or longer deadline is replaced by now plus the full length.
            if (left > 0 && left <= millis) {
                millis = left;
            } else {
                prefs().edit().putLong(spKey(), System.currentTimeMillis() + millis).apply();
            }
        }
        start(millis);
    }

    private void start(long millis) {
        // Cancelling the old timer stops two timers writing to the text when start is called again
        // mid-countdown.
        if (timer != null) {
            timer.cancel();
        }
        final long unitMillis = intervalUnit.toMillis(1);
        counting = true;
        // Remaining milliseconds round up to whole units, so 60000ms and 59400ms both show 60;
        // setting the text before the timer starts shows it at once instead of after the first
        // tick.
        setText(countDownPrefix + formatLeft((millis + unitMillis - 1) / unitMillis) + countDownSuffix);
        if (startListener != null) {
            startListener.onStart();
        }
        // Because of the rounding up, a tick never shows 0; the count runs down to 1 and onFinish
        // then restores the normal text.
        timer = new CountDownTimer(millis, unitMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                long left = (millisUntilFinished + unitMillis - 1) / unitMillis;
                setText(countDownPrefix + formatLeft(left) + countDownSuffix);
                if (tickListener != null) {
                    tickListener.onTick(left);
                }
            }

            @Override
            public void onFinish() {
                finishCountDown();
            }
        };
        timer.start();
    }

    private void finishCountDown() {
        counting = false;
        timer = null;
        // The saved deadline is removed only on a normal finish, so a countdown stopped by
        // detaching can still be resumed.
        if (closeKeepCountDown) {
            prefs().edit().remove(spKey()).apply();
        }
        setText(normalText);
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    private String formatLeft(long left) {
        if (!showFormatTime) {
            return String.valueOf(left);
        }
        // left is in intervalUnit and is converted to seconds before splitting; 3725 seconds shows
        // 01:02:05 and 125 shows 02:05, the hour part appearing only when nonzero.
        long seconds = intervalUnit.toSeconds(left);
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.getDefault(), "%02d:%02d", m, s);
    }

    @Override
    public boolean performClick() {
        // Returning false without calling super means no click listener runs during a countdown
        // unless setCountDownClickable(true) was set.
        if (counting && !countDownClickable) {
            return false;
        }
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            // 页面关闭时停止计时；保留倒计时的话，截止时间已存入SharedPreferences，下次 startCountDown 时继续
            timer.cancel();
            timer = null;
            counting = false;
        }
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private String spKey() {
        // Joins the context's class name and the view id, so the same view id in the same Activity
        // class shares one saved deadline.
        return getContext().getClass().getName() + "_" + getId();
    }

    public interface OnCountDownStartListener {
        void onStart();
    }

    public interface OnCountDownTickListener {
        /**
         * Receives remaining whole units, rounded up exactly as displayed.
         */
        void onTick(long untilFinished);
    }

    public interface OnCountDownFinishListener {
        void onFinish();
    }
}
