/*
 * Measures and empties two cache roots: the app's internal cache directory and, only while
 * external storage reports MEDIA_MOUNTED, the external cache directory. getTotalCacheSize sums
 * file lengths through the recursive getFolderSize and passes the byte total to getFormatSize.
 * clearAllCache walks the same two roots with the recursive clearDir.
 */
package com.example.yunmeibao.yunmeibao.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存大小计算与清理（内部缓存目录和外部缓存目录）
 */
public class DataCleanUtils {

    /** 缓存总大小，如"1.25MB" */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /** 清空缓存目录里的内容，全部删掉时返回true */
    public static boolean clearAllCache(Context context) {
        boolean ok = clearDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // &= keeps a false from the internal clear even when the external clear succeeds.
            ok &= clearDir(context.getExternalCacheDir());
        }
        return ok;
    }

    /**
     * Deletes everything below dir but keeps dir itself. A null or non-directory root counts as
     * success, so a missing external cache does not make clearAllCache return false.
     */
    private static boolean clearDir(File dir) {
        if (dir == null || !dir.isDirectory()) return true;
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied first because File.delete removes a directory only when it
                // is empty.
                if (child.isDirectory()) ok &= clearDir(child);
                ok &= child.delete();
            }
        }
        return ok;
    }

    private static long getFolderSize(File file) {
        // A null or missing path adds 0. A directory whose listFiles returns null, such as an
        // unreadable one, also adds 0.
        if (file == null || !file.exists()) return 0;
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += getFolderSize(child);
        }
        return size;
    }

    private static String getFormatSize(long size) {
        // Example: 1023 gives "1023B", and 1536 gives 1536/1024 = 1.5, so "1.5KB".
        if (size < 1024) return size + "B";
        String[] units = {"KB", "MB", "GB", "TB"};
        BigDecimal value = BigDecimal.valueOf(size);
        BigDecimal k = BigDecimal.valueOf(1024);
        int unit = -1;
        // The loop divides by 1024 until the value drops below 1024 or TB is reached, so larger
        // sizes stay in TB. Scale 10 keeps precision between steps before the final 2-place
        // rounding, and stripTrailingZeros turns exactly 2048 bytes into "2KB".
        while (value.compareTo(k) >= 0 && unit < units.length - 1) {
            value = value.divide(k, 10, RoundingMode.HALF_UP);
            unit++;
        }
        return value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
    }
}
