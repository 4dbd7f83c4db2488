/*
 * Drives sign-in by SMS code or by password, plus QQ and WeChat authorization, and switches the
 * form between the two modes through loginMode and updateLoginMode. Every network call hands
 * messageHandler to ApiClient. Each reply comes back through the weakly held handler to
 * handleResponse, which picks the next step by the message's what value. An account check may lead
 * to the hashed password login, login replies go through handleLoginResult, and a social login
 * reply may open the mobile binding screen. Fields such as mobile, password, loginType and the
 * third-party tokens are shared state: click and the callbacks write them, and the request
 * builders read them.
 */
package com.velsatia.elephant.ui.my.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.bean.TypedValue;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.config.AppConfig;
import com.velsatia.elephant.dialog.LogoutActivity;
import com.velsatia.elephant.dialog.LoginErrorDialog;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.ui.my.setUp.EnvironmentActivity;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.EncryptUtils;
import com.velsatia.elephant.utils.InputUtils;
import com.velsatia.elephant.utils.InputValidator;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.LoginProgressDialogHelper;
import com.velsatia.elephant.utils.NetworkUtils;
import com.velsatia.elephant.utils.CountDownTimerUtils;
import com.velsatia.elephant.utils.StatusBarUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.WebViewActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录
 */

public class LoginActivity extends BaseActivity {
    /**
     * Holds the raw input until the account check succeeds. handleResponse then replaces it with
     * the salted SHA1 digest that loginWithPassword sends.
     */
    private String password = "";
    private String mobile = "";
    private String captcha = "";
    private String inviteCode = "";
    private JSONObject verifyCodeInfo;
    private int loginMode = 1;      //默认1:验证码登录  0：账号密码
    /**
     * Set to "wx" or "qq" by authListener, and passed on to the binding screen when the social
     * login reply has status 1.
     */
    private String loginType;
    private String qqToken;
    /**
     * Each authorization fills only one of qqToken and wxUnionId. The other keeps its previous
     * value and is still sent in the binding screen extras.
     */
    private String wxUnionId = "";
    /**
     * Read from the launching intent in initView. Type "logout_other" opens LogoutActivity on top
     * of this screen.
     */
    private String intentType = "";
    @BindView(R.id.tv_environment)
    TextView tv_environment;    //环境
    @BindView(R.id.tv_title)
    TextView tv_title;          //标题
    @BindView(R.id.tv_switch_psw)
    TextView tv_switch_psw;     //切换方式
    @BindView(R.id.tv_find_password)
    TextView tv_find_password;  //找回密码
    @BindView(R.id.btn_login)
    Button btn_login;           //登录/注册
    @BindView(R.id.ed_mobile)
    EditText ed_mobile;         //手机号
    @BindView(R.id.ed_password)
    EditText ed_password;       //密码
    @BindView(R.id.ll_login_code)
    LinearLayout ll_login_code; //验证码登录区
    @BindView(R.id.ll_invite_code_out)
    LinearLayout ll_invite_code_out;    //推荐码区域
    @BindView(R.id.ed_captcha)
    EditText ed_captcha;                //验证码
    @BindView(R.id.tv_countdown)
    TextView tv_countdown;      //获取验证码
    @BindView(R.id.iv_login_qq)
    ImageView im_qq_login;      //QQ登录
    /**
     * Created in initView with a 60000 ms span and a 1000 ms step, which gives 60 one-second ticks
     * on tv_countdown. It starts only when the code request reply has status 0.
     */
    private CountDownTimerUtils countDownTimer = null;
    @BindView(R.id.ll_invite_code)
    LinearLayout ll_invite_code;        //推荐码输入框
    @BindView(R.id.ed_invite_code)
    EditText ed_invite_code;            //推荐码
    @BindView(R.id.iv_check)
    ImageView iv_check;                 //协议选中
    /**
     * Gates the login button and both social logins. It is toggled by the check icon and starts
     * false on every new activity.
     */
    private boolean agreedPolicy = false;
    /**
     * Decides where goMain and goBackToMain lead after this screen closes.
     */
    private String loginFrom = "";

    /**
     * Static with a weak reference, so pending replies do not keep a finished activity alive.
     * Replies that arrive after it is collected are ignored.
     */
    private static class LoginMessageHandler extends Handler {
        WeakReference<LoginActivity> activityRef;

        LoginMessageHandler(LoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoginActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleResponse(msg);
            }
        }
    }

    private Handler messageHandler = new LoginMessageHandler(this);

    /**
     * Receives UMeng authorization results. A usable one starts loginThirdParty with either the
     * WeChat uid or the QQ access token.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.d("tag", "开始第三方登录");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Null data returns here, before the deleteOauth call at the end.
            if (data == null) {
                return;
            }
            if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                //微信登录
                loginType = "wx";
                wxUnionId = data.get("uid"); //授权的uid
                if (StringUtils.isNotNull(wxUnionId)) {
                    loginThirdParty(loginType, "", wxUnionId);
                } else {
                    ToastUtils.toastShort("请重新授权");
                }
            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                //QQ登录
                loginType = "qq";
                qqToken = data.get("accessToken"); //授权的accessToken
                if (StringUtils.isNotNull(qqToken)) {
                    loginThirdParty(loginType, qqToken, "");
                } else {
                    ToastUtils.toastShort("请重新授权");
                }
            }
            // Runs for every non-null completion, including the cases that only toast a request to
            // authorize again.
            UMShareAPI.get(context).deleteOauth(LoginActivity.this, platform, authListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // For WeChat and QQ, only an error message containing "2008" produces a toast. Other
            // errors on these two platforms are neither shown nor logged.
            if (platform.equals(SHARE_MEDIA.WEIXIN) || platform.equals(SHARE_MEDIA.QQ)) {
                if (t.getMessage().contains("2008")) {
                    ToastUtils.toastShort("没有安装应用,请安装后重试");
                }
            } else {
                ToastUtils.toastShort("授权失败");
                Log.d("tag", "授权失败:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            if (platform.equals(SHARE_MEDIA.WEIXIN)) {

            } else if (platform.equals(SHARE_MEDIA.QQ)) {

            }
        }
    };

    /**
     * Each branch consumes a JSON reply: 2115 feeds loginByVerifyCode, 2147 and 2148 go through
     * handleLoginResult, 2151 saves system data, 2150 starts the countdown and 2146 reacts to the
     * account check.
     */
    private void handleResponse(Message msg) {
        switch (msg.what) {
            case 2115:
                verifyCodeInfo = (JSONObject) msg.obj;
                loginByVerifyCode(verifyCodeInfo);
                break;
            case 2147:
                // handleLoginResult returns true only for statuses other than 0 and 10004. So the
                // captcha is cleared only after a rejected attempt that stays on this screen.
                if (handleLoginResult((JSONObject) msg.obj)) {
                    //清除验证码
                    ed_captcha.setText("");
                    captcha = "";
                }
                break;
            case 2148:
                JSONObject socialiteLoginResponse = (JSONObject) msg.obj;
                if (handleLoginResult(socialiteLoginResponse)) {
                    //第三方登录
                    int status = socialiteLoginResponse.getInteger("status");
                    // Status 1 reaches this point because handleLoginResult returned true for it.
                    // It opens SocialBindMobile with the platform and both tokens, then closes
                    // this screen.
                    if (status == 1) {
                        //跳绑定页面
                        launchActivityWithThreeExtras(SocialBindMobile.class, "type", loginType, "qq_token", qqToken, "wx_union_id", wxUnionId);
                        finish();
                    }
                }
                break;
            case 2151:
                //获取系统参数
                JSONObject result = (JSONObject) msg.obj;
                int code = result.getInteger("status");
                if (code == 0) {
                    AppLocalStore.saveSystemInfo(this, JsonUtils.getJsonObject(result, "data"));
                }
                break;
            case 2150:
                JSONObject object = (JSONObject) msg.obj;
                if (object.getInteger("status") == 0) {
                    // The countdown starts only on status 0, and the server message is toasted
                    // either way.
                    countDownTimer.start();
                }
                ToastUtils.toastShort(object.getString("message"));
                break;
            case 2146:
                JSONObject accountCheckResponse = (JSONObject) msg.obj;
                if (accountCheckResponse.getInteger("status") == 0) {
                    ll_invite_code.setVisibility(View.GONE);
                    if (loginMode == 0) {
                        // The salt is the account's created_timestamp, appended as decimal text
                        // before hashing. For example, password abc with 12345 becomes the SHA1 of
                        // abc12345. The hash replaces password, and click reads the field again
                        // before the next check.
                        int lastGeneratePwdTime = JsonUtils.getJsonInteger(JsonUtils.getJsonObject(accountCheckResponse, "data"), "created_timestamp");
                        String passwordWithLastGeneratePwdTime = password + lastGeneratePwdTime;
                        password = EncryptUtils.encrypt("SHA1", passwordWithLastGeneratePwdTime);
                        loginWithPassword();
                    }
                } else {
                    // Any non-zero status shows the invite box, but only in code mode.
                    if (loginMode == 1) ll_invite_code.setVisibility(View.VISIBLE);
                    else ll_invite_code.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    private void showHintDialog(JSONObject message) {
        // The dialog receives the reply data and messageHandler. It is shown only while this
        // activity is not destroyed.
        LoginErrorDialog dialog = new LoginErrorDialog(this, message, messageHandler);
        if (!CommonUtils.isDestroy(this)) dialog.show();
    }

    // $bindType "", 微信传 "wx"，QQ传 "qq"
    // $qqToken ""
    // $wxUnionId ""
    private void loginThirdParty(String bindType, String qqToken, String wxUnionId) {
        // Sends the full sign-up field set, left blank except for bind_type, the token pair, login
        // type, platform and device id.
        LoginProgressDialogHelper.show(this, "正在登录中");
        HashMap<String, String> map = new HashMap<>();
        map.put("bind_type", bindType);
        map.put("login_type", "login");
        map.put("platform", "android");
        map.put("device_id", CommonUtils.getAndroidId(this));
        map.put("qq_token", qqToken);
        map.put("wx_union_id", wxUnionId);
        map.put("account_name", "");
        map.put("password", "");
        map.put("pwd_type", "");
        map.put("password_confirmation", "");
        map.put("mobile", "");
        map.put("captcha", "");
        map.put("invite", "");
        ApiClient.getInstance().request(this, ApiUrls.socialiteLoginUrl, map, messageHandler, 3, false, "", false);
    }

    private void loginByVerifyCode(JSONObject result) {
        LoginProgressDialogHelper.show(this, "正在登录中");
        HashMap<String, String> map = new HashMap<>();
        // Takes verify_code and code from the reply payload and posts them as verify_code and
        // captcha.
        map.put("verify_code", result.getString("verify_code"));
        map.put("captcha", result.getString("code"));
        map.put("device_id", CommonUtils.getAndroidId(this));
        map.put("platform", "android");
        ApiClient.getInstance().request(this, ApiUrls.loginVerifyCodeUrl, map, messageHandler, 2, false, "", false);
    }

    private boolean handleLoginResult(JSONObject result) {
        // Dismisses the progress dialog and toasts the server message for every status. Status 0
        // marks three order lists as changed, saves the user data and posts a login refresh event.
        // It then either registers push and calls goMain, or just finishes when there is no
        // register info. Status 10004 shows the hint dialog. Both return false, so callers act
        // only on other statuses.
        LoginProgressDialogHelper.dismissDialog();

        String message = result.getString("message");
        int status = result.getInteger("status");
        ToastUtils.toastShort(message);
        if (status == 0) {
            AppConfig.IS_SD_ORDER_CHANGED = true;
            AppConfig.IS_HALL_ORDER_CHANGED = true;
            AppConfig.IS_PUB_ORDER_CHANGED = true;
            AppLocalStore.saveUserInfo(this, JsonUtils.getJsonObject(result, "data"));
            EventBus.getDefault().post(new TypedValue("event_bus_login_refresh", ""));
            //判断是否已有注册信息
            if (CommonUtils.is_had_register_info(this)) {
                //注册推送信息
                ApiClient.getInstance().registerAlipush(this);
                goMain();
            } else {
                finish();
            }
            return false;
        } else if (status == 10004) {
            showHintDialog(JsonUtils.getJsonObject(result, "data"));
            return false;
        }
        return true;
    }

    /**
     * 协议刷新
     */
    private void refreshAgreeCheck() {
        if (agreedPolicy) iv_check.setImageResource(R.drawable.ic_checked);
        else iv_check.setImageResource(R.drawable.ic_check_not);
    }

    /**
     * 界面初始化
     */
    private void initView() {
        setTitleText("");
        InputUtils.StringWatcher(ed_password);
        // 倒计时
        countDownTimer = new CountDownTimerUtils(this, tv_countdown, 60000, 1000);
        // Type "logout_other" opens LogoutActivity on top of this screen.
        intentType = CommonUtils.getIntentString(getIntent(), "type");
        loginFrom = CommonUtils.getIntentString(getIntent(), "login_from");
        if ("logout_other".equals(intentType)) {
            startActivity(new Intent(this, LogoutActivity.class));
        }
        if ("golden_share".equals(loginFrom)) {
            loginMode = 1;
        }
        // The environment switcher is visible only in the test environment.
        tv_environment.setVisibility(CommonUtils.isTestEnvironment() ? View.VISIBLE : View.GONE);
        // Applies the starting mode to the form before the text watcher below is attached.
        updateLoginMode();
        ed_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps mobile in step with the field on every edit, so switching modes can check
                // the current number without reading the view.
                mobile = s.toString().trim();
                //是手机号并且是验证码登录时验证账号
                if (loginMode == 1 && InputValidator.checkMobile(mobile, false)) {
                    checkAccount();
                }
            }
        });
    }

    /**
     * 返回逻辑
     */
    private void goBackToMain() {
        if (!"OrderDetailHallActivity".equals(loginFrom))  //从订单详情进入时不跳主界面
            this.launchActivity(MainActivity.class);
        // Runs on every back key press and always finishes this screen.
        this.finish();
    }

    private void goMain() {
        // Only a login_from of go_main opens the main screen. Any other caller just gets this
        // screen closed.
        if ("go_main".equals(loginFrom))  //登录成功后跳入至主界面
            launchActivity(MainActivity.class);
        this.finish();
    }

    /**
     * 更新界面
     */
    private void updateLoginMode() {
        //密码登录
        if (loginMode == 0) {
            tv_title.setText("密码登录");
            tv_switch_psw.setText("验证码登录");
            btn_login.setText("登录");
            ed_password.setVisibility(View.VISIBLE);
            ll_login_code.setVisibility(View.GONE);
            ll_invite_code_out.setVisibility(View.GONE);//隐藏推荐码
            tv_find_password.setVisibility(View.VISIBLE);
        } else {
            tv_title.setText("验证码登录");
            tv_switch_psw.setText("密码登录");
            btn_login.setText("验证码登录/注册");
            ed_password.setVisibility(View.GONE);
            ll_login_code.setVisibility(View.VISIBLE);
            ll_invite_code_out.setVisibility(View.VISIBLE);
            tv_find_password.setVisibility(View.GONE);
            // Switching into code mode with a valid number already typed repeats the account
            // check, so the invite box matches the account.
            if (InputValidator.checkMobile(mobile, false)) {
                checkAccount();
            }
        }
    }

    /**
     * 验证账号是否存在
     */
    private void checkAccount() {
        // Used both to toggle the invite box and, in password mode, as the required first step
        // before loginWithPassword.
        HashMap<String, String> map = new HashMap<>();
        map.put("passport", mobile);
        ApiClient.getInstance().request(this, ApiUrls.accountCheckUrl, map, messageHandler, 1, false, "", false);
    }

    /**
     * 密码登录
     */
    private void loginWithPassword() {
        // Called only after the account check reply has replaced password with its salted SHA1
        // digest, hence pwd_type sha1.
        LoginProgressDialogHelper.show(this, "正在登录中");
        HashMap<String, String> map = new HashMap<>();
        map.put("passport", mobile);
        map.put("password", password);
        map.put("pwd_type", "sha1");
        map.put("device_id", CommonUtils.getAndroidId(this));
        map.put("platform", "android");
        ApiClient.getInstance().request(this, ApiUrls.loginUrl, map, messageHandler, 2, false, "", false);
    }

    /**
     * 验证码登录
     */
    private void loginWithCaptcha() {
        LoginProgressDialogHelper.show(this, "正在登录中");
        HashMap<String, String> map = new HashMap<>();
        map.put("passport", mobile);
        map.put("captcha", captcha);
        map.put("invite", inviteCode);
        // tgs carries the APP_CHANNEL placeholder read through CommonUtils.
        map.put("tgs", CommonUtils.getActivityPlaceholders(context, "APP_CHANNEL"));
        map.put("device_id", CommonUtils.getAndroidId(this));
        map.put("platform", "android");
        ApiClient.getInstance().request(this, ApiUrls.loginUrl, map, messageHandler, 2, false, "", false);
    }

    /**
     * 点击事件
     */
    public void click(View view) {
        String toastText = "";
        switch (view.getId()) {
            case R.id.btn_login:
                // Guards run in order, and the first failing one sets the toast: a fast repeat tap
                // (returns without a toast), an unaccepted policy, no network, an empty mobile,
                // then the mode-specific field.
                if (ClickUtils.isFastClick()) return;
                if (!agreedPolicy) {
                    toastText = "请同意《隐私政策》和《服务条款》";
                } else if (!NetworkUtils.getInstance().isNetworkConnected(this)) {
                    toastText = "网络连接异常，请检查您的网络连接。";
                } else {
                    mobile = ed_mobile.getText().toString().trim();
                    if (StringUtils.isNull(mobile)) {
                        toastText = "请输入手机号";
                    } else if (loginMode == 0) {
                        //密码登录
                        password = ed_password.getText().toString().trim();
                        if (StringUtils.isNull(password)) {
                            toastText = "请输入密码";
                        } else {
                            // Password mode does not log in here. The account check reply salts
                            // the password and then calls loginWithPassword.
                            checkAccount();
                            return;
                        }
                    } else {
                        //验证码登录/注册
                        captcha = ed_captcha.getText().toString().trim();
                        inviteCode = ed_invite_code.getText().toString().trim();
                        if (StringUtils.isNull(captcha)) {                    //验证码
                            toastText = "请输入验证码";
                        } else {
                            // inviteCode may be empty and is sent as it is.
                            loginWithCaptcha();
                            return;
                        }
                    }
                }
                ToastUtils.toastShort(toastText);
                break;
            case R.id.tv_environment:                   //开发环境
                launchActivity(EnvironmentActivity.class);
                break;
            case R.id.tv_find_password:                 //找回密码
                launchActivityWithExtra(PasswordLoginActivity.class, "is_login", "Y");
                break;
            case R.id.tv_kf:
                if (ClickUtils.isFastClick()) return;
                CommonUtils.goKf(context, "kf");
                break;
            case R.id.tv_countdown:                     //获取验证码
                mobile = ed_mobile.getText().toString().trim();
                // The code request goes out only for a number that passes checkMobile. The
                // countdown waits for the server's reply.
                if (InputValidator.checkMobile(mobile))
                    ApiClient.getInstance().getCodeRequest(this, mobile, "", "captcha_login", messageHandler, 5);
                break;
            case R.id.tv_switch_psw:  // 切换验证码/密码登录
                if (ClickUtils.isFastClick()) return;
                // Toggles between 0 (password) and 1 (code), then rebuilds the form.
                if (loginMode == 0) loginMode = 1;
                else loginMode = 0;
                updateLoginMode();
                break;
            case R.id.tv_rule_1:                        //隐私政策
                launchActivityWithTwoExtras(WebViewActivity.class, "title", "隐私政策", "url", ApiUrls.ruleNewUrl);
                break;
            case R.id.tv_rule_2:                        //服务条款
                launchActivityWithTwoExtras(WebViewActivity.class, "title", "服务条款", "url", ApiUrls.ruleUrl);
                break;
            case R.id.iv_login_wx:                      //微信登录
                // Social login also requires the accepted policy. The result comes back through
                // authListener.
                if (!agreedPolicy) ToastUtils.toastShort("请同意《隐私政策》和《服务条款》");
                else UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.iv_login_qq:                      //QQ登录
                if (!agreedPolicy) ToastUtils.toastShort("请同意《隐私政策》和《服务条款》");
                else UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.iv_check:                         //协议选中
                agreedPolicy = !agreedPolicy;
                refreshAgreeCheck();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards activity results to UMShareAPI, which the authorization flow started by
        // getPlatformInfo needs in order to reach authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        StatusBarUtils.StatusBarLightMode(this);
        //获取系统参数
        ApiClient.getSystemInfoRequest(this, messageHandler, 6);
        refreshAgreeCheck();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always runs goBackToMain, which finishes this screen, and the event is still passed
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) goBackToMain();
        return super.onKeyDown(keyCode, event);
    }
}
