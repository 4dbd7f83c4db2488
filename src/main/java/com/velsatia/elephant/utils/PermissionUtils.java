/*
 * Reports whether a permission is granted. Below API level 23 it answers true without asking,
 * since permissions are then granted at install; from 23 on it uses
 * ContextCompat.checkSelfPermission.
 */
package com.velsatia.elephant.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {
    /**
     * 校验是否有相应的权限
     */
    public static boolean isHaveCurPermission(Context c, String permissionName) {
        //6.0才用动态权限
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        int i = ContextCompat.checkSelfPermission(c, permissionName);
        if (i != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }
}
