/*
 * Validates typed mobile and checkQQ strings against regular expressions and shows a short toast
 * through ToastUtils when a check fails. Input rejected by StringUtils.isNotNull fails before any
 * pattern runs.
 */
package com.velsatia.elephant.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputValidator {
    /**
     * 检查手机号码是否合法 包含了ToastUtils
     */
    public static boolean checkMobile(String mobile) {
        return checkMobile(mobile, true);
    }

    /**
     * 检查手机号码是否合法
     * @param shouldToast 是否弹窗提示
     */
    public static boolean checkMobile(String mobile, boolean shouldToast) {
        if (StringUtils.isNotNull(mobile)) {
            // 检查手机号是否合法
            String A_REGEX = "^1\\d{10}$";
            boolean res_A = Pattern.compile(A_REGEX).matcher(mobile).matches();
            if (shouldToast && !res_A) {
                ToastUtils.toastShort("请输入手机号");
            }
            return res_A;
        }
        else {
            /*
            空
             */
            if (shouldToast) {
                ToastUtils.toastShort("请输入手机号");
            }
            return false;
        }
    }

    /**
     * QQ号码检测 包含了弹窗提示
     */
    public static boolean checkQQ(String qq) {
        if (StringUtils.isNotNull(qq)) {
            // matches() needs the whole string to fit: first digit 1-9, then 4 to 11 more, so 5 to
            // 12 digits; "01234" fails.
            String REGEX = "[1-9]\\d{4,11}";
            Matcher res = Pattern.compile(REGEX).matcher(qq);
            if (!res.matches()) {
                ToastUtils.toastShort("请输入正确的QQ号码");
            }
            return res.matches();
        }
        else {
            ToastUtils.toastShort("QQ号码为空");
        }
        return false;
    }
}
