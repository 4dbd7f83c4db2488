/*
 * Shows one order's details to the taking side and drives that side's actions on the order.
 * loadDetailFromArguments reads the order number from the fragment arguments and requests the
 * detail. Every reply and action message reaches dispatchMessage through DetailHandler. A
 * successful detail reply fills the views from the reply's "basic" and "pub" objects, and
 * applyPolicy shows an action button only if its key is in the "policy" array. Buttons open other
 * activities or confirmation dialogs that are handed the same handler, and a successful operation
 * reply requests the detail again, so the views always come from the latest server state.
 */
package com.velsatia.elephant.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseFragment;
import com.velsatia.elephant.bean.TypedValue;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.config.AppConfig;
import com.velsatia.elephant.dialog.PasswordShowDialog;
import com.velsatia.elephant.dialog.PayPasswordDialog;
import com.velsatia.elephant.dialog.WarmingDialog;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.ui.pub.CancelOrderActivity;
import com.velsatia.elephant.utils.AesUtil;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.PrefUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 授单中 详情
 */
public class FragmentOrderDetailSd extends BaseFragment {

    @BindView(R.id.ll_order_current)
    LinearLayout ll_order_current;

    @BindView(R.id.ll_order_pub)
    LinearLayout ll_order_pub;

    @BindView(R.id.ll_order_content)
    LinearLayout ll_order_content;

    @BindView(R.id.tv_order_title)
    TextView tv_order_title;

    @BindView(R.id.tv_order_no)
    TextView tv_order_no;

    @BindView(R.id.tv_order_time_rob)
    TextView tv_order_time_rob;

    @BindView(R.id.tv_game_area)
    TextView tv_game_area;

    @BindView(R.id.tv_order_hours)
    TextView tv_order_hours;

    @BindView(R.id.tv_safe_money)
    TextView tv_safe_money;

    @BindView(R.id.tv_game_actor)
    TextView tv_game_actor;

    @BindView(R.id.tv_order_price)
    TextView tv_order_price;

    @BindView(R.id.tv_order_check_mobile)
    TextView tv_order_check_mobile;

    @BindView(R.id.tv_order_status_desc)
    TextView tv_order_status_desc;

    @BindView(R.id.tv_sd_nickName)
    TextView tv_pub_nickName;

    @BindView(R.id.tv_pub_num)
    TextView tv_pub_num;

    @BindView(R.id.tv_sd_phone)
    TextView tv_pub_phone;

    @BindView(R.id.tv_sd_QQ)
    TextView tv_pub_QQ;

    @BindView(R.id.tv_over_rate)
    TextView tv_over_rate;

    @BindView(R.id.tv_kf_rate)
    TextView tv_kf_rate;

    @BindView(R.id.tv_order_content)
    TextView tv_order_content;

    @BindView(R.id.tv_order_current)
    TextView tv_order_current;

    @BindView(R.id.tv_show_pw)
    TextView tv_show_pw;

    @BindView(R.id.tv_cancel_money_pay_sd)
    TextView tv_cancel_money_pay_sd;

    @BindView(R.id.tv_cancel_money_pay_pub)
    TextView tv_cancel_money_pay_pub;

    @BindView(R.id.tv_over_money_pay_sd)
    TextView tv_over_money_pay_sd;

    @BindView(R.id.tv_over_money_pay_pub)
    TextView tv_over_money_pay_pub;

    @BindView(R.id.ll_status_kf_over)
    LinearLayout ll_status_kf_over;

    @BindView(R.id.ll_status_cancel)
    LinearLayout ll_status_cancel;

    @BindView(R.id.tv_cancel_title1)
    TextView tv_cancel_title1;

    @BindView(R.id.tv_cancel_title2)
    TextView tv_cancel_title2;

    @BindView(R.id.tv_cancel_title3)
    TextView tv_cancel_title3;

    @BindView(R.id.tv_revocation)
    TextView tv_revocation;

    @BindView(R.id.tv_revocation_cancel)
    TextView tv_revocation_cancel;

    @BindView(R.id.tv_error)
    TextView tv_error;

    @BindView(R.id.tv_error_cancel)
    TextView tv_error_cancel;

    @BindView(R.id.tv_accept)
    TextView tv_accept;

    @BindView(R.id.tv_accept_cancel)
    TextView tv_accept_cancel;

    @BindView(R.id.tv_appraise)
    TextView tv_appraise;

    @BindView(R.id.tv_kf_apply)
    TextView tv_kf_apply;

    @BindView(R.id.tv_kf_cancel)
    TextView tv_kf_cancel;

    @BindView(R.id.tv_agree_repeal)
    TextView tv_agree_repeal;

    @BindView(R.id.im_order_current)
    ImageView im_order_current;

    @BindView(R.id.im_order_pub)
    ImageView im_order_pub;

    @BindView(R.id.im_order_content)
    ImageView im_order_content;

    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    @BindView(R.id.tv_upload_first_pic)
    TextView tv_upload_first_pic;

    @BindView(R.id.rl_upload_first_pic)
    RelativeLayout rl_upload_first_pic;

    /**
     * Inflated layout, kept so ButterKnife-bound views and the guide pages refer to one view tree.
     */
    private View rootView;
    /**
     * Starts empty and is set only in loadDetailFromArguments, so requests sent before that would
     * carry an empty "order_no".
     */
    private String orderNo = "";
    /**
     * Only gamePwd gets an initial value; gameAccount stays null until a successful detail reply,
     * and both are passed as they stand to PasswordShowDialog.
     */
    private String gameAccount, gamePwd = "";
    /**
     * Fold flags for the three sections. updateFoldState runs only after a toggle click, so before
     * the first click each section shows as the layout XML defines it, not as these flags say.
     */
    private boolean currentExpanded = true;
    private boolean contentExpanded = false;
    private boolean pubExpanded = false;
    /**
     * Starts at 1 so the password dialog is allowed until a reply sets "is_show_pwd" to some other
     * value.
     */
    private int showPwdFlag = 1;
    /**
     * Parsed launch arguments; only "order_no" is read from them.
     */
    private JSONObject initData;
    /**
     * The whole "data" object of the last successful detail reply. basicData and pubData are its
     * "basic" and "pub" parts and are reused by later clicks, for example appraise and revocation.
     */
    private JSONObject orderData;
    private JSONObject basicData;
    private JSONObject pubData;
    /**
     * Optional host callback. Every use in this class checks it for null first, so with no
     * listener set the fragment still works and only skips the callbacks.
     */
    DetailCallback listener;
    /**
     * The only handler given to ApiClient and the dialogs, so every reply and confirmation reaches
     * dispatchMessage through it.
     */
    private Handler handler = new DetailHandler(this);

    // 按当前标记刷新三个折叠区域
    private void updateFoldState() {
        // An expanded section shows its body with ic_down, and a collapsed one hides it with
        // ic_up. The same rule is applied to all three sections on every call.
        if (currentExpanded) {
            ll_order_current.setVisibility(View.VISIBLE);
            im_order_current.setImageResource(R.mipmap.ic_down);
        } else {
            ll_order_current.setVisibility(View.GONE);
            im_order_current.setImageResource(R.mipmap.ic_up);
        }
        if (pubExpanded) {
            ll_order_pub.setVisibility(View.VISIBLE);
            im_order_pub.setImageResource(R.mipmap.ic_down);
        } else {
            ll_order_pub.setVisibility(View.GONE);
            im_order_pub.setImageResource(R.mipmap.ic_up);
        }
        if (contentExpanded) {
            ll_order_content.setVisibility(View.VISIBLE);
            im_order_content.setImageResource(R.mipmap.ic_down);
        } else {
            ll_order_content.setVisibility(View.GONE);
            im_order_content.setImageResource(R.mipmap.ic_up);
        }
    }

    /**
     * Requests the detail for the current orderNo; the reply comes back through handler. It passes
     * 1 and false where the operation requests below pass 4 and true.
     */
    private void initOrderDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("order_no", orderNo);
        ApiClient.getInstance().request(getContext(), ApiUrls.orderDetailUrl, map, handler, 1, false, "", true);
    }

    /**
     * This and the next three methods send the same one-field request, {"order_no": orderNo}, to
     * different endpoints. Their replies are expected in the operation-reply case, which reloads
     * the detail on success.
     */
    private void cancelRevocation() {
        Map<String, String> map = new HashMap<>();
        map.put("order_no", orderNo);
        ApiClient.getInstance().request(getContext(), ApiUrls.cancelRevocationUrl, map, handler, 4, true, "", true);
    }

    /**
     * Same request as cancelRevocation, sent to kfRevocationUrl.
     */
    private void kfRevocation() {
        Map<String, String> map = new HashMap<>();
        map.put("order_no", orderNo);
        ApiClient.getInstance().request(getContext(), ApiUrls.kfRevocationUrl, map, handler, 4, true, "", true);
    }

    /**
     * Same request, sent to soldierCancelExceptionUrl.
     */
    private void sdCancelError() {
        Map<String, String> map = new HashMap<>();
        map.put("order_no", orderNo);
        ApiClient.getInstance().request(getContext(), ApiUrls.soldierCancelExceptionUrl, map, handler, 4, true, "", true);
    }

    /**
     * Same request, sent to soldierCancelExamineUrl.
     */
    private void sdCancelExamine() {
        Map<String, String> map = new HashMap<>();
        map.put("order_no", orderNo);
        ApiClient.getInstance().request(getContext(), ApiUrls.soldierCancelExamineUrl, map, handler, 4, true, "", true);
    }

    /**
     * Case 2145 and cases 2114 to 2117 only start a request. Case 2146 renders a detail reply, and
     * case 2149 reloads after an operation reply. Any other msg.what is ignored.
     */
    private void dispatchMessage(Message msg) {
        JSONObject jsonObject;
        switch (msg.what) {
            case 2145:
                initOrderDetail();
                break;

            case 2114:
                cancelRevocation();
                break;

            case 2115:
                kfRevocation();
                break;

            case 2116:
                sdCancelError();
                break;

            case 2117:
                sdCancelExamine();
                break;

            // 详情请求返回
            case 2146:
                // Assumes msg.obj is a fastjson JSONObject; any other object in a 2146 message
                // throws a ClassCastException.
                jsonObject = (JSONObject) msg.obj;
                // Status 0 is success. Any other status only shows the reply's "message" as a
                // toast and leaves every view unchanged.
                if (JsonUtils.getJsonInteger(jsonObject, "status") == 0) {
                    orderData = JsonUtils.getJsonObject(jsonObject, "data");
                    // The host gets the raw data before any view is filled, so it sees the reply
                    // even if filling the views fails later.
                    if(listener != null){
                        listener.onGetOrderInfo(orderData);
                    }
                    basicData = JsonUtils.getJsonObject(orderData, "basic");
                    pubData = JsonUtils.getJsonObject(orderData, "pub");

                    tv_order_title.setText(basicData.getString("order_title"));
                    tv_order_no.setText(basicData.getString("order_no"));
                    tv_order_time_rob.setText(basicData.getString("assigned_at"));
                    tv_game_area.setText(basicData.getString("game_area"));

                    // A non-empty value gets the hours suffix, for example "5" shows as "5小时"; an
                    // empty value clears the text.
                    if (StringUtils.isNotNull(basicData.getString("order_hours"))) {
                        tv_order_hours.setText(basicData.getString("order_hours") + "小时");
                    } else {
                        tv_order_hours.setText("");
                    }

                    // Both amounts present, for example "20" and "10", gives "20元 |10元". If only
                    // one is present, the raw values are joined with "|" and only a present safe
                    // amount gets the unit. If both are missing, no branch that sets text applies
                    // and the view keeps its earlier text.
                    if (StringUtils.isNotNull(basicData.getString("safe_money")) && StringUtils.isNotNull(basicData.getString("speed_money"))) {
                        tv_safe_money.setText(basicData.getString("safe_money") + "元 |" + basicData.getString("speed_money") + "元");
                    } else if (StringUtils.isNotNull(basicData.getString("safe_money")) && StringUtils.isNull(basicData.getString("speed_money"))) {
                        tv_safe_money.setText(basicData.getString("safe_money") + "元 |" + basicData.getString("speed_money"));
                    } else if (StringUtils.isNotNull(basicData.getString("speed_money")) && StringUtils.isNull(basicData.getString("safe_money"))) {
                        tv_safe_money.setText(basicData.getString("safe_money") + "|" + basicData.getString("speed_money"));
                    } else if (StringUtils.isNotNull(basicData.getString("speed_money")) && StringUtils.isNull(basicData.getString("safe_money"))) {
                        tv_safe_money.setText("");
                    }

                    tv_game_actor.setText(basicData.getString("game_actor"));
                    tv_order_price.setText(basicData.getString("order_price"));
                    tv_order_check_mobile.setText(basicData.getString("validate_mobile"));

                    String orderStatusDesc = basicData.getString("order_status_desc");
                    tv_order_status_desc.setText(orderStatusDesc);

                    // Kept for the password dialog opened from tv_show_pw.
                    gameAccount = basicData.getString("game_account");

                    tv_pub_nickName.setText(pubData.getString("nickname"));
                    tv_pub_QQ.setText(pubData.getString("qq"));
                    tv_pub_phone.setText(pubData.getString("mobile"));

                    tv_pub_num.setText(JsonUtils.getJsonString(pubData, "all_num"));
                    // Rates come as plain numbers and get a percent sign, for example "95" shows
                    // as "95%".
                    tv_over_rate.setText(JsonUtils.getJsonString(pubData, "over_rate") + "%");
                    tv_kf_rate.setText(JsonUtils.getJsonString(pubData, "kf_rate") + "%");

                    String orderContent = basicData.getString("order_content");
                    tv_order_content.setText(orderContent);
                    // Stays false unless the cancel block below is shown for a "pub_deal" cancel,
                    // and is then passed to onShowGuide.
                    boolean isPubDealCancel = false;
                    // The content and current text views are hidden when empty, so an empty
                    // section shows nothing instead of a blank line.
                    if (StringUtils.isNotNull(orderContent)) {
                        tv_order_content.setVisibility(View.VISIBLE);
                    } else {
                        tv_order_content.setVisibility(View.GONE);
                    }

                    String orderCurrent = basicData.getString("order_current");
                    tv_order_current.setText(orderCurrent);
                    if (StringUtils.isNull(orderCurrent)) {
                        tv_order_current.setVisibility(View.GONE);
                    } else {
                        tv_order_current.setVisibility(View.VISIBLE);
                    }

                    // The password arrives encrypted and is decrypted here with a fixed key. It is
                    // held in memory only for PasswordShowDialog.
                    gamePwd = AesUtil.decrypt(basicData.getString("game_pwd"), "AES_KEY_PLACEHOLDER");
                    // If "is_show_pwd" can't be read, the exception is swallowed and showPwdFlag keeps
                    // its previous value, which starts at 1.
                    try {
                        showPwdFlag = JsonUtils.getJsonInteger(basicData, "is_show_pwd");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The show-password button appears only while "order_status" is exactly "ing",
                    // whatever showPwdFlag holds.
                    if ("ing".equals(basicData.getString("order_status"))) {
                        tv_show_pw.setVisibility(View.VISIBLE);
                    } else {
                        tv_show_pw.setVisibility(View.GONE);
                    }

                    // The same "pub_pay" and "sd_pay" amounts fill both the cancel row and the
                    // finished-support row, so either block shows the same figures.
                    tv_cancel_money_pay_pub.setText(basicData.getString("pub_pay"));
                    tv_over_money_pay_pub.setText(basicData.getString("pub_pay"));
                    tv_cancel_money_pay_sd.setText(basicData.getString("sd_pay"));
                    tv_over_money_pay_sd.setText(basicData.getString("sd_pay"));

                    String kfStatus = basicData.getString("kf_status");
                    String cancelType = JsonUtils.getJsonString(basicData, "cancel_type");
                    String cancelStatus = JsonUtils.getJsonString(basicData, "cancel_status");
                    // A finished customer-service case ("done" or "force_done") shows its block
                    // and skips the whole cancel part. In that case ll_status_cancel and the three
                    // cancel titles keep whatever they showed before.
                    if ("done".equals(kfStatus) || "force_done".equals(kfStatus)) {
                        ll_status_kf_over.setVisibility(View.VISIBLE);
                    } else {
                        ll_status_kf_over.setVisibility(View.GONE);
                        // The cancel block appears only while cancel_status is "ing" and the
                        // cancel type is "sd_deal" or "pub_deal"; for example "ing" with an empty
                        // type keeps it hidden.
                        if ("ing".equals(cancelStatus) &&
                                ("sd_deal".equals(cancelType) || "pub_deal".equals(cancelType))) {
                            ll_status_cancel.setVisibility(View.VISIBLE);
                            isPubDealCancel = "pub_deal".equals(cancelType);
                        } else {
                            ll_status_cancel.setVisibility(View.GONE);
                        }

                        // The wording depends only on the cancel type. Any type other than
                        // "pub_deal", including an empty one, gets the wording for a cancel this
                        // side applied for.
                        if ("pub_deal".equals(cancelType)) {
                            tv_cancel_title1.setText("对方申请了撤销订单");
                            tv_cancel_title2.setText("对方愿意支付代练费用");
                            tv_cancel_title3.setText("你需要赔付保证金金额");
                        } else {
                            tv_cancel_title1.setText("已申请撤销订单");
                            tv_cancel_title2.setText("需对方支付代练费用");
                            tv_cancel_title3.setText("愿赔付保证金金额");
                        }
                    }

                    // Button visibility is refreshed on every successful reply, so buttons for
                    // actions the server no longer allows disappear after a reload.
                    applyPolicy(orderData.getJSONArray("policy"));
                    if (listener != null) {
                        // current is true only when the status text is exactly "代练中". The host
                        // gets both flags after the views are filled and can then pick a guide.
                        boolean current = ("代练中".equals(JsonUtils.getJsonString(basicData, "order_status_desc")));
                        listener.onShowGuide(current, isPubDealCancel);
                    }

                } else {
                    // The failure text is the server's "message" field, shown as a short toast.
                    ToastUtils.toastShort(jsonObject.getString("message"));
                }
                break;

            // 操作请求返回，成功后刷新详情
            case 2149:
                // Operation replies do not change views themselves. On status 0 they start a fresh
                // detail request, which then re-renders through case 2146.
                jsonObject = (JSONObject) msg.obj;
                if (JsonUtils.getJsonInteger(jsonObject, "status") == 0) {
                    initOrderDetail();
                } else {
                    ToastUtils.toastShort(jsonObject.getString("message"));
                }
                break;
        }
    }

    /**
     * Every guide layout used below must contain tv_skip. Tapping it removes the whole guide
     * through the controller, not only the current page.
     */
    private void bindGuideSkip(View rootView, final Controller controller) {
        rootView.findViewById(R.id.tv_skip)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        controller.remove();
                    }
                });
    }
    /**
     * Each button is visible exactly when its key string is in the array and hidden otherwise. For
     * example, ["sd_kf","sd_star"] shows only tv_kf_apply and tv_appraise.
     */
    private void applyPolicy(JSONArray policyArray) {
        //动态判断操作栏的展示
        if (policyArray.contains("sd_revocation")) {
            tv_revocation.setVisibility(View.VISIBLE);
        } else {
            tv_revocation.setVisibility(View.GONE);
        }
        if (policyArray.contains("sd_cancel_revocation")) {
            tv_revocation_cancel.setVisibility(View.VISIBLE);
        } else {
            tv_revocation_cancel.setVisibility(View.GONE);
        }
        if (policyArray.contains("sd_exception")) {
            tv_error.setVisibility(View.VISIBLE);
        } else {
            tv_error.setVisibility(View.GONE);
        }

        if (policyArray.contains("sd_cancel_exception")) {
            tv_error_cancel.setVisibility(View.VISIBLE);
        } else {
            tv_error_cancel.setVisibility(View.GONE);
        }

        if (policyArray.contains("sd_examine")) {
            tv_accept.setVisibility(View.VISIBLE);
        } else {
            tv_accept.setVisibility(View.GONE);
        }

        if (policyArray.contains("sd_cancel_examine")) {
            tv_accept_cancel.setVisibility(View.VISIBLE);
        } else {
            tv_accept_cancel.setVisibility(View.GONE);
        }

        if (policyArray.contains("sd_star")) {
            tv_appraise.setVisibility(View.VISIBLE);
        } else {
            tv_appraise.setVisibility(View.GONE);
        }

        if (policyArray.contains("sd_kf")) {
            tv_kf_apply.setVisibility(View.VISIBLE);
        } else {
            tv_kf_apply.setVisibility(View.GONE);
        }

        // The key for the support-cancel button has the "order_" prefix, not "sd_", and must match
        // the server string exactly.
        if (policyArray.contains("order_kf_revocation")) {
            tv_kf_cancel.setVisibility(View.VISIBLE);
        } else {
            tv_kf_cancel.setVisibility(View.GONE);
        }

        if (policyArray.contains("sd_handle_revocation")) {
            tv_agree_repeal.setVisibility(View.VISIBLE);
        } else {
            tv_agree_repeal.setVisibility(View.GONE);
        }

        // The upload button follows the policy on every reply. Its hint box shows at most once per
        // install, because the preference is set to false the first time it is displayed.
        if (policyArray.contains("order_first_pic")) {
            tv_upload_first_pic.setVisibility(View.VISIBLE);
            if (PrefUtils.getPrefBoolean(getContext(), "show_first_pic_toast", true)) {
                rl_upload_first_pic.setVisibility(View.VISIBLE);
                PrefUtils.setPrefBoolean(getContext(), "show_first_pic_toast", false);
            }
        } else {
            tv_upload_first_pic.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the launch data as JSON text in the arguments, so the fragment can be recreated from
     * it. data must not be null, and only its "order_no" is used later.
     */
    public static FragmentOrderDetailSd newInstance(JSONObject data) {
        FragmentOrderDetailSd fragmentOrderDetailSd = new FragmentOrderDetailSd();
        Bundle bundle = new Bundle();
        bundle.putString("init_data", data.toString());
        fragmentOrderDetailSd.setArguments(bundle);
        return fragmentOrderDetailSd;
    }

    /**
     * Needs arguments created by newInstance; without them getArguments() is null. It starts the
     * detail request and then posts an EventBus event that asks the hall detail page to close.
     */
    private void loadDetailFromArguments() {
        initData = JsonUtils.parseJsonObject(getArguments().getString("init_data", ""));
        orderNo = JsonUtils.getJsonString(initData, "order_no");
        initOrderDetail();
        //通知关闭大厅详情页
        EventBus.getDefault().post(new TypedValue("event_bus_finish_hall_detail", ""));
    }

    /**
     * Launch and dialog actions are guarded by ClickUtils.isFastClick so repeated taps open one
     * screen. Fold toggles, copy, closing the hint and upload are not guarded. Actions that can
     * change the order set AppConfig.IS_SD_ORDER_CHANGED first, which other screens can read.
     */
    @OnClick({R.id.ll_kf_order, R.id.ll_order_content_switch,R.id.ll_order_current_switch, R.id.ll_order_pub_switch,
            R.id.view_close_pic, R.id.tv_copy,R.id.tv_show_pw,R.id.tv_kf_apply,R.id.tv_kf_cancel,R.id.tv_appraise,
            R.id.tv_error,R.id.tv_error_cancel,R.id.tv_accept, R.id.tv_accept_cancel, R.id.tv_revocation,
            R.id.tv_revocation_cancel,R.id.tv_agree_repeal, R.id.tv_upload_first_pic})
    public void click(View view){
        switch (view.getId()){
            case R.id.ll_kf_order:
                if(ClickUtils.isFastClick()) return;
                CommonUtils.goKf(getContext(),"kf");
                break;
            case R.id.view_close_pic:
                rl_upload_first_pic.setVisibility(View.GONE);
                break;
            case R.id.ll_order_current_switch:
                // Each switch flips only its own flag, then updateFoldState redraws all three
                // sections from their flags.
                currentExpanded = !currentExpanded;
                updateFoldState();
                break;
            case R.id.ll_order_pub_switch:
                pubExpanded = !pubExpanded;
                updateFoldState();
                break;
            case R.id.ll_order_content_switch:
                contentExpanded = !contentExpanded;
                updateFoldState();
                break;
            case R.id.tv_copy:
                // Copies the order number kept from the arguments, not the one shown from the
                // detail reply.
                CommonUtils.copyContent(getContext(), orderNo);
                break;
            case R.id.tv_show_pw:
                if(ClickUtils.isFastClick()) return;
                // showPwdFlag equal to 1 shows the account and password. Any other value sends the
                // user to the desktop client instead.
                if (showPwdFlag == 1) {
                    new PasswordShowDialog(getContext(), gameAccount, gamePwd).show();
                } else {
                    // This dialog gets a null handler, so it only shows the message and never
                    // reaches dispatchMessage.
                    new WarmingDialog(getContext(), null, "请前往电脑端使用登号器登录","no_btn","").show();
                }
                break;
            case R.id.tv_kf_apply:
                if(ClickUtils.isFastClick()) return;
                AppConfig.IS_SD_ORDER_CHANGED = true;
                Intent intent = new Intent(getContext(), NormalOperationActivity.class);
                intent.putExtra("order_no", orderNo);
                intent.putExtra("come_from", "kf");
                startActivity(intent);
                break;
            case R.id.tv_kf_cancel:
                if(ClickUtils.isFastClick()) return;
                AppConfig.IS_SD_ORDER_CHANGED = true;
                // The dialog gets the handler and the tag "2"; the dialog decides what it sends
                // back. The error, accept and revocation cancels below follow the same pattern
                // with tags "3", "4" and "".
                new WarmingDialog(getContext(), handler, "您确定要取消客服介入?", "stress","2").show();
                break;
            case R.id.tv_error:
                if(ClickUtils.isFastClick()) return;
                AppConfig.IS_SD_ORDER_CHANGED = true;
                Intent intent1 = new Intent(getContext(), SubmitErrorActivity.class);
                intent1.putExtra("order_no", orderNo);
                startActivity(intent1);
                break;
            case R.id.tv_error_cancel:
                if(ClickUtils.isFastClick()) return;
                AppConfig.IS_SD_ORDER_CHANGED = true;
                new WarmingDialog(getContext(), handler, "您确定要取消异常?", "stress","3").show();
                break;
            case R.id.tv_accept:
                if(ClickUtils.isFastClick()) return;
                AppConfig.IS_SD_ORDER_CHANGED = true;
                Intent intentAccept = new Intent(getContext(), NormalOperationActivity.class);
                intentAccept.putExtra("order_no", orderNo);
                intentAccept.putExtra("come_from", "examine");
                startActivity(intentAccept);
                break;
            case R.id.tv_accept_cancel:
                if(ClickUtils.isFastClick()) return;
                AppConfig.IS_SD_ORDER_CHANGED = true;
                new WarmingDialog(getContext(), handler, "您确定要取消验收?", "stress","4").show();
                break;
            case R.id.tv_appraise:
                if(ClickUtils.isFastClick()) return;
                Intent intentAppraise = new Intent(getContext(), AppraiseActivity.class);
                // The appraise screen gets basicData as a JSONObject extra, while the revocation
                // screen below gets it as JSON text. Each receiving screen must read the form it
                // is given.
                intentAppraise.putExtra("basic", basicData);
                intentAppraise.putExtra("appraise_type", "sd");
                startActivity(intentAppraise);
                break;
            case R.id.tv_revocation:
                if(ClickUtils.isFastClick()) return;
                AppConfig.IS_SD_ORDER_CHANGED = true;
                Intent intentRevocation = new Intent(getContext(), CancelOrderActivity.class);
                intentRevocation.putExtra("basic", basicData.toString());
                intentRevocation.putExtra("order_type", "sd");
                startActivity(intentRevocation);
                break;
            case R.id.tv_revocation_cancel:
                if(ClickUtils.isFastClick()) return;
                AppConfig.IS_SD_ORDER_CHANGED = true;
                new WarmingDialog(getContext(), handler, "您确定要取消撤销?", "stress","").show();
                break;
            case R.id.tv_agree_repeal:
                if(ClickUtils.isFastClick()) return;
                AppConfig.IS_SD_ORDER_CHANGED = true;
                // Agreeing to the other side's cancel needs the pay password. The dialog gets the
                // handler and orderNo so its result can come back through dispatchMessage.
                new PayPasswordDialog(getContext(), "sd", handler, orderNo).show();
                break;
            case R.id.tv_upload_first_pic:
                // Hides the one-time hint first, then leaves the upload itself to the host through
                // onFirstPic.
                rl_upload_first_pic.setVisibility(View.GONE);
                if(listener != null) {
                    listener.onFirstPic();
                }
                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views have to be bound before loadDetailFromArguments, because the detail reply writes
        // straight into them.
        rootView = inflater.inflate(R.layout.fragment_order_detail_sd, container, false);
        ButterKnife.bind(this, rootView);
        loadDetailFromArguments();
        return rootView;
    }

    /**
     * Lets the host reload the detail for the same order, for example after returning from an
     * action screen; the reply re-renders every view.
     */
    public void onRefresh() {
        initOrderDetail();
    }

    /**
     * A listener set after a reply has been handled misses that reply's callbacks until the next
     * refresh.
     */
    public void setListener(DetailCallback listener) {
        this.listener = listener;
    }

    /**
     * Host callbacks. onGetOrderInfo receives the raw "data" object, onShowGuide receives the
     * status flags after rendering, and onFirstPic is called when the upload button is tapped.
     */
    public interface DetailCallback{
        //获取详情数据
        void onGetOrderInfo(JSONObject data);
        //展示引导页的时机
        void onShowGuide(boolean current, boolean isPubDealCancel);
        //上传首图
        void onFirstPic();
    }

    /**
     * Builds a three-page guide that highlights the bottom action bar on each page. tv_next moves
     * to the next page, tv_skip ends the guide, and a tap anywhere also cancels. alwaysShow(true)
     * shows it on every call despite the shared "guide" label, and all pages share the same 250 ms
     * fade-in and fade-out.
     */
    public void showGuide() {
        Animation enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(250L);
        enterAnimation.setFillAfter(true);
        Animation exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(250L);
        exitAnimation.setFillAfter(true);
        NewbieGuide.with(this)
                .setLabel("guide")
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .setEverywhereCancelable(true)
                        .setBackgroundColor(getResources().getColor(R.color.trans_3))
                        .addHighLight(ll_bottom)
                        .setLayoutRes(R.layout.guide_fragment_sd_one, R.id.tv_next)
                        .setEnterAnimation(enterAnimation) //进入动画
                        .setExitAnimation(exitAnimation)//退出动画
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                bindGuideSkip(view, controller);
                            }
                        })
                )
                .addGuidePage(GuidePage.newInstance()
                        .setEverywhereCancelable(true)
                        .setBackgroundColor(getResources().getColor(R.color.trans_3))
                        .addHighLight(ll_bottom)
                        .setLayoutRes(R.layout.guide_fragment_sd_two, R.id.tv_next)
                        .setEnterAnimation(enterAnimation) //进入动画
                        .setExitAnimation(exitAnimation)//退出动画
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                bindGuideSkip(view, controller);
                            }
                        })
                )
                .addGuidePage(GuidePage.newInstance()
                        .setEverywhereCancelable(true)
                        .setBackgroundColor(getResources().getColor(R.color.trans_3))
                        .addHighLight(ll_bottom)
                        .setLayoutRes(R.layout.guide_fragment_sd_three, R.id.tv_next)
                        .setEnterAnimation(enterAnimation) //进入动画
                        .setExitAnimation(exitAnimation)//退出动画
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                bindGuideSkip(view, controller);
                            }
                        })
                )
                .show();
    }

    /**
     * One-page version of the guide for the cancel case, with the same highlight, label,
     * animations and skip handling as showGuide.
     */
    public void showGuideCancel() {
        Animation enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(250L);
        enterAnimation.setFillAfter(true);
        Animation exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(250L);
        exitAnimation.setFillAfter(true);
        NewbieGuide.with(this)
                .setLabel("guide")
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .setEverywhereCancelable(true)
                        .setBackgroundColor(getResources().getColor(R.color.trans_3))
                        .addHighLight(ll_bottom)
                        .setLayoutRes(R.layout.guide_fragment_sd_cancel_one, R.id.tv_next)
                        .setEnterAnimation(enterAnimation) //进入动画
                        .setExitAnimation(exitAnimation)//退出动画
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                bindGuideSkip(view, controller);
                            }
                        })
                )
                .show();
    }

    /**
     * Holds the fragment through a WeakReference, so messages still queued do not keep a closed
     * fragment in memory. The no-argument Handler constructor ties it to the Looper of the thread
     * that creates the fragment.
     */
    private static class DetailHandler extends Handler {

        WeakReference<FragmentOrderDetailSd> fragment;

        public DetailHandler(FragmentOrderDetailSd frag) {
            this.fragment = new WeakReference<>(frag);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FragmentOrderDetailSd frag = fragment.get();
            // If the fragment has been collected, the message is dropped without any effect.
            if (frag != null) {
                frag.dispatchMessage(msg);
            }
        }
    }
}
