/*
 * Measures and empties the app's cache: the internal cache directory always, and the external
 * cache directory only while external storage is mounted. Sizes are summed recursively over every
 * file and turned into a short string with a unit. Clearing deletes everything inside those
 * directories but leaves the directories themselves in place.
 */
package com.pelviren.jingyushequ.Utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存大小与清理
 */
public class CacheDataManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can still return null, and getFolderSize counts a null directory as
        // 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes depth-first, so each child directory is emptied before it is deleted itself, since a
     * directory must be empty to delete. The top directory is never deleted.
     */
    private static void deleteDir(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
                child.delete();
            }
        }
    }

    private static long getFolderSize(File file) {
        File[] children = file == null ? null : file.listFiles();
        if (children == null) {
            // A null file counts as 0; a plain file, for which listFiles gives null, counts its
            // own length.
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File child : children) {
            size += child.isDirectory() ? getFolderSize(child) : child.length();
        }
        return size;
    }

    /**
     * 格式化大小，小于1KB为"0K"
     */
    private static String getFormatSize(double size) {
        // Example: 4096 bytes gives 4.0 KB, printed as "4.00KB"; 1572864 bytes gives 1536 KB,
        // divided once to 1.5, printed as "1.50MB"; anything below 1024 bytes is "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = 0;
        // The unit stops at TB, so larger sizes show as a TB count above 1024.
        while (kiloByte >= 1024 && unit < units.length - 1) {
            kiloByte /= 1024;
            unit++;
        }
        return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
