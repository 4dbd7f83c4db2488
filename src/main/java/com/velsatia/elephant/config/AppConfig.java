/*
 * Holds app-wide constants and mutable process-wide state: a page size, storage paths, third-party
 * app ids and a signing key, user-facing prompt and error texts, boolean switches and reload
 * flags, two counters, and a block of integer result codes. Final fields set from literals are
 * compile-time constants. The non-final static fields are plain shared variables that any class
 * can read or reassign. They return to the values written here each time the process starts again,
 * because nothing here persists them.
 */
package com.velsatia.elephant.config;

import android.os.Environment;

public class AppConfig {
    /**
     * 每页显示条数
     */
    public static final int PAGE_SIZE = 40;

    /**
     * Computed once, when the class is first initialised, from the external storage root plus a
     * fixed subpath, so it is not a compile-time constant; being non-final, it can be overwritten
     * later and every reader then sees the new path.
     */
    public static String EXTERNAL_DIR_PATH = Environment.getExternalStorageDirectory().getPath() + "/liexiang/dailian";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    public static final String API_SIGN_KEY = "YOUR_API_SIGN_KEY"; //签名KEY
    public static final String MSG_NETWORK_ERROR = "网络连接异常，请检查您的网络连接。";
    public static final String MSG_NETWORK_TIMEOUT = "网络连接超时，请稍后重试。";
    public static final String MSG_NO_PERMISSION = "抱歉，该账户暂时不具备此权限!"; //没有权限
    /**
     * A fixed absolute path, not derived from Environment like EXTERNAL_DIR_PATH, and it ends with
     * a slash while that one does not, so joining a file name onto each needs different handling.
     */
    public static String SDCARD_ELEPHANT_DIR = "/mnt/sdcard/liexiang/elephant/";

    public static final String HINT_INPUT_PHONE = "请输入手机号"; //无手机号
    public static final String HINT_INPUT_VALID_PHONE = "请输入正确手机号"; //无效手机号
    public static final String HINT_INPUT_VERIFY_CODE = "请输入验证码";

    public static final String HINT_INPUT_PASSWORD = "请输入密码";
    public static final String HINT_INPUT_PAY_PASSWORD = "请输入支付密码";
    public static final String HINT_INPUT_CONFIRM_PASSWORD = "请输入确认密码";


    public static final String MSG_PASSWORD_MISMATCH = "两次密码不一致"; //密码不匹配
    public static final String MSG_USERNAME_EMPTY = "用户名为空，请输入用户名"; //请输入用户名
    public static final String MSG_QQ_NOT_INSTALLED = "未安装QQ客户端"; //未安装QQ客户端
    public static final String MSG_WECHAT_NOT_INSTALLED = "未安装微信客户端"; //未安装微信客户端
    public static final String MSG_NO_QQ_SERVICE = "暂时没有QQ客服";
    public static final String MSG_SERVICE_OFFLINE = "客服小哥睡着了";
    public static final String MSG_NO_SERVICE_CALL = "暂时没有客服电话";
    public static final String MSG_COPY_SUCCESS = "复制成功";
    public static final String MSG_COPY_EMPTY = "复制内容为空";
    public static final String HINT_SELECT_REVIEW_TYPE = "请选择评价类型"; //请选择评价类型
    public static final String MSG_BALANCE_INSUFFICIENT = "余额不足，请使用其他支付方式或去充值"; //余额不足
    public static final String HINT_UPLOAD_SCREENSHOT = "请上传相关截图"; //请上传相关截图
    public static final String HINT_INPUT_SCREENSHOT_DESC = "请输入截图说明";
    public static final String HINT_SELECT_EXCEPTION_TYPE = "请选择异常类型"; //请选择异常类型
    public static final String HINT_INPUT_EXCEPTION_REASON = "请输入异常理由";
    public static final String HINT_SELECT_CANCEL_REASON = "请选择撤销原因"; //请选择撤销原因
    public static final String HINT_INPUT_CANCEL_REASON = "请输入撤销理由"; //请输入撤销理由

    public static final String COMPRESSING_HINT = "压缩中...";


    /**
     * 大厅列表需重新加载一次
     */
    public static boolean IS_HALL_ORDER_CHANGED = false;

    /**
     * 开关推送功能
     */
    public static boolean IS_PUSH_ENABLED = true;

    /**
     * 开关自动更新功能
     */
    public static boolean IS_AUTO_UPDATE = true;

    /**
     * 开关登录账号记录功能
     */
    public static boolean IS_LOGIN_CACHE = true;
    /**
     * 开关是否显示引导页
     */
    public static boolean IS_SHOW_GUIDE = true;
    /**
     * 接单订单有变，接单列表需重新加载一次
     */
    public static boolean IS_SD_ORDER_CHANGED = false;
    /**
     * 发单订单有变，发单列表需重新加载一次
     */
    public static boolean IS_PUB_ORDER_CHANGED = true;
    /**
     * 其他开关（默认开启）
     */
    public static boolean IS_EXTRA_FEATURE_ENABLED = true;
    /**
     * 其他开关（默认关闭）
     */
    public static boolean IS_OPTIONAL_FEATURE_ENABLED = false;
    /**
     * 其他开关（默认关闭）
     */
    public static boolean IS_SPARE_FEATURE_ENABLED = false;
    /**
     * 接单列表需重新加载一次
     */
    public static boolean IS_SD_LIST_RELOAD = false;
    /**
     * 打开过领券页面，优惠券列表需刷新
     */
    public static boolean IS_COUPON_LIST_RELOAD = false;
    /**
     * 订单详情页已打开
     */
    public static boolean isOrderDetailOpen = false;

    /**
     * The share text ShareOrderDialog last put on the clipboard. It is only written, never read.
     * Starts empty and is not persisted.
     */
    public static String COPIED_SHARE_TEXT = "";

    /**
     * An in-memory int that starts at 0 on every process start and is never saved here, so any
     * count it holds is lost when the app is killed.
     */
    public static int VERSION_CHECK_COUNT = 0;

    /**
     * Behaves like the count above: it starts at 0 and lives only as long as the process.
     */
    public static int UPDATE_COUNTER = 0;

    /**
     * These codes are named after their own values; as final int literals they are inlined into
     * the classes that use them, so changing a value needs those classes rebuilt, and they can
     * serve as switch case labels.
     */
    public static final int RESULT_CODE_258 = 258;
    public static final int RESULT_CODE_549 = 549;
    public static final int RESULT_CODE_1316 = 1316;
    public static final int RESULT_CODE_1329 = 1329;
    public static final int RESULT_CODE_2087 = 2087;
    public static final int RESULT_CODE_2089 = 2089;
    public static final int RESULT_CODE_2114 = 2114;
    public static final int RESULT_CODE_2115 = 2115;
    /**
     * Declaration order is not numeric: 2096 follows 2115, 2144 follows 2145, and 2116 to 2118
     * come after 2161, so scan the whole block before adding a value.
     */
    public static final int RESULT_CODE_2096 = 2096;
    /**
     * Has the same value as RESULT_CODE_2115, so comparisons cannot tell the two apart and both
     * cannot appear as case labels in one switch.
     */
    public static final int RESULT_CODE_2115_ALT = 2115;
    public static final int RESULT_CODE_2145 = 2145;
    public static final int RESULT_CODE_2144 = 2144;
    public static final int RESULT_CODE_2146 = 2146;
    public static final int RESULT_CODE_2147 = 2147;
    public static final int RESULT_CODE_2148 = 2148;
    public static final int RESULT_CODE_2149 = 2149;
    public static final int RESULT_CODE_2150 = 2150;
    public static final int RESULT_CODE_2151 = 2151;
    public static final int RESULT_CODE_2152 = 2152;
    public static final int RESULT_CODE_2153 = 2153;
    public static final int RESULT_CODE_2160 = 2160;
    public static final int RESULT_CODE_2161 = 2161;
    public static final int RESULT_CODE_2116 = 2116;
    public static final int RESULT_CODE_2117 = 2117;
    public static final int RESULT_CODE_2118 = 2118;

}
