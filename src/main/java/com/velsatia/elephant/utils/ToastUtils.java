package com.velsatia.elephant.utils;

import android.widget.Toast;

import com.velsatia.elephant.base.LxApplication;

/**
 * 吐司工具: short toasts on the application context.
 */
public class ToastUtils {

    public static void toastShort(String msg) {
        Toast.makeText(LxApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
