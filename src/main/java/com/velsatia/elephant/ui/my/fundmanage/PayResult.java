/*
 * Extracts resultStatus from a raw Alipay result string, taking whatever lies between the first
 * pair of braces after resultStatus=.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付结果: reads resultStatus from the raw result "resultStatus={9000};memo={...};result={...}"
 * ("9000" = paid, "8000" = being confirmed, anything else = not paid).
 */
public class PayResult {
    /**
     * The lazy group stops at the first closing brace, so resultStatus={8000};memo={x} gives 8000.
     */
    private static final Pattern STATUS = Pattern.compile("resultStatus=\\{(.*?)\\}");

    private String resultStatus;

    public PayResult(String rawResult) {
        // Null or empty input leaves resultStatus null.
        if (TextUtils.isEmpty(rawResult))
            return;

        Matcher matcher = STATUS.matcher(rawResult);
        if (matcher.find()) {
            resultStatus = matcher.group(1);
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
