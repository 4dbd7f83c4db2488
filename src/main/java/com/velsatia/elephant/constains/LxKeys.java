/*
 * Names the string keys used to store and look up login, user, permission and system values; each
 * constant holds only the key text. MOBILE and PERMISSION_MOLBILE share the value "mobile", so
 * both address the same entry in any store indexed by these keys.
 */
package com.velsatia.elephant.constains;

public class LxKeys {
    public static final String TOKEN = "access_token";                  //登录令牌
    // 登录用户类型，拥有的权限
    public static final String MOBILE = "mobile";
    public static final String PERMISSION_PROFILE = "profile";          //用户角色标志
    public static final String PERMISSION_PUB_CREATE = "pub_create";    //发单权限
    public static final String ALI_PUSH_DEVICEID = "ali_push_deviceId";
    public static final String USER_INFO = "user_info";
    public static final String MASTER_ID = "master_id";
    public static final String IS_PAY_PWD_SET = "is_pay_pwd_set";
    public static final String GAME_SERVER = "game_servers";
    public static final String CREATE_TIMESTAMP = "register_timestamp";
    public static final String TRUE_NAME_STATUS = "truename_status";
    public static final String CHILD_NO = "chid_no";
    public static final String AUTO_UPDATA = "auto_updata";
    public static final String INFO_QQ = "qq";
    public static final String WEIXIN_APP_ID = "weixin_app_id";
    public static final String WEIXIN_TRADE_NO = "weixin_trade_no";
    public static final String MONEY_AVAILABLE = "money_available";     //可用余额

    public static final String IS_REGISTER_INFO = "is_register_info";   //是否填写过注册信息
    public static final String PERMISSION_CASH = "cash";                //提现金权限
    public static final String PERMISSION_FINANCE = "finance";          //财务权限
    public static final String PERMISSION_MOLBILE = "mobile";           //手机号权限
    public static final String REALNAME = "truename";                   //真实姓名
    public static final String SYSTEM_NULL = "system_null";
    public static final String SYS_APP_VERSION = "app_version";
    public static final String SYS_CHARGE_INTRODUCTION = "charge_introduction";
    public static final String SYSTEM_INFO = "system_info";              //系统信息
    /**
     * Unlike the other keys, this value is uppercase, so lookups must match that case exactly.
     */
    public static final String ANDROID_ID = "ANDROID_ID";
    public static final String PERMISSION_PAY_PWD = "pay_pwd";          //交易密码标志
}
