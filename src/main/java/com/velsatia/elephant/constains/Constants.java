/*
 * Holds static fields that screens read and write to pass flags and values between each other.
 * They start from the values below whenever the process starts.
 */
package com.velsatia.elephant.constains;

import com.velsatia.elephant.config.AppConfig;

/**
 * Process-wide flags and values the screens hand each other; they reset when the process restarts.
 */
public class Constants {
    /**
     * 未读消息条数, set by the message lists before they post "event_bus_un_read_num".
     */
    public static int HOW_MANY_NOT_READ = 0;

    /**
     * 登录后需刷新大厅 / 订单 / 发单列表
     */
    public static boolean IS_HALL_START = false;
    /**
     * Set when the order list must refresh after login.
     */
    public static boolean IS_ORDER_START = false;
    /**
     * Set when the publish list must refresh after login.
     */
    public static boolean IS_PUB_START = false;

    /**
     * 登录后进入消息页
     */
    public static boolean MAIN_MSG_ISGOTO = false;

    /**
     * 是否有未读推送消息
     */
    public static boolean HAS_UNREAD_PUSH_MSG = false;

    /**
     * 本应用复制的分享口令; the clipboard check skips text equal to it.
     */
    public static String SHARE_KEY = "";

    /**
     * 压缩图片目录
     */
    public static String LX_PATH = AppConfig.EXTERNAL_DIR_PATH;
}
