/*
 * Three static JSON array strings of the same shape, every element an object with string keys
 * name, purpose and info.
 */
package config;

/**
 * The privacy lists shown in settings, as JSON-array strings: the personal information the app
 * collects (name, purpose, info: the scene), and the SDKs and third-party libraries it uses (name, purpose,
 * info collected).
 */
public class AppConfig {

    /**
     * Items are separated by commas and the last has none, so the joined text stays a valid JSON
     * array; keep that when adding entries.
     */
    public static String infoCollectJson = "["
            + "{\"name\":\"手机号\",\"purpose\":\"注册、登录、找回密码和绑定账号\",\"info\":\"登录、注册、绑定手机\"},"
            + "{\"name\":\"昵称、头像、QQ\",\"purpose\":\"展示个人资料，方便订单双方联系\",\"info\":\"完善资料、个人设置\"},"
            + "{\"name\":\"真实姓名、身份证号、身份证照片\",\"purpose\":\"实名认证，提现前核实身份\",\"info\":\"实名认证\"},"
            + "{\"name\":\"支付宝账号\",\"purpose\":\"提现到账\",\"info\":\"资金管理、提现\"},"
            + "{\"name\":\"游戏账号、密码、角色\",\"purpose\":\"交给接单方完成代练订单\",\"info\":\"发布订单、订单详情\"},"
            + "{\"name\":\"照片\",\"purpose\":\"上传进度截图、头像和反馈图片\",\"info\":\"订单进度、意见反馈\"},"
            + "{\"name\":\"设备标识（Android ID）\",\"purpose\":\"识别设备，保障账号安全\",\"info\":\"每次请求\"}"
            + "]";

    /**
     * Same keys; here info lists what each SDK collects.
     */
    public static String sdkJson = "["
            + "{\"name\":\"支付宝SDK\",\"purpose\":\"充值与订单支付\",\"info\":\"设备信息、网络信息\"},"
            + "{\"name\":\"友盟统计SDK\",\"purpose\":\"统计使用情况\",\"info\":\"设备标识、设备型号、系统版本、网络信息\"},"
            + "{\"name\":\"友盟分享SDK\",\"purpose\":\"QQ、微信登录\",\"info\":\"设备标识、第三方账号昵称和头像\"},"
            + "{\"name\":\"阿里云推送SDK\",\"purpose\":\"推送订单和系统消息\",\"info\":\"设备标识、网络信息\"}"
            + "]";

    /**
     * Public and non-final like the others, so any code can replace a list at run time.
     */
    public static String widgetJson = "["
            + "{\"name\":\"OkHttp / OkGo\",\"purpose\":\"网络请求\",\"info\":\"网络状态\"},"
            + "{\"name\":\"Glide\",\"purpose\":\"图片加载\",\"info\":\"无\"},"
            + "{\"name\":\"Luban\",\"purpose\":\"图片压缩\",\"info\":\"所选照片\"},"
            + "{\"name\":\"PhotoPicker\",\"purpose\":\"选择照片\",\"info\":\"相册照片\"},"
            + "{\"name\":\"CheckVersionLib\",\"purpose\":\"版本更新\",\"info\":\"应用版本号\"}"
            + "]";
}
