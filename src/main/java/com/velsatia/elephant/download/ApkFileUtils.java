/*
 * Works out where a downloaded installer goes: a directory for downloads and a file name taken
 * from the url.
 */
package com.velsatia.elephant.download;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 安装包文件
 */
public class ApkFileUtils {

    /**
     * The last part of the url, without a query, e.g. "http://a/b/app.apk?v=2" gives "app.apk".
     */
    public static String getApkName(String url) {
        String name = url;
        // The query is cut off first, so a "/" inside it can't be taken for the last path
        // separator.
        int query = name.indexOf("?");
        if (query != -1) {
            name = name.substring(0, query);
        }
        // A url with no "/" is returned whole.
        return name.substring(name.lastIndexOf("/") + 1);
    }

    /**
     * The app's external download directory, ending in "/" so a file name can be appended.
     */
    public static String getApkSavePath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // An existing directory is left as it is.
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }
}
