/*
 * Measures the app's cache usage for display. getTotalCacheSize adds the recursive size of the
 * internal cache dir and, when external storage is mounted, of the external cache dir. It then
 * formats the byte count in binary units. Nothing is deleted here.
 */
package com.renvavik.yikao.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小统计。清除缓存由 CleanUtils 完成（SettingFragment）
 */
public class DataCleanManager {

    private DataCleanManager() {
    }

    /**
     * Size of the internal and external cache dirs, the ones CleanUtils clears, as "0K",
     * "12.34KB", "1.2MB" or "1.5GB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can still return null when storage is mounted; getFolderSize counts
        // null as zero.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * Sums file lengths recursively. A missing file counts as 0, an unlistable directory
     * (listFiles returns null) adds 0 for its contents, and directory entries add nothing
     * themselves.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Each step divides by 1024. For example, 1,572,864 bytes is 1536 KB, which is 1.5 MB, so the
     * result is "1.5MB". Anything under 1024 bytes, including 0, gives "0K".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return format(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return format(megaByte) + "MB";
        }
        return format(gigaByte) + "GB";
    }

    private static String format(double value) {
        // Rounds half up to two decimals and strips trailing zeros, so 12.345 becomes "12.35" and
        // 2.0 becomes "2"; toPlainString keeps 100 from printing as 1E+2.
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
