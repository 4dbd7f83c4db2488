package com.velsatia.elephant.utils;

import android.view.View;

/**
 * Ids for views made in code.
 */
public class SequenceUtil {

    public static int getID() {
        return View.generateViewId();
    }
}
