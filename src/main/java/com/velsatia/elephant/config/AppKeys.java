/*
 * Names the string keys used for cached lists, SharedPreferences entries, user and payment fields,
 * event-bus messages and API data, all as final String constants. A key is only a label; the
 * stored value or event payload lives elsewhere. The code that writes an entry and the code that
 * reads it must use the same string. Because these strings are saved as keys, changing one leaves
 * data stored under the old string unreachable through the new one.
 */
package com.velsatia.elephant.config;

public class AppKeys {
    public static final String KEY_FOOT_LIST = "foot_list";
    public static final String KEY_MESSAGE_SYSTEM_LIST = "message_system_list";
    public static final String KEY_MESSAGE_ORDER_LIST = "message_order_list";
    public static final String KEY_SAVE_NORMAL_GAME = "save_normal_game";

    /*******SharedPreferences-Key*****/
    public static final String KEY_SHOW_FIRST_PIC_TOAST = "show_first_pic_toast";
    /**
     * The numeric suffix is part of the key, so altering it means a flag saved under the previous
     * string is no longer read back.
     */
    public static final String KEY_FIRST_IN_APP = "sp_first_in_app_5_12213213";
    public static final String KEY_FIRST_GUIDE_HALL = "sp_first_guide_hall";
    public static final String KEY_FIRST_GUIDE_ORDER_ING = "sp_first_guide_order_ing";
    public static final String KEY_FIRST_GUIDE_ORDER_CANCEL = "sp_first_guide_order_cancel";

    /*******用户信息相关*****/
    public static final String KEY_IS_PAY_PWD_SET = "is_pay_pwd_set"; //用户是否设置支付密码
    public static final String KEY_TRUENAME = "truename"; //真实姓名
    public static final String KEY_CHID_NO = "chid_no"; //身份证号
    public static final String KEY_TRUENAME_STATUS = "truename_status"; //个人实名状态
    public static final String KEY_MASTER_ID = "master_id";//用户id
    public static final String KEY_MOBILE = "mobile";//用户手机号
    public static final String KEY_QQ = "qq";//用户qq
    public static final String KEY_MONEY_AVAILABLE = "money_available";//可用金额
    public static final String KEY_IS_FINISH_INFO = "is_finish_info";//是否完善信息
    public static final String KEY_LOGOFF_STATUS = "logoff_status";//是否注销
    public static final String KEY_FINANCE = "finance";//资金账户
    public static final String KEY_CASH = "cash";//提现账户
    public static final String KEY_PROFILE = "profile";//个人信息
    /**
     * A different string from KEY_IS_PAY_PWD_SET even though both comments describe the same fact,
     * so the two name separate entries.
     */
    public static final String KEY_PAY_PWD = "pay_pwd";//是否设置支付密码
    /**
     * Same string as KEY_MOBILE, so both names address one stored entry and a write through either
     * replaces the other.
     */
    public static final String KEY_MOBILE_NUMBER = "mobile";
    public static final String KEY_PUB_CREATE = "pub_create";//是否发过单

    /*******注册相关*****/
    public static final String KEY_REGISTER_TIMESTAMP = "register_timestamp"; //注册时间戳
    /**
     * Uses an id_ prefix unlike its neighbours, so search for it by its exact value.
     */
    public static final String KEY_ANDROID_ID = "id_android_id";

    /*******阿里云推送相关*****/
    public static final String KEY_ALI_PUSH_DEVICE_ID = "ali_push_deviceId";//推送的设备信息

    /*******微信相关*****/
    public static final String KEY_WEIXIN_TRADE_NO = "weixin_trade_no";//微信支付单号
    /**
     * This is the key under which a WeChat app id is stored, not an id itself, and it is unrelated
     * to AppConfig.WECHAT_APP_ID.
     */
    public static final String KEY_WEIXIN_APP_ID = "weixin_app_id";//微信app id

    /*******充值相关*****/
    public static final String KEY_CHARGE_INTRODUCTION = "charge_introduction";//充值介绍

    /*******app配置信息-更新相关*****/
    public static final String KEY_APP_VERSION = "app_version";//app 版本号
    /**
     * Like KEY_FIRST_IN_APP, the trailing suffix is part of the key, so changing it drops any
     * timestamp saved under the old string.
     */
    public static final String KEY_ACTIVITY_UPDATED_AT = "sp_activity_updated_at_5_12";

    /**
     * Same string as KEY_ALIPAY_ACCOUNT below, so if both are used in one map or preference file
     * they share a single entry.
     */
    public static final String KEY_ALIPAY = "alipay";
    public static final String KEY_WX_APP = "wx_app"; //安卓自带WX
    public static final String KEY_WX_APP_H5 = "wx_app_h5"; //手机H5点击跳转WX
    public static final String KEY_WALLET = "wallet"; //钱包充值

    /*******账户信息相关*****/
    public static final String KEY_ALIPAY_ACCOUNT = "alipay";//是否绑定支付宝

    /*******版本配置相关*****/
    public static final String KEY_ANDROID_VERSION_NAME = "android_version_name";//版本配置

    /*******Event bus 相关 */
    public static final String EVENT_REFRESH_SYSTEM = "event_bus_refresh_system";
    /**
     * Event names are plain strings: the poster and the listener must pass the same constant, and
     * two events given one string would be indistinguishable; every value in this block is
     * currently distinct.
     */
    public static final String EVENT_REFRESH_SYSTEM_FRAGMENT = "event_bus_refresh_system_fragment";
    public static final String EVENT_REFRESH_ORDER = "event_bus_refresh_order"; //刷新订单
    public static final String EVENT_UNREAD_NUM = "event_bus_un_read_num"; //未读条数
    public static final String EVENT_FINISH_HALL_DETAIL = "event_bus_finish_hall_detail";
    public static final String EVENT_FINISH_MAIN_ACTIVITY = "event_bus_finish_main_activity";
    public static final String EVENT_HALL_SELECT = "event_bus_hall_select"; // hall筛选完成
    public static final String EVENT_LOGIN_REFRESH = "event_bus_login_refresh"; //重新登录或者注销
    public static final String EVENT_COMPLETE_INFO_OK = "event_bus_complete_info_ok";//完善信息成功
    public static final String EVENT_ORDER_PASSWORD = "event_bus_order_password";
    public static final String EVENT_FINISH_ORDER_PASSWORD_ACTIVITY = "event_bus_finish_order_password_activity";
    public static final String EVENT_SELECT_SERVERS_PUB = "event_bus_select_servers_pub";//发单选服
    public static final String EVENT_SELECT_SERVERS_SD = "event_bus_select_servers_sd";//订单详情修改区服
    public static final String EVENT_ADD_SOLDIER = "event_bus_add_soldier";//发单结束界面添加打手
    public static final String EVENT_AGREE_RULE = "event_bus_agree_rule";//同意平台规则

    /**
     * These two values are upper-case, and the second lacks the event_bus prefix used above, so
     * they match only by their exact text.
     */
    public static final String EVENT_AGREE_RULE_ALI_PUSH_INIT = "EVENT_BUS_AGREE_RULE_ALI_PUSH_INIT";
    public static final String EVENT_ALI_PUSH_INIT_FAIL = "ALI_PUSH_INIT_FAIL";

    /*******接口相关 */
    public static final String KEY_WEB_URL = "web_url";
    //wap url
    public static final String KEY_WEB_URL_H5 = "web_url_h5";
    public static final String KEY_SYSTEM_INFO = "system_info";
    //Game list 游戏列表
    public static final String KEY_GAME_SERVERS = "game_servers";
    /**
     * Differs from KEY_SYSTEM_INFO only in its suffix, so the two are separate keys.
     */
    public static final String KEY_SYSTEM_NULL = "system_null";

    /*******数据信息 例名字等 */
    //user info
    public static final String KEY_USER_INFO = "user_info";
    //access token
    public static final String KEY_ACCESS_TOKEN = "access_token";
}
