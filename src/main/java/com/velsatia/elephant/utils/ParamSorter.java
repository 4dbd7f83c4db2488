package com.velsatia.elephant.utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * The text the request sign is computed over: the params sorted by key, joined as k=v&k=v.
 */
public class ParamSorter {

    public static String sort(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return sb.toString();
    }
}
