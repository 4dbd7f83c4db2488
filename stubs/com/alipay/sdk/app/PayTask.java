// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), which no registry serves. Billing:
// pay() answers NOT paid (user cancelled, resultStatus 6001), unless a test's own call set the
// next answer with setNextResult(); that answer is used once.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static final String RESULT_CANCELLED = "resultStatus={6001};memo={用户取消};result={}";

    private static String nextResult;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests: the answer of the next pay() call, in Alipay's result format. */
    public static synchronized void setNextResult(String result) {
        nextResult = result;
    }

    /**
     * Unlike Alipay's PayTask, which runs the real payment, this stub ignores orderInfo and
     * isShowPayLoading and answers at once.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        synchronized (PayTask.class) {
            String result = nextResult != null ? nextResult : RESULT_CANCELLED;
            nextResult = null;
            return result;
        }
    }
}
