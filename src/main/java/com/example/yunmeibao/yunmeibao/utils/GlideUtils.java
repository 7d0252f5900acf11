/*
 * Wraps Glide loads into an ImageView for resource ids, URLs or file paths, optionally
 * center-cropped, rounded or circular. Each public method first checks canLoad. It then builds
 * RequestOptions through options, which uses the same drawable as both placeholder and error
 * image, adds any transformation, and calls into.
 */
package com.example.yunmeibao.yunmeibao.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide图片加载：本地资源、网络图片、圆角、圆形、银行卡背景
 */
public class GlideUtils {

    /** 加载本地图片资源 */
    public static void loadId(Context context, @DrawableRes int resId, ImageView imageView) {
        loadId(context, resId, imageView, 0);
    }

    /** 加载本地图片资源，placeholder为加载中/失败时的占位图（0为无） */
    public static void loadId(Context context, @DrawableRes int resId, ImageView imageView, @DrawableRes int placeholder) {
        if (!canLoad(context, imageView)) return;
        Glide.with(context).load(resId).apply(options(placeholder)).into(imageView);
    }

    /** 加载网络图片或本地文件路径 */
    public static void loadImg(Context context, String url, ImageView imageView) {
        loadImg(context, url, imageView, 0);
    }

    public static void loadImg(Context context, String url, ImageView imageView, @DrawableRes int placeholder) {
        if (!canLoad(context, imageView)) return;
        Glide.with(context).load(url).apply(options(placeholder)).into(imageView);
    }

    /** 圆角图片，radius单位dp */
    public static void loadRoundImg(Context context, String url, int radius, ImageView imageView, @DrawableRes int placeholder) {
        if (!canLoad(context, imageView)) return;
        // Converts dp to px: radius 8 at density 3.0 gives 24 px. Math.max keeps at least 1 px, so
        // a radius of 0 or below still produces a usable RoundedCorners.
        int px = Math.max(1, Math.round(radius * context.getResources().getDisplayMetrics().density));
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped, view-sized
        // bitmap rather than on the source image.
        Glide.with(context).load(url)
                .apply(options(placeholder).transform(new CenterCrop(), new RoundedCorners(px)))
                .into(imageView);
    }

    /** 圆形头像 */
    public static void loadCircleImg(Context context, String url, ImageView imageView, @DrawableRes int placeholder) {
        if (!canLoad(context, imageView)) return;
        Glide.with(context).load(url).apply(options(placeholder).circleCrop()).into(imageView);
    }

    /** 银行卡背景图，铺满卡片 */
    public static void loadBankImg(Context context, String url, ImageView imageView, @DrawableRes int placeholder) {
        if (!canLoad(context, imageView)) return;
        Glide.with(context).load(url).apply(options(placeholder).centerCrop()).into(imageView);
    }

    private static RequestOptions options(int placeholder) {
        RequestOptions options = new RequestOptions();
        // A placeholder of 0 leaves the options empty, so Glide's defaults apply for both loading
        // and error.
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        return options;
    }

    /** 页面已销毁时Glide会抛异常，直接跳过 */
    private static boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) return false;
        // Only Activity contexts are checked for finishing or destroyed. Any other non-null
        // context passes.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
