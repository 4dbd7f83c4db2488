/*
 * Central HTTP client whose helper methods all route through request(). request() adds the stored
 * access token and a signature to the parameters, posts them with OkGo along with app headers, and
 * passes the parsed JSON to the caller's Handler. The helpers only fill in endpoint-specific
 * parameters and choose whether a loading dialog shows and whether auth errors send the user to
 * login. Replies arrive as a Message whose what comes from getWhat, so a caller passing 0 to 10
 * receives a remapped code. Network or HTTP failures never reach the Handler; they only show a
 * toast.
 */
package com.velsatia.elephant.network;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.ui.my.login.LoginActivity;
import com.velsatia.elephant.ui.my.setUp.RegisterInfoActivity;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.EncryptUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.LoginProgressDialogHelper;
import com.velsatia.elephant.utils.ParamSorter;
import com.velsatia.elephant.utils.PrefUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Desction:http请求客户端
 */
public class ApiClient {
    /**
     * Asks the server to send a verification code, passing type, mobile, platform and captcha; the
     * dialog is shown and auth errors redirect to login.
     */
    public void getCodeRequest(Context context, String phone, String captcha, String type, Handler handler, int what) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("mobile", phone);
        params.put("platform", "android");
        params.put("captcha", captcha);
        getInstance().request(context, ApiUrls.sendVerificationUrl, params, handler, what, true, "", true);
    }

    /**
     * Sends the entered code and mobile number to the check endpoint, with the same dialog and
     * login-redirect flags as getCodeRequest.
     */
    public void check_verification(Context context, String captcha, String mobile, Handler handler, int what) {
        Map<String, String> params = new HashMap<>();
        params.put("captcha", captcha);
        params.put("mobile", mobile);
        getInstance().request(context, ApiUrls.checkVerificationUrl, params, handler, what, true, "", true);
    }

    /**
     * Lazily creates the single shared instance on first use; the object itself keeps no
     * per-request state.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    private static ApiClient instance;

    /**
     * Sends no parameters beyond the token and signature that request() adds; the dialog and
     * login-redirect behaviour are left to the caller.
     */
    public static void getUserInfoRequest(Context context, Handler handler, int what, boolean showDialog, boolean goLoginOnAuthError) {
        HashMap<String, String> params = new HashMap<>();
        ApiClient.getInstance().request(context, ApiUrls.accountInfoUrl, params, handler, what, showDialog, "", goLoginOnAuthError);
    }

    public void loginOut(Context context, Handler handler, int what) {
        HashMap<String, String> params = new HashMap<>();
        // Login redirect is off, so an auth-error status on logout does not open the login screen.
        ApiClient.getInstance().request(context, ApiUrls.logoutUrl, params, handler, what, true, "", false);
    }

    public void registerAlipush(Context context) {
        String aliPushDeviceId;
        // The push device id is cached in preferences under ali_push_deviceId.
        aliPushDeviceId = PrefUtils.getPrefString("ali_push_deviceId", "");
        Log.d("flag", "DeviceId=registerAlipush取出===" + aliPushDeviceId);

        // An empty cached value means the id has not been stored yet, so it is fetched from the
        // push SDK and saved for later calls.
        if (aliPushDeviceId.equals("")) {
            //注册推送
            aliPushDeviceId = PushServiceFactory.getCloudPushService().getDeviceId();
            Log.d("flag", "DeviceId=2次获取=" + aliPushDeviceId);
            PrefUtils.setPrefString(context, "ali_push_deviceId", aliPushDeviceId);
        }
        // Returns without any request when no id is available, so the server is never sent an
        // empty push id.
        if (StringUtils.isNull(aliPushDeviceId)) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("ali_push_id", aliPushDeviceId);
        // No Handler and no dialog, so the reply is only logged; what 100 is outside getWhat's
        // mapped range and would pass through unchanged.
        ApiClient.getInstance().request(context, ApiUrls.registerAliPushUrl, params, null, 100, false, "", false);
    }

    /**
     * params must be a mutable map, because access_token and sign are added to the caller's map in
     * place.
     */
    public void request(Context context, String url, final Map<String, String> params, final Handler handler, final int what, boolean showDialog, String loadingMsg, final boolean goLoginOnAuthError) {
        // A missing token is sent and signed as an empty string, so requests made before login
        // still go out.
        String access_token = PrefUtils.getPrefString("access_token", "");
        params.put("access_token", access_token);
        // The signature is SHA1 over the MD5 of the sorted parameters (which already include
        // access_token) followed by the token again; sign is added after this, so it is not part
        // of its own input.
        String sign = EncryptUtils.encrypt("SHA1", EncryptUtils.encrypt("MD5", ParamSorter.sort(params)) + access_token);
        params.put("sign", sign);
        // keep the token and signature out of the log
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("access_token");
        logParams.remove("sign");
        Log.d("flag", "网址:" + url + "\n参数:" + logParams.toString());

        // Tagging with the context lets OkGo cancel this request by that tag.
        OkGo.<String>post(url)//
                .params(params, true)
                .tag(context)
                .headers(buildHeaders(context))
                .execute(new LoadingCallback(context, showDialog, loadingMsg) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("flag", "结果:" + response.body().toString());
                        JSONObject obj = JsonUtils.parseJsonObject(response.body());

                        int status = JsonUtils.getJsonInteger(obj, "status");

                        // Only requests flagged goLoginOnAuthError send the user to login on statuses
                        // 2, 3 or 10001; the handler still receives the response afterwards.
                        if (goLoginOnAuthError && (status == 2 || status == 3 || status == 10001)) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.putExtra("login_type", 1);
                            context.startActivity(intent);
                        }

                        // Status 12006 opens the registration-info screen whatever
                        // goLoginOnAuthError is.
                        if (status == 12006) {
                            Intent intent = new Intent(context, RegisterInfoActivity.class);
                            context.startActivity(intent);

                        }
                        if (handler != null) {
                            // Example: what 3 arrives as 2148, while an unmapped value such as 100
                            // arrives unchanged.
                            Message msg = handler.obtainMessage(getWhat(what));
                            msg.obj = obj;
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Schedules a dialog dismissal 200 ms later; LoadingCallback.onFinish
                        // schedules the same dismissal when showDialog is set.
                        if (showDialog) {
                            try {
                                // new Handler() binds to the looper of the thread running this
                                // callback.
                                new Handler().postDelayed(new Runnable() {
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
                        String msg = "";
                        // Code -1 is reported as a network connection problem, 500 as a server
                        // fault, and any other code is written into the toast text, so a 404 shows
                        // 404.
                        if (response.code() == -1) {
                            msg = "网络异常,请检查您的网络连接!";
                        } else if (response.code() == 500) {
                            msg = "服务异常,请联系客服处理";
                        } else {
                            msg = "错误码=" + response.code() + ",请联系客服处理";
                        }
                        ToastUtils.toastShort(msg);
                    }
                });
    }

    /**
     * 获取系统信息的请求
     */
    public static void getSystemInfoRequest(Context context, Handler handler, int what) {
        // Sends only the platform name, with no dialog and no login redirect.
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        getInstance().request(context, ApiUrls.systemInfoUrl, params, handler, what, false, "", false);
    }

    /**
     * 获取游戏分类列表的请求
     */
    public static void getGameInfoRequest(Context context, Handler handler, int what) {
        // Posts an empty type parameter to ApiUrls.orderServerCodeUrl, with no dialog and no login
        // redirect.
        Map<String, String> params = new HashMap<>();
        params.put("type", "");
        getInstance().request(context, ApiUrls.orderServerCodeUrl, params, handler, what, false, "", false);
    }

    /**
     * These headers are attached to every request: the platform, the device's Android ID and the
     * app version name.
     */
    private HttpHeaders buildHeaders(Context context) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("X-APP-OS", "android");
        httpHeaders.put("X-APP-ID", CommonUtils.getAndroidId(context));
        httpHeaders.put("X-APP-VERSION", CommonUtils.getCurrentVersionName(context));
        return httpHeaders;
    }


    /**
     * Maps request codes 0 to 10 onto message codes: 0 becomes 2144, 1 to 8 become 2146 to 2153, 9
     * becomes 2160 and 10 becomes 2161, the same code ExtendImageAdapter sends on long press; any
     * other value passes through unchanged.
     */
    public int getWhat(int i) {
        int what = i;
        switch (i) {
            case 0:
                what = 2144;
                break;
            case 1:
                what = 2146;
                break;
            case 2:
                what = 2147;
                break;
            case 3:
                what = 2148;
                break;
            case 4:
                what = 2149;
                break;
            case 5:
                what = 2150;
                break;
            case 6:
                what = 2151;
                break;
            case 7:
                what = 2152;
                break;
            case 8:
                what = 2153;
                break;
            case 9:
                what = 2160;
                break;
            case 10:
                what = 2161;
                break;
            default:
                break;
        }
        return what;
    }

}
