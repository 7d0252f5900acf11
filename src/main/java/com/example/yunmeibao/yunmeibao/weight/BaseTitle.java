/*
 * Builds a title bar in code rather than from XML: a back arrow pinned left, a single-line title
 * centred in the whole bar, and a right-hand group holding an image followed by text. Every
 * constructor runs init, which creates all four child views, so the setters can be called straight
 * after construction. The back arrow does nothing until setOnBack wires it to finish the hosting
 * Activity. The arrow is painted by the nested BackArrowDrawable rather than loaded from a
 * resource.
 */
package com.example.yunmeibao.yunmeibao.weight;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.example.yunmeibao.yunmeibao.R;

/**
 * 通用标题栏：左侧返回图标、居中标题、右侧图片和文字
 */
public class BaseTitle extends RelativeLayout {
    /**
     * Child views created in init; every public setter dereferences them, which is why each
     * constructor calls init before returning.
     */
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivRight;
    private TextView tvRight;

    public BaseTitle(Context context) {
        super(context);
        init();
    }

    public BaseTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        Context context = getContext();
        int pad = dp(12);
        setMinimumHeight(dp(48));
        // A background set through XML attributes is kept; white is applied only when the view has
        // none.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        // 左侧返回图标
        ivBack = new ImageView(context);
        // The fixed id lets other code or a surrounding layout find the back arrow with
        // findViewById.
        ivBack.setId(R.id.iv_back);
        ivBack.setImageDrawable(new BackArrowDrawable(Color.parseColor("#333333"), dp(2)));
        ivBack.setPadding(pad, pad, pad, pad);
        // A 44dp square with 12dp padding on each side leaves a 20dp area for the arrow drawing.
        LayoutParams backParams = new LayoutParams(dp(44), dp(44));
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(ivBack, backParams);
        // 居中标题
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setSingleLine(true);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        // Capping the width keeps a long title from running under the side views; overflowing text
        // is cut with an ellipsis at the end.
        tvTitle.setMaxWidth(dp(220));
        tvTitle.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar, not on the space between the side views, so the title stays in
        // the middle whatever is shown or hidden on either side.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(tvTitle, titleParams);
        // 右侧图片 + 文字
        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        ivRight = new ImageView(context);
        ivRight.setPadding(pad, pad, pad, pad);
        right.addView(ivRight, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(44)));
        tvRight = new TextView(context);
        tvRight.setTextColor(Color.parseColor("#333333"));
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setPadding(0, 0, pad, 0);
        right.addView(tvRight, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(44)));
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(right, rightParams);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public String getTitle() {
        return tvTitle.getText().toString();
    }

    /**
     * 点击左侧返回图标关闭当前页面
     */
    public void setOnBack() {
        // Until setOnBack is called the arrow has no click listener. The listener walks the
        // context chain with findActivity and finishes the Activity it finds; in a context with no
        // Activity behind it the click does nothing.
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * 隐藏左侧返回图标（不需要返回的页面，如首页Tab）
     */
    public void setLeftImg() {
        // GONE frees the arrow's space, but the title is centred on the parent and does not shift.
        ivBack.setVisibility(GONE);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }

    public void setRightOnClickListener(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    public void setRightImg(@DrawableRes int resId) {
        // Besides setting the image, this looks up a string resource whose entry name equals the
        // drawable's entry name and shows it as the right text; getIdentifier returns 0 when none
        // exists, and then any earlier text is left as it was.
        ivRight.setImageResource(resId);
        // 图片按钮的文字：与图片同名的字符串
        int word = getResources().getIdentifier(getResources().getResourceEntryName(resId), "string", getContext().getPackageName());
        if (word != 0) {
            tvRight.setText(word);
        }
    }

    public void setImgOnClickListener(View.OnClickListener listener) {
        // The same listener goes on both image and text, replacing any listener put on the text
        // earlier by setRightOnClickListener.
        ivRight.setOnClickListener(listener);
        tvRight.setOnClickListener(listener);
    }

    public void setRightImgVisiable(int visibility) {
        ivRight.setVisibility(visibility);
    }

    private int dp(float value) {
        // Scales by display density and truncates to int, e.g. 44dp at density 2.75 gives 121
        // pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until one is an Activity; returns null once a base context
        // that is not a wrapper is reached.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 返回箭头"<"
     */
    private static class BackArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        BackArrowDrawable(int color, int strokeWidth) {
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            // Draws a "<" sized from the bounds: with height 40, h is 20, so the stroke runs from
            // (cx+5, cy-10) to (cx-5, cy) and on to (cx+5, cy+10), an arrow 20 tall and 10 wide
            // centred in the bounds. The path object is reused and reset on each draw.
            Rect b = getBounds();
            float h = b.height() / 2f;
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            path.reset();
            path.moveTo(cx + h / 4f, cy - h / 2f);
            path.lineTo(cx - h / 4f, cy);
            path.lineTo(cx + h / 4f, cy + h / 2f);
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because only the stroke is painted and the rest of the
            // bounds stays see-through.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
