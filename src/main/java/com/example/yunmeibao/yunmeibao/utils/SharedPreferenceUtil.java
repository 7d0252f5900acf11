/*
 * Reads and writes strings in the private SharedPreferences file named by NAME. Each getInstance
 * call wraps a new object around that same file.
 */
package com.example.yunmeibao.yunmeibao.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的简单设置（如是否已同意用户协议、是否首次打开）
 */
public class SharedPreferenceUtil {
    private static final String NAME = "yunmeibao_config";
    private final SharedPreferences preferences;

    private SharedPreferenceUtil(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Android keeps one SharedPreferences per name, so each call reads and writes the same settings. */
    public static SharedPreferenceUtil getInstance(Context context) {
        return new SharedPreferenceUtil(context);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void saveString(String key, String value) {
        // apply updates the in-memory value immediately, so a following getString sees it. The
        // write to disk happens asynchronously and reports no error.
        preferences.edit().putString(key, value).apply();
    }
}
