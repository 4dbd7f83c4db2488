package com.velsatia.elephant.utils;

import java.math.BigDecimal;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null, "" and the text "null" all count as empty.
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    public static boolean isNotNull(String str) {
        return !isNull(str);
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Two decimals, half up: 3 -> "3.00".
     */
    public static String getDoubleTwo(double value) {
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
