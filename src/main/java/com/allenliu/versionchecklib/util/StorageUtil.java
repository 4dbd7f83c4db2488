/*
 * Chooses and creates the folder used to cache downloaded APKs: under external storage when that
 * is mounted, otherwise under the data directory.
 */
package com.allenliu.versionchecklib.util;

import android.os.Environment;

import java.io.File;

public class StorageUtil {

    //检查是否有sd卡
    public static boolean checkSDCard() {
        String flag = Environment.getExternalStorageState();
        if (flag.equals(android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    public static String getDownloadApkCachePath() {
        String path;
        if (checkSDCard()) {
            path = Environment.getExternalStorageDirectory() + "/AllenVersionPath/";

        } else {
            path = Environment.getDataDirectory().getPath() + "/AllenVersionPath/";
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        // The returned path ends in a slash, so a file name can be appended to it directly.
        return path;
    }


}
