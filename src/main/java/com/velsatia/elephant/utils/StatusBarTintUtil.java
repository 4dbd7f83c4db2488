package com.velsatia.elephant.utils;

import android.app.Activity;

/**
 * Colours the status bar of an activity.
 */
public class StatusBarTintUtil {
    private final Activity activity;
    private boolean enabled;

    public StatusBarTintUtil(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setStatusBarTintResource(int colorRes) {
        if (enabled) {
            StatusBarUtils.setStatusBarColor(activity, colorRes);
        }
    }
}
