package com.velsatia.elephant.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velsatia.elephant.base.LxApplication;

/**
 * SharedPreferences helpers on one preferences file; the forms without a Context use the
 * application context.
 */
public class PrefUtils {
    private static final String PREF_NAME = "elephant_config";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static String getPrefString(String key, String defaultValue) {
        return getPrefString(LxApplication.getInstance(), key, defaultValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void setPrefString(String key, String value) {
        setPrefString(LxApplication.getInstance(), key, value);
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
