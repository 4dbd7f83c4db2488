/*
 * Drives the personal-account tab. It shows the user's profile, balances and real-name
 * verification state, plus system-driven extras such as the banner and the god-score row, and it
 * routes taps on its rows to other screens. Data arrives asynchronously: helpers are handed
 * messageHandler, whose MyHandler forwards each Message to dispatchMessage, which switches on
 * msg.what and writes into the views. userInfo and truenameStatus are shared between that update
 * path and onClick, so tap behavior follows the latest user-info response. Views are bound in
 * onCreateView before any update runs, and data is refreshed in onStart and whenever the fragment
 * is shown again.
 */
package com.velsatia.elephant.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.ActivityStack;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.config.AppConfig;
import com.velsatia.elephant.dialog.CardInfoActivity;
import com.velsatia.elephant.dialog.RealNameDialog;
import com.velsatia.elephant.dialog.ToastDialog;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.ui.my.SetupActivity;
import com.velsatia.elephant.ui.my.SoldierListActivity;
import com.velsatia.elephant.ui.my.coupon.CouponActivity;
import com.velsatia.elephant.ui.my.extend.ExtendMainActivity;
import com.velsatia.elephant.ui.my.fundmanage.ChargeActivity;
import com.velsatia.elephant.ui.my.fundmanage.FundManageActivity;
import com.velsatia.elephant.ui.my.fundmanage.RealNameActivity;
import com.velsatia.elephant.ui.my.fundmanage.WithdrawActivity;
import com.velsatia.elephant.ui.my.login.LoginActivity;
import com.velsatia.elephant.ui.my.setUp.InfoSetActivity;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.NetworkUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.WebViewActivity;
import com.youth.banner.Banner;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 我的Fragment页面
 */
public class FragmentMy extends Fragment implements View.OnClickListener {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.im_head)
    ImageView im_head;
    @BindView(R.id.tv_money_total)
    TextView tv_money_total;
    @BindView(R.id.tv_money_lock)
    TextView tv_money_lock;
    @BindView(R.id.tv_money_can)
    TextView tv_money_can;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_real_reason)
    TextView tv_real_reason;//实名认证原因
    @BindView(R.id.tv_real_status)
    TextView tv_real_status;//实名认证状态
    @BindView(R.id.tv_account_name)
    TextView tv_account_name;//用户id
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.iv_copy)
    ImageView iv_copy;//复制
    /**
     * Shown or hidden together with ll_line_god by updateSystemInfo, depending on god_task_open.
     */
    @BindView(R.id.ll_golden)
    LinearLayout ll_golden;//大神分
    @BindView(R.id.ll_line_god)
    LinearLayout ll_line_god;//大神分分割线

    private View rootView;
    /**
     * Holds the last god_task_open value from system info; only the exact string "Y" makes the
     * god-score row visible.
     */
    private String godTaskOpen = "";//是否开通了大神分等级
    /**
     * Raw strings copied from user info in updateUserInfo and displayed as received, without
     * parsing or formatting.
     */
    private String moneyTotal, moneyLock, moneyAvailable;
    /**
     * Starts as the empty string so onClick can call equals on it before the first user-info
     * response; an empty value matches none of the named statuses and falls through to the last
     * branch of the ll_card case.
     */
    private String truenameStatus = "";//实名认证
    /**
     * Replaced as a whole on each successful user-info response and null until the first one
     * arrives.
     */
    private JSONObject userInfo;//用户信息
    /**
     * Set by the host through setCallBack; the two order rows only notify it and do nothing when
     * it is null.
     */
    MainDetailListener callBack;


    /**
     * Every case first drops the tap when ClickUtils.isFastClick reports a repeated click, and
     * most cases then require a login before opening their screen; a return leaves the whole
     * method, while break only ends the case.
     */
    @Override
    @OnClick({
            R.id.ll_card,
            R.id.ll_go_pub,
            R.id.ll_go_sd,
            R.id.im_money_question,
            R.id.tv_charge,
            R.id.tv_withdraw,
            R.id.ll_money,
            R.id.ll_coupon,
            R.id.ll_golden,
            R.id.ll_my,//个人信息
            R.id.ll_soldier,
            R.id.ll_invite_friend,
            R.id.ll_setup,
            R.id.ll_about,
            R.id.ll_kf_qq,//客服QQ
            R.id.ll_help,//帮助中心
            R.id.iv_copy//复制
    })
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_card://跳转到身份证信息
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!CommonUtils.isGoLogin(getContext())) {
                    return;
                }
                // "none" or "failed" opens the submission screen and "wait" only shows a toast.
                // Any other value, including "passed" and the initial empty string, opens the card
                // details built from the truename and chid_no fields of userInfo.
                if (truenameStatus.equals("none")
                        || truenameStatus.equals("failed")) {
                    intent = new Intent(getActivity(), RealNameActivity.class);
                    startActivity(intent);
                } else if (truenameStatus.equals("wait")) {
                    ToastUtils.toastShort("实名认证审核中,请耐心等待");
                    return;
                } else {
                    intent = new Intent(getActivity(), CardInfoActivity.class);
                    intent.putExtra("name", JsonUtils.getJsonString(userInfo, "truename"));
                    intent.putExtra("no", JsonUtils.getJsonString(userInfo, "chid_no"));
                    startActivity(intent);
                }
                break;
            case R.id.ll_go_pub://我发布的
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!CommonUtils.isGoLogin(getContext())) {
                    return;
                }
                if (callBack != null) {
                    callBack.goMainDetail("goOrderPub");
                }
                break;
            case R.id.ll_go_sd://我接单的
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!CommonUtils.isGoLogin(getContext())) {
                    return;
                }
                if (callBack != null) {
                    callBack.goMainDetail("goOrderSd");
                }
                break;
            case R.id.im_money_question:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                new ToastDialog(getContext(), "什么是冻结资金？", getResources().getString(R.string.lock), "确定").show();
                break;
            case R.id.iv_copy://复制账号
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Reads userInfo directly; in this class the copy icon is made visible only by
                // updateUserInfo, which runs after userInfo has been set.
                CommonUtils.copyContent(getContext(), userInfo.getString("account_name"));
                break;
            case R.id.tv_charge:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!CommonUtils.isGoLogin(getContext())) {
                    return;
                }
                intent = new Intent(getActivity(), ChargeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_withdraw: {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!CommonUtils.isGoLogin(getContext())) {
                    return;
                }
                // Uses the status that updateUserInfo saved to AppLocalStore rather than the
                // truenameStatus field; when it is "passed", the "cash" permission must also hold
                // before WithdrawActivity opens.
                if ("passed".equals(AppLocalStore.getUserInfo(getContext(), "truename_status"))) {
                    if (!CommonUtils.isPermission(getContext(), "cash", true)) {
                        return;
                    }
                    intent = new Intent(getContext(), WithdrawActivity.class);
                    startActivity(intent);
                } else {
                    // A pending review gets an explanatory dialog; every other status, including a
                    // missing one, offers the real-name dialog instead.
                    if ("wait".equals(AppLocalStore.getUserInfo(getContext(), "truename_status"))) {
                        new ToastDialog(getContext(), "提示", "实名认证资料上传成功，正在审核中！审核通过后，方可操作！", "确认").show();
                        return;
                    }
                    RealNameDialog dialog = new RealNameDialog(getContext());
                    dialog.show();
                }
            }
            break;
            case R.id.ll_money://资金管理
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!CommonUtils.isGoLogin(getContext())) {
                    return;
                }
                // Fund management also needs the "finance" permission on top of the login check.
                if (!CommonUtils.isPermission(getContext(), "finance", true)) {
                    return;

                }
                intent = new Intent(getActivity(), FundManageActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_coupon://优惠券
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!CommonUtils.isGoLogin(getContext())) {
                    return;
                }
                intent = new Intent(getContext(), CouponActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_golden://大神分
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!CommonUtils.isGoLogin(getContext())) {
                    return;
                }
                intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", ApiUrls.godScoreUrl);
                intent.putExtra("title", "大神分");
                intent.putExtra("show_actionbar", "N");
                startActivity(intent);
                break;
            case R.id.ll_my://个人信息
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Unlike the other rows, this case checks isLogin and opens LoginActivity itself,
                // then also requires the "profile" permission.
                if (!CommonUtils.isLogin(getContext())) {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                if (!CommonUtils.isPermission(getContext(), "profile", true)) {
                    return;
                }
                intent = new Intent(getActivity(), InfoSetActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_soldier://招兵买马
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!CommonUtils.isGoLogin(getContext())) {
                    return;
                }
                intent = new Intent(getContext(), SoldierListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_invite_friend://我要推广
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!CommonUtils.isGoLogin(getContext())) {
                    return;
                }
                intent = new Intent(getContext(), ExtendMainActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_setup://设置
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Settings decides by whether a token is stored instead of using the login
                // helpers: with a token it opens SetupActivity, otherwise LoginActivity.
                String token = AppLocalStore.getToken(getContext());
                if (StringUtils.isNotNull(token)) {
                    intent = new Intent(getActivity(), SetupActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.ll_about://关于我们
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The about and help pages open in WebViewActivity without any login check; only
                // the god-score page above also passes show_actionbar as "N".
                intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("url", ApiUrls.aboutUsUrl);
                startActivity(intent);
                break;
            case R.id.ll_help://帮助中心
                if (ClickUtils.isFastClick()) {
                    return;
                }
                intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("title", "帮助中心");
                intent.putExtra("url", ApiUrls.helpUrl);
                startActivity(intent);
                break;
            case R.id.ll_kf_qq://客服QQ
                if (ClickUtils.isFastClick()) {
                    return;
                }
                CommonUtils.goKf(getContext(), "kf");
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Binding must come before initSystemInfo, because that call can write cached system data
        // into the bound views straight away.
        rootView = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.bind(this, rootView);
        initSystemInfo();
        return rootView;
    }

    /**
     * Fragments switched with hide and show do not pass through onStart again, so the user-info
     * refresh also runs here whenever the fragment becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            requestUserInfo(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The return value of getSystemInfo is discarded here, so any system-info update from this
        // call reaches the views only through messageHandler.
        requestUserInfo(false);
        AppLocalStore.getSystemInfo(getContext(), "all", messageHandler, 2);
    }

    /**
     * Runs once per view creation. It only warns when offline without stopping, applies any cached
     * system configuration at once, fills the version label, and, when AppConfig.IS_AUTO_UPDATE is
     * on, requests version data that comes back through messageHandler.
     */
    private void initSystemInfo() {
        //判断网络状态
        if (!NetworkUtils.getInstance().isNetworkConnected(ActivityStack.getInstance().getTop())) {
            ToastUtils.toastShort("网络连接异常，请检查您的网络连接。");
        }
        //获取系统配置
        String cacheData = AppLocalStore.getSystemInfo(getContext(), "all", messageHandler, 2);
        // The literal "system_null" marks an absent cache; any other string is parsed as a JSON
        // object and applied immediately, before a fresh copy arrives.
        if (!"system_null".equals(cacheData)) {
            JSONObject systemInfo = JSON.parseObject(cacheData);
            updateSystemInfo(systemInfo);
        }

        String versionName = CommonUtils.getCurrentVersionName(getContext());
        // For version name 1.2.0 the label reads V1.2.0; an empty or null name leaves it blank.
        tv_version.setText(StringUtils.isNotNull(versionName) ? "V" + versionName : "");
        //检查更新
        if (AppConfig.IS_AUTO_UPDATE) {
            ApiClient.getInstance().request(getContext(), ApiUrls.versionUrl, new HashMap<String, String>(), messageHandler, 3, false, "", false);
        }
    }

    /**
     * When logged in, the result is delivered to dispatchMessage through messageHandler; otherwise
     * the screen is reset at once without a request. Both callers in this class pass false for
     * showProgress.
     */
    private void requestUserInfo(boolean showProgress) {
        if (CommonUtils.isLogin(getContext())) {
            ApiClient.getUserInfoRequest(getContext(), messageHandler, 1, showProgress, false);
        } else {
            resetToLoggedOut();
        }
    }

    /**
     * Holds the fragment only through a WeakReference, so pending messages do not keep a destroyed
     * fragment in memory; once the fragment has been collected, its messages are dropped silently.
     */
    private static class MyHandler extends Handler {
        WeakReference<FragmentMy> fragmentRef;

        public MyHandler(FragmentMy fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FragmentMy fragmentMy = fragmentRef.get();
            if (fragmentMy != null) {
                fragmentMy.dispatchMessage(msg);
            }
        }
    }

    /**
     * Each branch casts msg.obj to a fastjson JSONObject and acts on its status field, where 0 is
     * the success value.
     */
    private void dispatchMessage(final Message msg) {
        JSONObject obj;
        int status;
        switch (msg.what) {
            case 2147://系统信息
                obj = (JSONObject) msg.obj;
                status = JsonUtils.getJsonInteger(obj, "status");
                if (status == 0) {
                    // The data object is saved to local storage before it is applied, so a later
                    // initSystemInfo can show it from the cache.
                    JSONObject data = JsonUtils.getJsonObject(obj, "data");
                    //保存配置信息
                    AppLocalStore.saveSystemInfo(getContext(), data);
                    updateSystemInfo(data);
                }
                break;
            case 2148://获取版本号
                obj = (JSONObject) msg.obj;
                status = JsonUtils.getJsonInteger(obj, "status");
                if (status == 0) {
                    JSONObject data = JsonUtils.getJsonObject(obj, "data");
                    // checkAppUpdate runs for every response with status 0; no version comparison
                    // happens in this class.
                    checkAppUpdate(data);
                }
                break;

            case 2146:
                obj = (JSONObject) msg.obj;
                status = JsonUtils.getJsonInteger(obj, "status");
                if (status == 0) {
                    // On success userInfo is replaced before updateUserInfo reads from it.
                    userInfo = JsonUtils.getJsonObject(obj, "data");
                    updateUserInfo();
                } else if (status == 2 || status == 3 || status == 10001) {//需要登录
                    resetToLoggedOut();
                } else {
                    ToastUtils.toastShort(obj.getString("message"));
                }
                break;
        }
    }

    //检查更新
    private void checkAppUpdate(JSONObject obj) {
        // Builds a download-only update prompt from the download_url and description fields of the
        // version data, under a fixed title; notification is turned off and the download is not
        // silent.
        DownloadBuilder versionBuilder = AllenVersionChecker.getInstance().downloadOnly(UIData
                .create()
                .setDownloadUrl(obj.getString("download_url"))
                .setTitle("您有新的版本请升级")
                .setContent(obj.getString("description")));

        versionBuilder.setShowNotification(false);
        versionBuilder.setSilentDownload(false);
        versionBuilder.setForceRedownload(true);
        versionBuilder.excuteMission(getContext());
    }


    /**
     * user_banner feeds the banner through CommonUtils.setBanner, and god_task_open toggles the
     * god-score row together with its divider: "Y" shows both, while "N", "y", an empty string or
     * a missing key hides both.
     */
    private void updateSystemInfo(JSONObject data) {
        JSONArray bannerData = JsonUtils.getJsonArray(data, "user_banner");
        CommonUtils.setBanner(getContext(), banner, bannerData);

        godTaskOpen = JsonUtils.getJsonString(data, "god_task_open");
        if ("Y".equals(godTaskOpen)) {//开通了大神分
            ll_golden.setVisibility(View.VISIBLE);
            ll_line_god.setVisibility(View.VISIBLE);
        } else {
            ll_golden.setVisibility(View.GONE);
            ll_line_god.setVisibility(View.GONE);
        }
    }

    /**
     * Field initializers run before any lifecycle callback, so this handler exists by the time
     * onCreateView and onStart pass it to helpers, even though it is declared after its first use.
     */
    private Handler messageHandler = new FragmentMy.MyHandler(this);

    /**
     * Requires userInfo to be non-null. An empty nickname hides the name label and clears the
     * title, while the account name and copy icon are always made visible.
     */
    private void updateUserInfo() {
        CommonUtils.setImage(getContext(), userInfo.getString("head_pic"), im_head);

        String nickName = userInfo.getString("nickname");
        if (StringUtils.isNull(nickName)) {
            tv_userName.setVisibility(View.GONE);
            tv_title.setText("");
        } else {
            tv_userName.setText(nickName);
            tv_title.setText(nickName);
            tv_userName.setVisibility(View.VISIBLE);
        }
        tv_account_name.setText(userInfo.getString("account_name"));
        tv_account_name.setVisibility(View.VISIBLE);
        iv_copy.setVisibility(View.VISIBLE);

        //资金
        moneyTotal = userInfo.getString("money_total");
        moneyLock = userInfo.getString("money_lock");
        moneyAvailable = userInfo.getString("money_available");
        // The total is shown as received, while the locked and available amounts get a yuan
        // suffix, so money_lock "12.50" displays as 12.50元.
        tv_money_total.setText(moneyTotal);
        tv_money_lock.setText(moneyLock + "元");
        tv_money_can.setText(moneyAvailable + "元");

        // updateRealNameStatus also refreshes truenameStatus, which onClick reads; the user info
        // is then saved locally, where the withdraw case reads truename_status.
        updateRealNameStatus();
        //保存用户信息
        AppLocalStore.saveUserInfo(getContext(), userInfo);
    }


    /**
     * Maps truename_status to a label. "passed", "wait" and "failed" each get their own text, and
     * only "failed" shows truename_note as the reason; any other value, such as "none", displays
     * as not verified.
     */
    private void updateRealNameStatus() {
        String truenameNote = JsonUtils.getJsonString(userInfo, "truename_note");
        truenameStatus = JsonUtils.getJsonString(userInfo, "truename_status");
        if (truenameStatus.equals("passed")) {
            tv_real_reason.setVisibility(View.GONE);
            tv_real_status.setText("已通过");
        } else if (truenameStatus.equals("wait")) {
            tv_real_reason.setVisibility(View.GONE);
            tv_real_status.setText("审核中");
        } else if (truenameStatus.equals("failed")) {
            tv_real_reason.setVisibility(View.VISIBLE);
            tv_real_status.setText("失败");
            tv_real_reason.setText(truenameNote);
        } else {
            tv_real_reason.setVisibility(View.GONE);
            tv_real_status.setText("未认证");
        }
    }

    /**
     * Shows the login/register prompt, sets all three balances to 0.00元 (including the total,
     * which otherwise has no suffix), swaps in the default avatar and clears locally stored user
     * data through cleanMySave.
     */
    private void resetToLoggedOut() {
        tv_userName.setVisibility(View.VISIBLE);
        tv_userName.setText("登录/注册");
        tv_account_name.setVisibility(View.GONE);
        iv_copy.setVisibility(View.GONE);

        tv_money_total.setText("0.00元");
        tv_money_lock.setText("0.00元");
        tv_money_can.setText("0.00元");
        CommonUtils.setImage(getContext(), Integer.valueOf(R.mipmap.ic_un_login), im_head);
        //清楚本地用户信息
        AppLocalStore.cleanMySave(getContext());
    }


    //======================暴露接口===========================//
    public interface MainDetailListener {
        /**
         * Receives a type string; this class sends "goOrderPub" and "goOrderSd".
         */
        void goMainDetail(String type);

    }

    /**
     * Stores the listener used by the two order rows; while it is null, those rows do nothing
     * after their login check.
     */
    public void setCallBack(MainDetailListener callBack) {
        this.callBack = callBack;

    }

}
