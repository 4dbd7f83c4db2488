/*
 * Static helpers that an Android app's screens call directly. Login and permission checks read
 * tokens and user data from PrefUtils and AppLocalStore, and the class keeps no fields of its own,
 * so those stores are the only shared state. Navigation helpers build Intents for the web view,
 * login, coupons and main-screen tabs. Other helpers load images, toggle view visibility, format
 * money and send analytics events. normalJump is the common dispatcher: setBanner routes banner
 * taps through it, and its login-gated branches go through isGoLogin, which may itself open the
 * login screen. Several helpers cast the given Context to Activity, so they must be called with
 * one.
 */
package com.velsatia.elephant.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.ActivityStack;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.ui.my.coupon.CouponActivity;
import com.velsatia.elephant.ui.my.extend.ExtendMainActivity;
import com.velsatia.elephant.ui.my.login.CompleteInfoActivity;
import com.velsatia.elephant.ui.my.login.LoginActivity;
import com.velsatia.elephant.widget.CircleImageView;
import com.velsatia.elephant.widget.GlideImageLoader;
import com.velsatia.elephant.widget.WebViewActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPreview;

public class CommonUtils {
    /**
     * 沉浸状态栏，全屏显示，状态栏自己的那片白色区域
     */
    @TargetApi(19)
    private static void setTranslucentStatus(Activity activity, boolean on) {
        // Reads the window's current attributes, sets or clears only the translucent-status bit,
        // and writes them back, so other window flags are left unchanged. The API-19 annotation
        // matches the first level with this flag, and initSystemBar only calls this from 19 up.
        Window window = activity.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);
    }

    /**
     * 判断有没有安装QQ或者TIM
     */
    private static boolean isQQOrTimInstalled(Context context) {
        // Scans every installed package and returns true at the first exact match of either listed
        // name. A null list counts as not installed.
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> infos = manager
                .getInstalledPackages(0);
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                String pn = infos.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq") || pn.equals("com.tencent.tim")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断有没有安装微信
     */
    private static boolean isWeChatInstalled(Context context) {
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> infos = manager
                .getInstalledPackages(0);
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                String pn = infos.get(i).packageName;
                // Uses contains rather than equals, so any installed package whose name includes
                // this string counts as a match.
                if (pn.contains("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String checkString(String checkMsg) {
        // A literal "null" text is treated the same as an empty value, so both return an empty
        // string; anything else is returned unchanged.
        if (StringUtils.isNull(checkMsg) || "null".equals(checkMsg)) {
            return "";
        }
        return checkMsg;
    }

    public static void contactKf(String mQQ, Context context) {
        String msg;
        // With no number it shows one toast. With a number but no client per isQQClientAvailable
        // it shows another. Only when both hold does it open the chat deep link, and it returns
        // before the toast.
        if (StringUtils.isNull(mQQ)) {
            msg = "暂时没有QQ客服";
        } else {
            if (isQQClientAvailable(context)) {
                String url = "mqqwpa://im/chat?chat_type=crm&uin=" + mQQ + "&version=1&src_type=web&web_src=http:://wpa.b.qq.com";
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return;
            } else {
                msg = "未安装QQ客户端";
            }
        }
        ToastUtils.toastShort(msg);
    }

    /**
     * 复制内容到剪切板
     */
    public static void copyContent(Context context, String msg) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String result;
        // The copy is refused when NetworkUtils reports no connection and also when the message is
        // empty. Each branch ends in exactly one toast.
        if (NetworkUtils.getInstance().isNetworkConnected(context)) {
            if (StringUtils.isNotNull(msg)) {
                cmb.setText(msg);
                result = "复制成功";
            } else {
                result = "复制内容为空";
            }
        } else {
            result = "网络连接异常，请检查您的网络连接。";
        }
        ToastUtils.toastShort(result);
    }

    /**
     * 获取当前Activity的配置信息
     */
    public static String getActivityPlaceholders(Context context, String placeholders) {
        String msg = "";
        try {
            ActivityInfo appInfo = null;
            // The Context is cast to Activity to get its component name, so a non-Activity context
            // throws ClassCastException, which this catch does not cover.
            appInfo = context.getPackageManager()
                    .getActivityInfo(((Activity) context).getComponentName(), PackageManager.GET_META_DATA);
            if (appInfo == null) {
                return msg;
            }
            Bundle bundle = appInfo.metaData;
            if (bundle == null) {
                return msg;
            }
            // Bundle.getString yields null when the key is absent, so callers can get null here
            // instead of the empty default.
            msg = bundle.getString(placeholders);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * 获取AndroidID
     */
    public static String getAndroidId(Context context) {
        String re = "";
        //先从缓存中拿一下
        re = PrefUtils.getPrefString(context, "id_android_id", "");
        if (StringUtils.isNotNull(re)) {
            return re;
        }
        try {
            re = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a non-empty id is cached. The fixed fallback is returned without caching, so a
        // later call tries the lookup again.
        if (StringUtils.isNotNull(re)) {
            PrefUtils.setPrefString(context, "id_android_id", re);//更新缓存
        } else {
            re = "111";
        }
        return re;
    }

    /**
     * 获取当前APP的版本号
     */
    public static String getCurrentVersionName(Context mContext) {
        if (mContext == null) {
            return "";
        }
        String result = "";
        try {
            // Looks up this app's own package. On success the version name is stored; on failure
            // the last stored value is returned instead, or an empty string if none was stored
            // yet.
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            result = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (StringUtils.isNotNull(result)) {
            PrefUtils.setPrefString(mContext, "android_version_name", result);//更新缓存
        } else {
            result = PrefUtils.getPrefString(mContext, "android_version_name", "");
        }

        return result;
    }

    /*获取Decimal（0.00）*/
    public static Double getDouble(Double mMoney) {
        // Rounds to two decimals by formatting and re-parsing. For example, 3.14159 formats as
        // "3.14" and comes back as 3.14, and 2.5 formats as "2.50" and comes back as 2.5. A parse
        // failure leaves the result at 0.0.
        DecimalFormat df = new DecimalFormat("0.00");
        Double result = 0.00d;
        try {
            result = JsonUtils.getDouble(df.format(mMoney));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 保留两位小数点后
     */
    public static String getFloat(float num) {
        // Always gives two decimals: 7f becomes "7.00" and 1.234f becomes "1.23".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(num);
    }

    /**
     * 指定获取Intent Integer资源
     */
    public static int getIntentInteger(Intent mIntent, String tag) {
        int result = 0;
        try {
            // A missing extra yields the default 0. A null Intent throws inside the try, so that
            // case also returns 0.
            result = mIntent.getIntExtra(tag, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取Long类型的Intent
     */
    public static long getIntentLong(Intent mIntent, String tag) {
        long result = 0;
        try {
            // As in getIntentInteger, a missing key or a null Intent gives 0.
            result = mIntent.getLongExtra(tag, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 指定获取Intent String资源
     */
    public static String getIntentString(Intent mIntent, String tag) {
        String result = "";
        try {
            result = mIntent.getStringExtra(tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getStringExtra returns null for a missing key, and that is normalised here so callers
        // always get a non-null string.
        if (StringUtils.isNull(result)) {
            result = "";
        }
        return result;
    }

    /**
     * 获取服务器客服信息
     */
    public static JSONObject getKfInfo(Context mContext) {
        // The phone number always comes from the stored system info. The two web chat addresses
        // come from the logged-in user's stored record when isLogin holds, and from the system
        // info otherwise.
        JSONObject obj = JsonUtils.parseJsonObject(AppLocalStore.getSystemInfo(mContext, "all", null, 100));
        String kf_fa = "";
        String kf = "";
        String kf_tel;
        if (isLogin(mContext)) {
            kf = AppLocalStore.getUserInfo(mContext, "yunkf_url");
            kf_fa = AppLocalStore.getUserInfo(mContext, "yunkf_fa_url");
        } else {
            kf = JsonUtils.getJsonString(obj, "yunkf_url");
            kf_fa = JsonUtils.getJsonString(obj, "yunkf_fa_url");
        }
        kf_tel = JsonUtils.getJsonString(obj, "kf_tel");
        //组合返回
        JSONObject kfObj = new JSONObject();
        // The keys kf_tel, kf_fa and kf are exactly the type values goKf looks up, so renaming one
        // here breaks that lookup.
        kfObj.put("kf_tel", kf_tel);
        kfObj.put("kf_fa", kf_fa);
        kfObj.put("kf", kf);
        return kfObj;
    }

    /**
     * 返回加密后的支付密码
     */
    public static String getPayPwEncrypt(Context context, String mPayPw) {
        // Appends the stored register_timestamp to the password before hashing with SHA1. The same
        // password therefore gives a different digest whenever the stored timestamp differs.
        return EncryptUtils.encrypt("SHA1", mPayPw + AppLocalStore.getUserInfo(context, "register_timestamp"));
    }

    /**
     * 获取RMB
     */
    public static String getRMB() {
        return "¥";
    }

    /**
     * 获取软键盘显示隐藏监听
     *
     * @param mView 键盘弹起时隐藏、收起时显示的View
     */
    public static void getSoftKeyBoardListener(final Context context, final View mView) {

        // The context is cast to Activity. The view is hidden while the keyboard is up and shown
        // again when it goes down; the reported height is not used.
        KeyboardUtils.get().setListener((Activity) context, new KeyboardUtils.KeyboardListener() {
            @Override
            public void keyBoardShow(int height) {
                mView.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                mView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 拼接每个item，以逗号分隔,默认以（，）分隔
     */
    public static String getStringParams(JSONArray param) {
        // Null or empty input returns an empty string before any work.
        if (param == null || param.size() == 0) {
            return "";
        }
        StringBuilder item = new StringBuilder();
        String mParam = "";
        for (int i = 0; i < param.size(); i++) {
            mParam = param.get(i).toString();
            // Each element is appended with a trailing comma, and the last comma is cut
            // afterwards. For example, ["a", 2] builds "a,2," and returns "a,2". A null element
            // would throw at toString.
            item.append(mParam + ",");
        }
        mParam = item.toString();
        if (mParam.length() != 0) {
            mParam = mParam.substring(0, item.length() - 1);
        }
        return mParam;
    }

    /**
     * 传递不同以实现不同得操作
     */
    public static void goKf(Context mContext, String type) {
        String msg = "";
        JSONObject ob = getKfInfo(mContext);
        // type is both the lookup key into getKfInfo's object and the selector. "kf_tel" dials.
        // Any other key opens the web view, with the consult title for "kf_fa" and the
        // dedicated-service title otherwise. A key with no value falls through to the toast.
        String url = JsonUtils.getJsonString(ob, type);
        if ("kf_tel".equals(type)) {//拨打电话
            if (!StringUtils.isNull(url)) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                Uri data = Uri.parse("tel:" + url);
                intent.setData(data);
                mContext.startActivity(intent);
                return;
            } else {
                msg = "暂时没有客服电话";
            }
        } else {
            if (!StringUtils.isNull(url)) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title",
                        "kf_fa".equals(type) ? "发单咨询" : "专属客服");
                mContext.startActivity(intent);
                return;
            } else {
                msg = "客服小哥睡着了";
            }
        }
        ToastUtils.toastShort(msg);
    }

    /**
     * 隐藏当前页面的键盘
     */
    public static void hintKbTwo(Activity mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        if (imm.isActive()) {
            // getCurrentFocus is null when no view has focus. Both it and its window token are
            // checked, so the hide call only runs with a real token.
            if (mContext.getCurrentFocus() != null)
                if (mContext.getCurrentFocus().getWindowToken() != null) {
                    // 如果开启，关闭软键盘
                    imm.hideSoftInputFromWindow(mContext
                            .getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
        }
    }

    /**
     * 传入饱和值（0到1）
     */
    public static void imToGrayScale(float saturation, ImageView img) {
        ColorMatrix cMatrix = new ColorMatrix();
        // The filter stays on the ImageView and applies to any image it later shows, until another
        // filter replaces it.
        cMatrix.setSaturation(saturation); // 饱和度 0为灰色，1为原色
        // 用cMatrix来创建一个ColorMatrixColorFilter
        ColorMatrixColorFilter cFilter = new ColorMatrixColorFilter(cMatrix);
        // 把滤镜应用到ImageView中间
        img.setColorFilter(cFilter);
    }

    /**
     * 初始化状态栏
     *
     * @param color int color  color资源ID
     */
    public static void initSystemBar(Activity mActivity, boolean isTranslucent, int color) {
        //4.4及以上设置状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            setTranslucentStatus(mActivity, true);
        }

        //自定义的状态栏着色工具类
        StatusBarTintUtil tintManager = new StatusBarTintUtil(mActivity);
        // Tinting runs on every API level, while the translucent flag is only set from 19. color
        // is a colour resource ID, not a colour value.
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(color);
    }

    /**
     * 判断 activity 是否 finish 或者销毁
     */
    public static boolean isDestroy(Activity mActivity) {
        // Short-circuit order matters. A null activity returns true before any call, and
        // isDestroyed, added in API 17, is only called on 17 or later.
        return
                mActivity == null ||
                        mActivity.isFinishing() ||
                        (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed());
    }

    /**
     * 判断是否登录，否则跳转登录页面
     */
    public static boolean isGoLogin(Context context) {
        // Returns true at once when logged in. Otherwise it opens LoginActivity as a side effect
        // and returns false, so callers only need to stop on false.
        if (isLogin(context)) {
            return true;
        }
        context.startActivity(new Intent(context, LoginActivity.class));
        return false;
    }

    /**
     * 是否已经登录
     */
    public static boolean isLogin(Context mContext) {
        //从文件中拿取可用的TK数据
        String token = PrefUtils.getPrefString(mContext, "access_token", "");
        // Login state is just a non-empty access_token in preferences; its validity is not checked
        // here.
        return StringUtils.isNotNull(token);
    }

    /**
     * 是否登录，未登录则跳转登录页面
     */
    public static boolean isLoginAndGo(Context mContext) {
        //从文件中拿取可用的TK数据
        String token = PrefUtils.getPrefString(mContext, "access_token", "");
        // Same test as isLogin, with the login screen opened on failure. The token is read once,
        // so both checks see the same value.
        if (StringUtils.isNull(token)) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        }
        return StringUtils.isNotNull(token);
    }

    /**
     * 是否拥有对应的权限
     */
    public static boolean isPermission(Context mContext, String key, boolean flag) {
        JSONObject obj = null;
        // Permission data is a JSON object stored under "permission". Access is granted only when
        // key maps to 1. An empty store, unparsable JSON, a missing key or any other value all
        // deny, and when flag is true each denial path shows the same toast.
        String jsonString = AppLocalStore.getUserInfo(mContext, "permission");//拿到权限
        if (StringUtils.isNull(jsonString)) {
            if (flag)
                ToastUtils.toastShort("抱歉，该账户暂时不具备此权限!");
            return false;
        }
        try {
            obj = JSONObject.parseObject(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (obj == null) {
            if (flag)
                ToastUtils.toastShort("抱歉，该账户暂时不具备此权限!");
            return false;
        }
        Integer permission = obj.getInteger(key);
        // The null check comes first so a missing key never unboxes null. For example, {"x":1}
        // grants "x", while {"x":0} or {} denies it.
        if (permission != null && permission == 1) {
            return true;
        } else {
            if (flag)
                ToastUtils.toastShort("抱歉，该账户暂时不具备此权限!");
            return false;
        }
    }

    /**
     * 判断用户是否安装QQ客户端
     */
    public static boolean isQQClientAvailable(Context context) {
        // Unlike isQQOrTimInstalled, only this one exact package name counts here, so a device
        // with only the other client returns false.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断对应页面当前键盘是否弹起，弹起则隐藏
     */
    public static void isSoftShowing(Activity mContext) {
        KeyboardUtils.get().isSoftShowing(mContext);
    }

    /**
     * 判断是否测试环境
     */
    public static boolean isTestEnvironment() {
        if ("ydl_oppo".equals("ydl_test")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否已经有完善的用户信息
     */
    public static boolean is_had_register_info(Context mContext) {
        // This check has a side effect: any value other than exactly "Y" opens
        // CompleteInfoActivity and returns false.
        if ("Y".equals(AppLocalStore.getUserInfo(mContext, "is_finish_info"))) {
            return true;
        } else {
            mContext.startActivity(new Intent(mContext, CompleteInfoActivity.class));
            return false;
        }
    }

    /**
     * 强退APP
     */
    public static void killApp() {
        // Activities tracked by ActivityStack are closed first, then System.exit ends the process,
        // so no code after this call runs.
        ActivityStack.getInstance().exit();
        System.exit(0);
    }

    /**
     * 通用方式跳转
     */
    public static void normalJump(Context context, JSONObject obj) {//正常操作跳转
        // action picks the destination. An unknown or missing action, or an h5_link without a url,
        // returns without starting anything. invite_return, god_score and coupon_center are gated
        // by isGoLogin, which opens the login screen itself. activity_center, handle_hall and
        // order_manage all open MainActivity and differ only in the go_main_detail extra.
        String action = JsonUtils.getJsonString(obj, "action");
        Intent mIntent = null;
        if ("h5_link".equals(action)) {
            String url = obj.getString("url");
            if (StringUtils.isNotNull(url)) {
                mIntent = new Intent(context, WebViewActivity.class);
                mIntent.putExtra("url", url);
                // The title may be null when the object has no title key; only the url is
                // required.
                mIntent.putExtra("title", obj.getString("title"));
            } else {
                return;
            }
        } else if ("invite_return".equals(action)) {
            if (isGoLogin(context)) {
                mIntent = new Intent(context, ExtendMainActivity.class);
            } else {
                return;
            }
        } else if ("god_score".equals(action)) {
            if (isGoLogin(context)) {
                mIntent = new Intent(context, WebViewActivity.class);
                mIntent.putExtra("url", ApiUrls.godScoreUrl);
                mIntent.putExtra("title", "大神分");
            } else {
                return;
            }
        } else if ("activity_center".equals(action)) {
            mIntent = new Intent(context, MainActivity.class);
            mIntent.putExtra("go_main_detail", "goActivity");
        } else if ("coupon_center".equals(action)) {
            if (isGoLogin(context)) {
                mIntent = new Intent(context, CouponActivity.class);
                mIntent.putExtra("type", "coupon_get");
            } else {
                return;
            }
        } else if ("handle_hall".equals(action)) {
            mIntent = new Intent(context, MainActivity.class);
            mIntent.putExtra("go_main_detail", "goHall");
        } else if ("order_manage".equals(action)) {
            mIntent = new Intent(context, MainActivity.class);
            mIntent.putExtra("go_main_detail", "goOrder");
        } else {
            return;
        }
        context.startActivity(mIntent);
    }

    /**
     * 判断是否安装QQ或者TIM客户端，安装则打开
     */
    public static void openQQorTim(Context context) {
        // The install check accepts either client, but the launch loop below then matches by
        // package name.
        if (!isQQOrTimInstalled(context)) {
            ToastUtils.toastShort("未安装QQ客户端");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName cn;
        PackageManager mPackageManager = context.getApplicationContext()
                .getPackageManager();
        List<ResolveInfo> mResolveInfoList = mPackageManager
                .queryIntentActivities(intent, 0);
        // Launcher entries are sorted by display name. The loop does not stop at the first match,
        // so every matching entry is started in sorted order.
        Collections.sort(mResolveInfoList,
                new ResolveInfo.DisplayNameComparator(mPackageManager));
        for (ResolveInfo reInfo : mResolveInfoList) {
            String pkgName = reInfo.activityInfo.packageName; // 应用程序的包名
            String className = reInfo.activityInfo.name; // 该应用程序的主Activity
            // contains matches any package containing "mobileqq", while the second branch needs an
            // exact name.
            if (pkgName.contains("mobileqq")) {
                cn = new ComponentName(pkgName, className);
                Intent mIntent = new Intent();
                mIntent.setComponent(cn);
                // FLAG_ACTIVITY_NEW_TASK allows the start from a non-Activity context and opens
                // the other app in its own task.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
            } else if (pkgName.equals("com.tencent.tim")) {
                cn = new ComponentName(pkgName, className);
                Intent mIntent = new Intent();
                mIntent.setComponent(cn);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
            }
        }
    }

    /**
     * 判断是否安装微信客户端，安装则打开微信客户端
     */
    public static void openWx(Context context) {
        if (!isWeChatInstalled(context)) {
            ToastUtils.toastShort("未安装微信客户端");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName cn;
        PackageManager mPackageManager = context.getApplicationContext()
                .getPackageManager();
        List<ResolveInfo> mResolveInfoList = mPackageManager
                .queryIntentActivities(intent, 0);
        Collections.sort(mResolveInfoList,
                new ResolveInfo.DisplayNameComparator(mPackageManager));
        for (ResolveInfo reInfo : mResolveInfoList) {
            String pkgName = reInfo.activityInfo.packageName; // 应用程序的包名
            String className = reInfo.activityInfo.name; // 该应用程序的主Activity
            // Same flow as openQQorTim with a single contains test: every launcher entry whose
            // package contains the string is started.
            if (pkgName.contains("com.tencent.mm")) {
                cn = new ComponentName(pkgName, className);
                Intent mIntent = new Intent();
                mIntent.setComponent(cn);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
            }
        }
    }

    /**
     * 获取随机值（传入最大值）
     */
    public static int random(int mn) {
        // Math.random() scaled by Integer.MAX_VALUE truncates to 0 through MAX_VALUE-1, and % mn
        // maps that into 0 through mn-1 for positive mn. For example, 0.5 gives 1073741823, and
        // with mn 10 the result is 3. An mn of zero throws ArithmeticException.
        return (int) (Math.random() * Integer.MAX_VALUE) % mn;
    }

    /**
     * 加载轮播图
     */
    public static void setBanner(final Context context, Banner banner, final JSONArray array) {
        // Null or empty data hides the banner and returns before any loader is set.
        if (array == null || array.size() == 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        List<String> bannerList = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            // Image URLs are collected in array order, so a click position indexes the same entry
            // in array. getJSONObject assumes every element is an object.
            bannerList.add(array.getJSONObject(i).getString("image"));
        }
        if (bannerList.size() == 0) {
            return;
        }
//设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(bannerList);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Accordion);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                // position is used against the original array, and the whole entry, including its
                // action, is passed to normalJump.
                JSONObject obj = array.getJSONObject(position);
                CommonUtils.normalJump(context, obj);
            }
        });
        // start is called last, after the loader, images and listener are all set.
        banner.start();
    }

    /**
     * 展示数据空视图
     */
    public static void setEmptyView(View view, int size) {
        // Shows the empty view only when size is exactly zero; any other value, including a
        // negative one, hides it.
        view.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 触发事件
     */
    public static void setEventClick(Context context, String text) {
        // Forwards straight to MobclickAgent with the event id. The overloads below add attribute
        // pairs.
        MobclickAgent.onEvent(context, text);
    }

    public static void setEventClick(Context context, String text, String key, String childText) {
        // Wraps one key/value attribute in a new map, so both attribute overloads end in the map
        // version.
        Map<String, String> mapList = new HashMap<>();
        mapList.put(key, childText);
        setEventClick(context, text, mapList);
    }

    /**
     * 触发事件（Map添加对应的分析参数）
     */
    public static void setEventClick(Context context, String text, Map<String, String> mapList) {
        MobclickAgent.onEvent(context, text, mapList);
    }

    /**
     * 指定大图显示
     */
    @SuppressLint("CheckResult")
    public static void setImage(Context context, @Nullable Object url, int mErrorId, ImageView img) {
        try {
            // -1 means no placeholder. Any other id is shown both while loading and on failure,
            // while -1 loads with neither. Exceptions thrown here are only logged.
            if (mErrorId != -1) {
                Glide.with(context).load(url).error(mErrorId).
                        placeholder(mErrorId).into(img);
            } else {
                Glide.with(context).load(url).into(img);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    public static void setImage(Context context, @Nullable Object url, ImageView img) {
        try {
            // Uses the app's load-failure image only on error, with no placeholder while loading.
            Glide.with(context).load(url).error(R.mipmap.ic_img_load_fail).into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    public static void setImage(Context context, @Nullable Object url, CircleImageView img) {
        // Same behaviour as the ImageView overload, for a CircleImageView target.
        try {
            Glide.with(context).load(url).error(R.mipmap.ic_img_load_fail).into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 指定TextView资源的图标(左边)
     */
    public static void setPaddingImage(Context mContext, int mImageId, TextView view) {
        // The drawable is sized to its minimum width and height and placed only in the left slot.
        // The top, right and bottom slots are cleared to null.
        Drawable drawable = mContext.getResources().getDrawable(mImageId);
        // / 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 设置ImageView
     */
    public static boolean setShowImageView(Context context, String url, ImageView img) {
        // An empty url hides the view and returns false. Otherwise the view is made visible before
        // loading, and true is returned even if loading later fails.
        if (StringUtils.isNull(url)) {
            img.setVisibility(View.GONE);
            return false;
        } else {
            img.setVisibility(View.VISIBLE);
            try {
                CommonUtils.setImage(context, url, img);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * 指定TextView是否展示
     */
    public static boolean setShowTextView(String content, TextView view) {
        // Text is set only when non-empty, so a hidden view keeps whatever text it had before.
        if (StringUtils.isNull(content)) {
            view.setVisibility(View.GONE);
            return false;
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(content);
            return true;
        }
    }

    /**
     * 修改控件大小
     */
    public static void setViewSize(int width, int height, View mView) {
        // getLayoutParams is null for a view never given params, so this expects a view already
        // inflated into a layout. Values are pixels or the ViewGroup.LayoutParams constants.
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        params.height = height;
        params.width = width;
        mView.setLayoutParams(params);
    }

    /**
     * 大图展示
     */
    public static void showBigPic(String mUrl, Context context) {
        if (StringUtils.isNull(mUrl)) {
            ToastUtils.toastShort("查看图片失败!");
        } else {
            try {
                // A one-item list lets the single-url call use the same preview as the list
                // overload. The Activity cast sits inside the try, so a non-Activity context is
                // only logged.
                ArrayList<String> mList = new ArrayList<>();
                mList.clear();
                mList.add(mUrl);
                PhotoPreview.builder()
                        .setPhotos(mList).setShowDeleteButton(false)
                        .start((Activity) context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 大图展示
     */
    public static void showBigPic(ArrayList<String> url, Context context) {
        // A null or empty list shows the failure toast instead of opening an empty preview. The
        // delete button is hidden in both overloads.
        if (url == null || url.size() == 0) {
            ToastUtils.toastShort("查看图片失败!");
        } else {
            try {
                PhotoPreview.builder()
                        .setPhotos(url).setShowDeleteButton(false)
                        .start((Activity) context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param bmSrc 原图
     * @return 返回处理后的图片
     * @des 图片置灰处理
     */
    public static Bitmap toGrayScale(Bitmap bmSrc) {
        int width, height;
        height = bmSrc.getHeight();
        width = bmSrc.getWidth();
        // RGB_565 has no alpha channel, so transparency in the source is not kept. The new bitmap
        // has the same size, and the source is left untouched for the caller to manage.
        Bitmap bmpGrayScale = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmpGrayScale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0.0f);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        // Drawing at 0,0 through the zero-saturation paint writes a grey copy of every source
        // pixel into the new bitmap.
        c.drawBitmap(bmSrc, 0, 0, paint);
        return bmpGrayScale;
    }
}
