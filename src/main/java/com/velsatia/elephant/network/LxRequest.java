/*
 * Sends signed POST requests to the app's backend and turns each JSON reply into a Handler
 * message. Every call goes through request(). It adds the stored access token, computes a sign
 * over the sorted parameters and posts them with OkGo, tagged by the context. On success it may
 * open the login or registration screen, depending on the reply's status, before it delivers the
 * parsed object. The helpers below only build the parameter map for one endpoint and choose the
 * loading dialog and login-redirect flags. getWhat maps the caller's index to the message what
 * value, so receivers must match on the mapped value.
 */
package com.velsatia.elephant.network;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.velsatia.elephant.ui.my.login.LoginActivity;
import com.velsatia.elephant.ui.my.setUp.RegisterInfoActivity;
import com.velsatia.elephant.utils.EncryptUtils;
import com.velsatia.elephant.utils.LoginProgressDialogHelper;
import com.velsatia.elephant.utils.PrefUtils;
import com.velsatia.elephant.utils.ParamSorter;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class LxRequest {
    private static LxRequest mInstance;

    /**
     * 获得实例对象
     *
     * @return
     */
    public static LxRequest getInstance() {
        // Created on first use; every later call returns the same object.
        if (mInstance == null) {
            mInstance = new LxRequest();
        }
        return mInstance;
    }

    /**
     * 请求:
     * @param context           上下文
     * @param url               网址
     * @param map_param         参数
     * @param handler           回调
     * @param index             上层发送过来的标识,经 getWhat 转换后作为 handler 的 what
     * @param isLoading         是否显示等待框
     * @param loadingMsg        等待框的文字
     * @param isGoLogin         当遇到2,3,10001会自动跳去登录,true会执行
     *
     */
    public void request(final Context context, String url, Map<String, String> map_param, final Handler handler, int index, final boolean isLoading, String loadingMsg, final boolean isGoLogin) {

        // When no token is stored, the request still carries an access_token entry, holding an
        // empty string.
        String token = PrefUtils.getPrefString("access_token","");
        // This writes into the caller's map, so after the call that map also holds access_token
        // and sign. The token goes in before signing, so it is part of the sorted string.
        map_param.put("access_token", token);
        // The sign is built in two steps. The string from ParamSorter.sort goes through
        // EncryptUtils with "MD5", the token is appended to that result, and the whole goes
        // through EncryptUtils with "SHA1". The sign entry is added afterwards, so it is never
        // part of its own input.
        String sign = EncryptUtils.encrypt("SHA1",EncryptUtils.encrypt("MD5", ParamSorter.sort(map_param)) + token);
        map_param.put("sign",sign);
        // 日志中不输出 access_token
        Map<String, String> log_param = new HashMap<>(map_param);
        log_param.remove("access_token");
        Log.d("flag", "网址:" + url + "\n参数:" + log_param.toString());

        // The request is grouped under the context as its OkGo tag. The dialog callback shows and
        // hides the loading dialog around it.
        OkGo.<String>post(url)
                .params(map_param, true)
                .tag(context)
                .execute(new StringDialogCallback(context, isLoading, loadingMsg) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("flag", "结果:" + response.body().toString());
                        // The body is read as a JSON object with an integer status field, and that
                        // same parsed object is what the handler receives.
                        JSONObject object = JSON.parseObject(response.body());
                        int status = object.getInteger("status");

                        // Redirects to login only when the caller asked for it, passing login_type
                        // set to 1.
                        if (isGoLogin){
                            if (status == 2 || status == 3||status==10001) {
                                Intent intent = new Intent(context,LoginActivity.class);
                                intent.putExtra("login_type",1);
                                context.startActivity(intent);
                            }
                        }

                        // This check runs whatever isGoLogin is. Neither redirect stops the
                        // message below from being sent.
                        if (status == 12006) {
                            Intent intent = new Intent(context,RegisterInfoActivity.class);
                            context.startActivity(intent);
                        }

                        // Callers that pass a null handler, such as registerAlipush, get no
                        // result. The what value comes from getWhat; for example, index 3 gives
                        // 2148.
                        if (handler != null) {
                            Message message = handler.obtainMessage(getWhat(index));
                            message.obj = object;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Hides the dialog after the same 200 ms delay used in
                        // StringDialogCallback.onFinish. The outer try catches a failure to create
                        // the Handler, which needs a Looper on the current thread.
                        if (isLoading) {
                            try {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            LoginProgressDialogHelper.dismissDialog();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 200);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // A code of -1 is treated as no network connection, and any other code is
                        // shown to the user in the toast.
                        if (response.code() == -1) {
                            ToastUtils.toastShort("网络异常,请检查您的网络连接!");
                        } else {
                            ToastUtils.toastShort("错误码=" + response.code() + ",请联系管理人员或者是客服人员!");
                        }
                    }
                });
    }

    /**
     * 获取新的handler标识
     *
     * @param index 接口编号
     * @return 新标识
     */
    public int getWhat(int index) {
        int handler_what;
        // Indexes 1 to 8 map to 2146 to 2153 in order, and 9 and 10 map to 2160 and 2161. Any
        // other index is returned unchanged; for example, 5 gives 2150 and 100 gives 100.
        switch (index) {
            case 1:
                handler_what = 2146;
                break;
            case 2:
                handler_what = 2147;
                break;
            case 3:
                handler_what = 2148;
                break;
            case 4:
                handler_what = 2149;
                break;
            case 5:
                handler_what = 2150;
                break;
            case 6:
                handler_what = 2151;
                break;
            case 7:
                handler_what = 2152;
                break;
            case 8:
                handler_what = 2153;
                break;
            case 9:
                handler_what = 2160;
                break;
            case 10:
                handler_what = 2161;
                break;
            default:
                handler_what = index;
                break;
        }
        return handler_what;
    }

    /** 接口1……————————————————————————我的跳转链接中一些游戏的信息————————————————*/
    public static void getGameInfoRequest(Context context, Handler handler, int index) {
        Map<String, String> map_param = new HashMap<>();
        // type is sent as an empty string, with no loading dialog and no login redirect.
        map_param.put("type", "");
        LxRequest.getInstance().request(context, "https://www.app-host.example/api/dailian/order/server_code", map_param, handler, index, false, "", false);
    }

    /** 接口2……————————————————————————系统信息————————————————*/
    public static void getSystemInfoRequest(Context context, Handler handler, int index) {
        Map<String, String> map_param = new HashMap<>();
        map_param.put("platform", "android");
        LxRequest.getInstance().request(context, "https://www.app-host.example/api/dailian/system_info", map_param, handler, index, false, "", false);
    }

    /**
     * 接口3——用户详细信息
    * */
    public static void  getUserInfoRequest(Context context, Handler handler, int index, boolean isLoading,boolean isGoLogin) {
        // There are no endpoint-specific parameters: only the token and sign added by request are
        // posted, and the caller decides the dialog and redirect flags.
        Map<String, String> map_params = new HashMap<>();
        LxRequest.getInstance().request(context, "https://www.app-host.example/api/dailian/account/info", map_params, handler, index, isLoading, "", isGoLogin);

    }

    /***
     * 阿里推送，注册数据到服务器
     */
    public void registerAlipush(final Context context){
        // The device id is cached in preferences. An empty value means nothing is cached yet, so
        // the id is read from the push service and stored for next time.
        String registerID = PrefUtils.getPrefString("ali_push_deviceId","");
        Log.d("flag","DeviceId=registerAlipush取出==="+registerID);
        final String finalRegisterID;
        if (registerID.equals("")) {
            CloudPushService pushService = PushServiceFactory.getCloudPushService();
            registerID = pushService.getDeviceId();
            Log.d("flag","DeviceId=2次获取="+registerID);
            PrefUtils.setPrefString(context, "ali_push_deviceId", registerID);
        }

        finalRegisterID = registerID;
        Map<String, String> map = new HashMap<>();
        map.put("ali_push_id",finalRegisterID);
        // Sent with a null handler, so no message comes back; index 100 would pass through getWhat
        // unchanged.
        LxRequest.getInstance().request(context, "https://www.app-host.example/api/dailian/account/register_ali_push", map, null, 100, false, "", false);
    }

    /**
     * 退出登录
     */
    public void loginOut(Context context,Handler handler,int index) {
        Map<String, String> map = new HashMap<>();
        // Shows the loading dialog but never redirects to login.
        LxRequest.getInstance().request(context, "https://www.app-host.example/api/dailian/account/logout", map, handler, index, true, "", false);
    }

    /**
     * 发送验证码
     */
    public void getCodeRequest(final Context context, String input_mobile, String captcha, String type, Handler handler, int index) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("mobile", input_mobile);
        map.put("platform", "android"); //设置平台
        map.put("captcha", captcha);

        // Shows the loading dialog and allows the login redirect on the status codes handled in
        // request.
        LxRequest.getInstance().request(context, "https://www.app-host.example/api/dailian/home/send_verification", map, handler, index, true, "", true);
    }



    /**
     * 校验验证码
     */
    public void check_verification(final Context context, String code, String input_mobile, Handler handler, int index) {
        Map<String, String> map = new HashMap<>();
        map.put("captcha", code);
        map.put("mobile", input_mobile);

        // Uses the same dialog and redirect settings as getCodeRequest, but sends only captcha and
        // mobile.
        LxRequest.getInstance().request(context, "https://www.app-host.example/api/dailian/check_verification", map, handler, index, true, "", true);
    }



}
