/*
 * Sets a view's height or width in pixels through a single shared instance, by rewriting the
 * existing layout params and applying them again.
 */
package com.velsatia.elephant.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * 布局尺寸: sets a view's height or width in code, e.g. a spacer as tall as the status bar.
 */
public class LayoutUtils {
    private static LayoutUtils instance;

    public static LayoutUtils get() {
        if (instance == null) {
            instance = new LayoutUtils();
        }
        return instance;
    }

    /**
     * @param type 1 sets the height, any other value the width
     * @param size the size in px
     */
    public void layoutParams(View view, int type, int size) {
        // The view must already have layout params, for example from being inflated into a parent.
        // Otherwise this is null and the next assignment throws.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (type == 1) {
            params.height = size;
        } else {
            params.width = size;
        }
        // Setting the params again is what makes the view request a new layout; changing the
        // fields alone would not.
        view.setLayoutParams(params);
    }
}
