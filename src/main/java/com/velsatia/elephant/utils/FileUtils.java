/*
 * Provides file-system helpers for an Android context. They create directories, measure the
 * internal and external cache directories by recursively summing file lengths, empty those
 * directories with a matching recursive delete, and resolve a uri to a file path. For a content
 * uri, the path is read from the MediaStore DATA column.
 */
package com.velsatia.elephant.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.math.BigDecimal;

/**
 * 文件工具: directories, the app cache and content uris.
 */
public class FileUtils {

    /**
     * Creates the directory if it is missing and returns its path.
     */
    public static String checkDirPath(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent directories. Its result is not checked, and
            // the path is returned either way.
            dir.mkdirs();
        }
        return dirPath;
    }

    /**
     * 缓存大小: internal plus external cache, e.g. "0K", "12.50K", "3.20M".
     */
    public static String getCacheSize(Context context) {
        // getExternalCacheDir can be null, for example when external storage is not mounted;
        // getFolderSize counts a null directory as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        double kb = size / 1024.0;
        // Under 1024 bytes shows as "0K". For example, 12800 bytes is 12.5 KB and gives "12.50K".
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }
        // From 1024 KB upward the size is shown in MB. For example, 3355443 bytes is 3276.8 KB,
        // which is 3.1999... MB and rounds to "3.20M".
        return new BigDecimal(kb / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
    }

    /**
     * 清除缓存: empties the internal and external cache directories.
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    /**
     * The file path behind a file or content uri; null when it cannot be found.
     */
    public static String getRealFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A uri with no scheme is treated as a plain file path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Asks the content provider for the DATA column. Providers that do not supply it leave
            // the path null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex returns -1 when the column is absent from the cursor.
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Sums file lengths recursively. listFiles can return null, for example on an I/O error, and
     * that directory then counts as 0.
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
     * Deletes what the directory holds; the directory itself stays.
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied first because File.delete fails on a non-empty directory.
                deleteDir(child);
                child.delete();
            }
        }
    }
}
