/*
 * Debounces taps with one timestamp shared by every caller in the process.
 */
package com.velsatia.elephant.utils;

import android.os.SystemClock;

/**
 * 防止重复点击: a second tap within 500 ms of the last accepted one is a fast click.
 */
public class ClickUtils {
    private static final long MIN_DELAY_TIME = 500;
    /**
     * Starting at -500 means the first tap is never fast, even at uptime 0.
     */
    private static long lastClickTime = -MIN_DELAY_TIME;

    public static boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = now - lastClickTime < MIN_DELAY_TIME;
        // Only accepted taps move the timestamp: taps at 0, 300 and 600 ms give accepted, fast,
        // accepted, because 600 - 0 >= 500.
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
