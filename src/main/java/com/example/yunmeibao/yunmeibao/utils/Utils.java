/*
 * Static helpers used across the app: toasts and error logging, ARouter navigation, a login check
 * and a once-a-day flag kept in MMKV, PictureSelector image preview, AlertDialog prompts, date and
 * relative-time text, number rounding, and package and screen queries. The class itself holds no
 * state. Persisted values live in the default MMKV instance under "user_id" or the key passed in.
 */
package com.example.yunmeibao.yunmeibao.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.yunmeibao.yunmeibao.MyApp;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 通用工具：提示、页面跳转、登录判断、图片预览、时间格式
 */
public class Utils {
    private static final String TAG = "yunmeibao";

    public static void ToastNewShort(String msg) {
        // Uses the application context from MyApp, so a toast can be shown without an Activity.
        Toast.makeText(MyApp.Companion.get(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void ToastNewLong(String msg) {
        Toast.makeText(MyApp.Companion.get(), msg, Toast.LENGTH_LONG).show();
    }

    public static void mError(String msg) {
        // String.valueOf turns a null message into "null", because Log rejects a null message.
        Log.e(TAG, String.valueOf(msg));
    }

    /** 按ARouter路径打开页面 */
    public static void goNext(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    /** 打开网页：type为WebUrl中的页面编号，url为空时按编号取固定页面 */
    public static void goWeb(String path, int type, String title, String url) {
        // The target page reads the extras "type", "title" and "url".
        ARouter.getInstance().build(path)
                .withInt("type", type)
                .withString("title", title)
                .withString("url", url)
                .navigation();
    }

    /** 是否已登录 */
    public static boolean checkLogin() {
        // A missing key reads as "", which counts as logged out.
        return !TextUtils.isEmpty(MMKV.defaultMMKV().getString("user_id", ""));
    }

    public static void previewImg(Activity activity, List<String> urls) {
        previewImg(activity, urls, 0);
    }

    /** 大图预览 */
    public static void previewImg(Activity activity, List<String> urls, int index) {
        List<LocalMedia> medias = new ArrayList<>();
        // Each URL becomes a LocalMedia path. index is the position in urls of the image shown
        // first.
        for (String url : urls) {
            LocalMedia media = new LocalMedia();
            media.setPath(url);
            medias.add(media);
        }
        PictureSelector.create(activity).themeStyle(R.style.picture_default_style)
                .imageEngine(GlideEngine.createGlideEngine()).openExternalPreview(index, medias);
    }

    /** 提示弹窗 */
    public static void setPopNotice(Context context, String key, String title, String content, String cancel, String ok, boolean cancelable) {
        // Both buttons only dismiss the dialog; it reports no result to the caller.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(cancelable)
                .setPositiveButton(ok, (dialog, which) -> dialog.dismiss());
        // When cancel is null or empty, only the positive button is shown.
        if (!TextUtils.isEmpty(cancel)) {
            builder.setNegativeButton(cancel, (dialog, which) -> dialog.dismiss());
        }
        builder.show();
    }

    /** 每天第一次进入时显示提示弹窗 */
    public static void setEveryDay(Context context, String key, String title, String content, String cancel, String ok, boolean cancelable) {
        String today = getShortTime(new Date());
        // Compares the stored "yyyy-MM-dd" string with today's. Today's value is written before
        // the dialog shows, so a second call on the same day shows nothing, and the first call on
        // a later day shows it again.
        if (!today.equals(MMKV.defaultMMKV().getString(key, ""))) {
            MMKV.defaultMMKV().putString(key, today);
            setPopNotice(context, key, title, content, cancel, ok, cancelable);
        }
    }

    public static String getTime(Date date) {
        // A new SimpleDateFormat per call means no formatter instance is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    public static String getMinTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    public static String getShortTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** 距现在多久：刚刚、x分钟前、x小时前、x天前，再早显示日期 */
    public static String getTimesToNow(String time) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            // Integer division: 90 minutes gives "1小时前" and 1500 minutes gives "1天前". A future
            // time gives negative minutes and so "刚刚". From 43200 minutes (30 days) on, only the
            // date is shown.
            long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
            if (minutes < 1) {
                return "刚刚";
            } else if (minutes < 60) {
                return minutes + "分钟前";
            } else if (minutes < 24 * 60) {
                return minutes / 60 + "小时前";
            } else if (minutes < 30 * 24 * 60) {
                return minutes / (24 * 60) + "天前";
            }
            return getShortTime(date);
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }

    /** 保留digits位小数 */
    public static String formatSting(int digits, double value) {
        // Going through String.valueOf rounds 2.675 with digits 2 to "2.68". new BigDecimal(2.675)
        // would see 2.67499… and give "2.67". toPlainString avoids exponent notation.
        return new BigDecimal(String.valueOf(value)).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }

    /** 当前版本名 */
    public static String getCurrentVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns "" when the package info cannot be found.
            return "";
        }
    }

    /** 屏幕宽、高 */
    public static int[] getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Pixel sizes of the display metrics, width first, then height.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
