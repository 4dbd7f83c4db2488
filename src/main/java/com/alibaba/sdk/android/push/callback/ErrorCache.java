/*
 * Keeps the latest error message for each channel type, stamped with the time it was stored, and
 * returns it only while it is under five seconds old. put accepts types 1 to 4 and ignores any
 * other; get returns null for a missing or stale entry. The map is a ConcurrentHashMap, so get and
 * put can be called from different threads.
 */
package com.alibaba.sdk.android.push.callback;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 按类型缓存错误信息，5秒内有效
 */
public class ErrorCache {
    private ConcurrentHashMap<Integer, CachedError> cache = new ConcurrentHashMap<Integer, CachedError>();

    public CachedError get(int channelType) {
        if (cache == null) {
            return null;
        }
        CachedError value = cache.get(channelType);
        if (value == null) {
            return value;
        }
        // Example: an entry stored at 1000 ms and read at 5999 ms has a delta of 4999 and is
        // returned; read at 6000 ms it is stale. Stale entries are not removed, only hidden until
        // the next put for that type.
        boolean expired = isExpired(value.getTimestamp(), System.currentTimeMillis());
        if (expired) {
            return null;
        }

        return value;
    }

    public void put(int channelType, String errorMessage) {
        if (cache == null) {
            return;
        }
        long timestamp = System.currentTimeMillis();
        CachedError cachedError = null;
        // Each accepted type stores its own number as the code string, so type 3 gets the code
        // "3".
        switch (channelType) {
            case 1:
                cachedError = new CachedError(String.valueOf(1),
                        errorMessage, timestamp);
                break;
            case 2:
                cachedError = new CachedError(String.valueOf(2),
                        errorMessage, timestamp);
                break;
            case 3:
                cachedError = new CachedError(String.valueOf(3),
                        errorMessage, timestamp);
                break;
            case 4:
                cachedError = new CachedError(String.valueOf(4),
                        errorMessage, timestamp);
                break;
            default:
                return;
        }
        cache.put(channelType, cachedError);
    }

    private boolean isExpired(long cachedTimestamp, long checkedTimestamp) {
        long delta = checkedTimestamp - cachedTimestamp;
        if (delta >= 5000) {
            return true;
        }
        return false;
    }


    class CachedError {
        private String code;
        private String message;
        private long timestamp;

        public CachedError(String code, String message, long timestamp) {
            this.code = code;
            this.message = message;
            this.timestamp = timestamp;
        }

        public String getMessage() {
            return message;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }

}
