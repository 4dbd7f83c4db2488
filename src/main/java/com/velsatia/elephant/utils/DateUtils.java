/*
 * Converts and orders message times. Stamps are formatted for display, and a fastjson array of
 * message objects is sorted by their "time" field. That field may hold either a 13-digit
 * millisecond stamp or "yyyy-MM-dd HH:mm:ss" text, and toMillis turns both into milliseconds for
 * comparison.
 */
package com.velsatia.elephant.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 时间工具: message times are 13-digit millisecond stamps or "yyyy-MM-dd HH:mm:ss" text.
 */
public class DateUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 当前时间, as a 13-digit millisecond stamp.
     */
    public static String getCurTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 毫秒时间戳转 "yyyy-MM-dd HH:mm", e.g. "1500000000000" in UTC+8 gives "2017-07-14 10:40".
     */
    public static String stampToDate(String stamp) {
        // A new SimpleDateFormat is built on each call, so no formatter is shared between threads.
        // A non-numeric stamp throws NumberFormatException to the caller.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(stamp)));
    }

    /**
     * 按 time 排序, newest first; the array is sorted in place.
     */
    public static void sortListByTime(JSONArray array) {
        // A fastjson JSONArray is a List<Object>, so sorting this view reorders the array itself.
        List<Object> items = array;
        Collections.sort(items, new Comparator<Object>() {
            @Override
            public int compare(Object lhs, Object rhs) {
                // Every element must be a JSONObject; any other element makes the cast throw.
                long l = toMillis(((JSONObject) lhs).getString("time"));
                long r = toMillis(((JSONObject) rhs).getString("time"));
                // The order is reversed so larger, newer times come first. For example, 2000 and
                // 1000 return -1, which puts 2000 ahead.
                return l < r ? 1 : (l == r ? 0 : -1);
            }
        });
    }

    /**
     * A time that is neither a stamp nor the date text sorts as 0, i.e. last.
     */
    private static long toMillis(String time) {
        if (time == null) {
            return 0;
        }
        try {
            // Only exactly 13 digits count as a stamp. A 10-digit seconds value goes to the date
            // parser, fails, and becomes 0.
            if (time.matches("\\d{13}")) {
                return Long.parseLong(time);
            }
            // A parse failure or malformed text lands in the catch block and gives 0.
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
