/*
 * Turns a result object into a CommonCallback call and reports failures. dispatch picks a branch
 * by the value of result.a(). For 1 and 4 it compares result.b() with a success constant and calls
 * onSuccess or onFailed, with b() as a string. For other values it looks up a converter in
 * errorInfos that supplies the code, a process flag and the message. Each failure path calls the
 * callback first, if there is one, then reportError, which sends only when both a config and a
 * reporter are available.
 */
package com.alibaba.sdk.android.push.callback;

import com.alibaba.sdk.android.ams.common.logger.AmsLogger;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.callback.e;

import java.util.HashMap;
import java.util.Map;

/**
 * 回调结果转换，失败时上报错误
 */
public class CallbackConvert {
    static AmsLogger logger = AmsLogger.getLogger("MPS:CallbackConvert");
    /**
     * Converters keyed by the a() value; the static block adds one entry, for key 2.
     */
    static Map<Integer, com.alibaba.sdk.android.push.f.a_2> errorInfos = new HashMap<Integer, com.alibaba.sdk.android.push.f.a_2>();

    static {
        errorInfos.put(2, new com.alibaba.sdk.android.push.f.a_2(2));
    }

    /**
     * 将原始结果转换后回调
     *
     * @param callback 结果回调
     * @param result   原始结果
     */
    public static void dispatch(CommonCallback callback, e result) {
        int type = result.a();
        if (type == 1) {
            if (result.b() == com.alibaba.sdk.android.push.common.a.f.OK.a()) {//成功
                if (callback != null) {
                    callback.onSuccess(result.c());
                }
            } else {//失败
                // The callback is optional, but reportError still runs when it is null, so
                // failures are reported even with no listener.
                if (callback != null) {
                    callback.onFailed(String.valueOf(result.b()), result.c());
                }
                //上报
                reportError(String.valueOf(result.b()), result.c());
            }
        } else if (type == 4) {
            // Same shape as the branch above, but success is tested against a different constant.
            if (result.b() == com.alibaba.sdk.android.push.common.a.e.SUCCESS.a()) {//成功
                if (callback != null) {
                    callback.onSuccess(result.c());
                }
            } else {//失败
                if (callback != null) {
                    callback.onFailed(String.valueOf(result.b()), result.c());
                }
                //上报
                reportError(String.valueOf(result.b()), result.c());
            }
        } else {//其他类型按错误信息转换
            com.alibaba.sdk.android.push.f.a_2 errorInfo = errorInfos.get(type);
            //获取转换后的errorCode
            String errorCode = errorInfo.a(result.b());
            //获取错误对应的处理
            boolean process = errorInfo.b(result.b());
            //获取转换后的message
            String message = errorInfo.c(result.b());
            logger.i("[AMS]errorCode:" + errorCode + " -- process:" + process + " -- message:" + message);
            // A true flag from the converter turns this result into onSuccess with the converted
            // message, and nothing is reported.
            if (process) {
                if (callback != null) {
                    callback.onSuccess(message);
                }
            } else {//直接回调
                if (callback != null) {
                    callback.onFailed(errorCode, message);
                }
                //上报
                reportError(errorCode, message);
            }
        }
    }

    private static void reportError(String errorCode, String errorMsg) {
        com.alibaba.sdk.android.ams.common.b.b config = com.alibaba.sdk.android.ams.common.b.c.a();
        com.alibaba.sdk.android.push.d.a_2 reporter = com.alibaba.sdk.android.push.d.a_2.a();
        // Either lookup can return null; the error is then dropped without being reported.
        if (reporter == null || config == null) {
            return;
        }
        reporter.a(errorCode, errorMsg, config.b());
    }


}
