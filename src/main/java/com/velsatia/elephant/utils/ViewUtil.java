package com.velsatia.elephant.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels: {width, height}.
 */
public class ViewUtil {

    public static int[] getScreenPixel(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
