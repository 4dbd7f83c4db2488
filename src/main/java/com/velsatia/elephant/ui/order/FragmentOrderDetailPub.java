/*
 * Shows one order from the publisher's side and runs the publisher's actions on it. newInstance
 * stores the order JSON as the init_data argument. onCreateView binds the views, takes order_no
 * from that argument and requests the detail; the reply (what 2146) goes through showDetail, which
 * fills the fields, chooses the status panel and, through applyPolicy, shows only the actions
 * named in the server's policy array. Buttons either start another screen or open a dialog that
 * gets this fragment's handler, and every operation result (2145, 2114, 2115, 2149) ends in a new
 * detail request. Three flags hold the fold state of the current, content and sd sections.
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
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.config.AppConfig;
import com.velsatia.elephant.dialog.OrderOperationDialog;
import com.velsatia.elephant.dialog.OrderPayPasswordDialog;
import com.velsatia.elephant.dialog.PayPasswordDialog;
import com.velsatia.elephant.dialog.WarmingDialog;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.ui.pub.CancelOrderActivity;
import com.velsatia.elephant.ui.pub.PubLockActivity;
import com.velsatia.elephant.utils.AesUtil;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 发单 详情: the publisher's side of an order. Which actions show comes from the server's policy
 * array, as in FragmentOrderDetailSd.
 */
public class FragmentOrderDetailPub extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView. updateFoldState, showDetail and applyPolicy all
     * assume that call has already run.
     */
    @BindView(R.id.tv_order_title) TextView tv_order_title;
    @BindView(R.id.tv_order_no) TextView tv_order_no;
    @BindView(R.id.tv_game_area) TextView tv_game_area;
    @BindView(R.id.tv_order_hours) TextView tv_order_hours;
    @BindView(R.id.tv_safe_money) TextView tv_safe_money;
    @BindView(R.id.tv_order_price) TextView tv_order_price;
    @BindView(R.id.ll_order_content) LinearLayout ll_order_content;
    @BindView(R.id.tv_order_content) TextView tv_order_content;
    @BindView(R.id.tv_order_current) TextView tv_order_current;
    @BindView(R.id.tv_order_status_desc) TextView tv_order_status_desc;
    @BindView(R.id.tv_created_at) TextView tv_created_at;
    @BindView(R.id.ll_order_time_rob) LinearLayout ll_order_time_rob;
    @BindView(R.id.tv_order_time_rob) TextView tv_order_time_rob;
    @BindView(R.id.tv_other_completetime) TextView tv_other_completetime;
    @BindView(R.id.ll_complete_time) LinearLayout ll_complete_time;
    @BindView(R.id.ll_complete_order) LinearLayout ll_complete_order;
    @BindView(R.id.tv_other_completeOrder) TextView tv_other_completeOrder;
    @BindView(R.id.ll_sd_info) LinearLayout ll_sd_info;
    @BindView(R.id.tv_sd_nickName) TextView tv_sd_nickName;
    @BindView(R.id.tv_sd_phone) TextView tv_sd_phone;
    @BindView(R.id.tv_sd_QQ) TextView tv_sd_QQ;
    @BindView(R.id.tv_appraise) TextView tv_appraise;
    @BindView(R.id.tv_kf_apply) TextView tv_kf_apply;
    @BindView(R.id.tv_agree_repeal) TextView tv_agree_repeal;
    @BindView(R.id.tv_only_sd) TextView tv_only_sd;
    @BindView(R.id.tv_pub_change_game_pwd) TextView tv_pub_change_game_pwd;
    @BindView(R.id.tv_pub_add_time) TextView tv_pub_add_time;
    @BindView(R.id.tv_pub_add_moneyt) TextView tv_pub_add_moneyt;
    @BindView(R.id.tv_revocation) TextView tv_revocation;
    @BindView(R.id.tv_revocation_cancel) TextView tv_revocation_cancel;
    @BindView(R.id.tv_lock) TextView tv_lock;
    @BindView(R.id.tv_unlock) TextView tv_unlock;
    @BindView(R.id.tv_kf_cancel) TextView tv_kf_cancel;
    @BindView(R.id.tv_pub_over) TextView tv_pub_over;
    @BindView(R.id.tv_order_gameAccount) TextView tv_order_gameAccount;
    @BindView(R.id.tv_order_gamepassword) TextView tv_order_gamepassword;
    @BindView(R.id.tv_order_accountInfo) TextView tv_order_accountInfo;
    @BindView(R.id.tv_order_check_mobile) TextView tv_order_check_mobile;
    @BindView(R.id.im_order_current) ImageView im_order_current;
    @BindView(R.id.im_order_content) ImageView im_order_content;
    @BindView(R.id.im_order_sd) ImageView im_order_sd;
    @BindView(R.id.ll_order_current) LinearLayout ll_order_current;
    @BindView(R.id.ll_sd_info_detail) LinearLayout ll_sd_info_detail;
    @BindView(R.id.ll_bottom) LinearLayout ll_bottom;
    @BindView(R.id.ll_status_cancel) LinearLayout ll_status_cancel;
    @BindView(R.id.tv_cancel_money_pay_sd) TextView tv_cancel_money_pay_sd;
    @BindView(R.id.tv_cancel_money_pay_pub) TextView tv_cancel_money_pay_pub;
    @BindView(R.id.tv_cancel_title1) TextView tv_cancel_title1;
    @BindView(R.id.tv_cancel_title2) TextView tv_cancel_title2;
    @BindView(R.id.tv_cancel_title3) TextView tv_cancel_title3;
    @BindView(R.id.ll_status_kf_over) LinearLayout ll_status_kf_over;
    @BindView(R.id.tv_over_money_pay_sd) TextView tv_over_money_pay_sd;
    @BindView(R.id.tv_over_money_pay_pub) TextView tv_over_money_pay_pub;
    @BindView(R.id.tv_sd_num) TextView tv_sd_num;
    @BindView(R.id.tv_over_rate) TextView tv_over_rate;
    @BindView(R.id.tv_kf_rate) TextView tv_kf_rate;

    /**
     * Taken from init_data in onCreateView and sent as order_no with every request. It is also
     * what tv_copy copies and what the kf, lock and operation screens receive.
     */
    private String orderNo = "";
    /**
     * Fold flags, where true means the section body is visible. The current-state section starts
     * open and the other two start folded; updateFoldState applies all three flags and their arrow
     * icons together.
     */
    private boolean currentExpanded = true;
    private boolean contentExpanded = false;
    private boolean sdExpanded = false;
    /**
     * Holds the basic object from the latest detail reply and is replaced on every successful
     * load. Appraise, cancel and the finish dialog all receive it, so before the first reply they
     * would get an empty object.
     */
    private JSONObject basicData = new JSONObject();
    /**
     * Optional host callback. Both call sites check it for null, so the fragment works without
     * one.
     */
    OrderDetailListener listener;
    /**
     * Replies to every request and dialog of this fragment arrive here and are forwarded to
     * dispatchMessage.
     */
    private Handler handler = new DetailHandler(this);

    public static FragmentOrderDetailPub newInstance(JSONObject data) {
        FragmentOrderDetailPub fragment = new FragmentOrderDetailPub();
        Bundle bundle = new Bundle();
        // Stored as a string; only its order_no is read back, in onCreateView.
        bundle.putString("init_data", data.toString());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_detail_pub, container, false);
        ButterKnife.bind(this, rootView);
        // This must come before initOrderDetail below, because the detail request sends this
        // orderNo.
        orderNo = JsonUtils.getJsonString(JsonUtils.parseJsonObject(getArguments().getString("init_data", "")), "order_no");
        // Applies the starting fold flags before any data arrives.
        updateFoldState();
        initOrderDetail();
        return rootView;
    }

    /**
     * Lets the host reload the whole detail; it issues the same request as onCreateView.
     */
    public void onRefresh() {
        initOrderDetail();
    }

    public void setListener(OrderDetailListener listener) {
        this.listener = listener;
    }

    /**
     * Host callbacks. onGetOrderInfo receives the data object of each successful detail reply
     * before the views are filled. After they are filled, onShowGuide receives whether a
     * cancellation started by the other side is pending and not yet closed by customer service.
     */
    public interface OrderDetailListener {
        //展示撤销引导页的时机
        void onShowGuide(boolean cancel);
        //获取详情数据
        void onGetOrderInfo(JSONObject data);
    }

    private void initOrderDetail() {
        request(ApiUrls.orderDetailUrl, 1);
    }

    // 详情用 1 (回 2146)，操作用 4 (回 2149)
    private void request(String url, int what) {
        Map<String, String> map = new HashMap<>();
        map.put("order_no", orderNo);
        // The fifth argument is what != 1, so the detail load passes false and the operation
        // requests made with code 4 pass true.
        ApiClient.getInstance().request(getContext(), url, map, handler, what, what != 1, "", true);
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden rows and buttons take no space.
     */
    private void show(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateFoldState() {
        show(ll_order_current, currentExpanded);
        // ic_down marks an open section and ic_up a folded one.
        im_order_current.setImageResource(currentExpanded ? R.mipmap.ic_down : R.mipmap.ic_up);
        show(ll_order_content, contentExpanded);
        im_order_content.setImageResource(contentExpanded ? R.mipmap.ic_down : R.mipmap.ic_up);
        show(ll_sd_info_detail, sdExpanded);
        im_order_sd.setImageResource(sdExpanded ? R.mipmap.ic_down : R.mipmap.ic_up);
    }

    /**
     * Reached only through DetailHandler. Results that change order state never patch the views
     * directly; they all lead to initOrderDetail, so the screen always reflects the server's
     * latest detail.
     */
    private void dispatchMessage(Message msg) {
        JSONObject jsonObject;
        switch (msg.what) {
            // 弹窗操作成功后刷新
            case 2145:
                initOrderDetail();
                break;
            // WarmingDialog 确认: tag "" 取消撤销, "2" 取消客服介入
            case 2114:
                // Sent with code 4, so the server's answer comes back in the 2149 case, which
                // refreshes on success.
                request(ApiUrls.cancelRevocationUrl, 4);
                break;
            case 2115:
                // Same path for withdrawing the kf request.
                request(ApiUrls.kfRevocationUrl, 4);
                break;
            case 2146:
                jsonObject = (JSONObject) msg.obj;
                // On status 0 the listener gets the data first and then the views are filled.
                // Otherwise the server message is shown and the previous content stays.
                if (JsonUtils.getJsonInteger(jsonObject, "status") == 0) {
                    JSONObject orderData = JsonUtils.getJsonObject(jsonObject, "data");
                    if (listener != null) {
                        listener.onGetOrderInfo(orderData);
                    }
                    showDetail(orderData);
                } else {
                    ToastUtils.toastShort(jsonObject.getString("message"));
                }
                break;
            // 操作请求返回，成功后刷新详情
            case 2149:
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
     * Fills the screen from data.basic and data.sd, picks at most one status panel, applies the
     * policy array, and finally tells the listener whether to show the cancel guide.
     */
    private void showDetail(JSONObject orderData) {
        basicData = JsonUtils.getJsonObject(orderData, "basic");
        JSONObject sdData = JsonUtils.getJsonObject(orderData, "sd");

        tv_order_title.setText(JsonUtils.getJsonString(basicData, "order_title"));
        tv_order_no.setText(JsonUtils.getJsonString(basicData, "order_no"));
        tv_created_at.setText(JsonUtils.getJsonString(basicData, "created_at"));
        tv_game_area.setText(JsonUtils.getJsonString(basicData, "game_area"));
        tv_order_hours.setText(JsonUtils.getJsonString(basicData, "order_hours") + "小时");
        // Shows two amounts side by side: safe_money 50 and speed_money 20 display as "50元 |20元".
        tv_safe_money.setText(JsonUtils.getJsonString(basicData, "safe_money") + "元 |" + JsonUtils.getJsonString(basicData, "speed_money") + "元");
        tv_order_price.setText(JsonUtils.getJsonString(basicData, "order_price"));
        tv_order_status_desc.setText(JsonUtils.getJsonString(basicData, "order_status_desc"));
        tv_order_gameAccount.setText(JsonUtils.getJsonString(basicData, "game_account"));
        // The game password arrives encrypted and is decrypted by AesUtil for display.
        tv_order_gamepassword.setText(AesUtil.decrypt(basicData.getString("game_pwd"), "AES_KEY_PLACEHOLDER"));
        tv_order_accountInfo.setText(JsonUtils.getJsonString(basicData, "game_actor"));
        tv_order_check_mobile.setText(JsonUtils.getJsonString(basicData, "validate_mobile"));

        String orderContent = JsonUtils.getJsonString(basicData, "order_content");
        tv_order_content.setText(orderContent);
        // The content and current-state texts hide themselves when empty, independently of the
        // fold flags that control their surrounding sections.
        show(tv_order_content, StringUtils.isNotNull(orderContent));
        String orderCurrent = JsonUtils.getJsonString(basicData, "order_current");
        tv_order_current.setText(orderCurrent);
        show(tv_order_current, StringUtils.isNotNull(orderCurrent));

        // 接单时间、对方申请验收的时间和说明只在有值时展示
        String assignedAt = JsonUtils.getJsonString(basicData, "assigned_at");
        tv_order_time_rob.setText(assignedAt);
        show(ll_order_time_rob, StringUtils.isNotNull(assignedAt));
        String examineAt = JsonUtils.getJsonString(basicData, "examine_at");
        tv_other_completetime.setText(examineAt);
        show(ll_complete_time, StringUtils.isNotNull(examineAt));
        String examineContent = JsonUtils.getJsonString(basicData, "examine_content");
        tv_other_completeOrder.setText(examineContent);
        show(ll_complete_order, StringUtils.isNotNull(examineContent));

        // 打手信息，未被接单时没有
        show(ll_sd_info, !sdData.isEmpty());
        tv_sd_nickName.setText(JsonUtils.getJsonString(sdData, "nickname"));
        tv_sd_phone.setText(JsonUtils.getJsonString(sdData, "mobile"));
        tv_sd_QQ.setText(JsonUtils.getJsonString(sdData, "qq"));
        tv_sd_num.setText(JsonUtils.getJsonString(sdData, "all_num"));
        // Rates get a percent sign appended, so over_rate 95 shows as 95%.
        tv_over_rate.setText(JsonUtils.getJsonString(sdData, "over_rate") + "%");
        tv_kf_rate.setText(JsonUtils.getJsonString(sdData, "kf_rate") + "%");

        String pubPay = JsonUtils.getJsonString(basicData, "pub_pay");
        String sdPay = JsonUtils.getJsonString(basicData, "sd_pay");
        // pub_pay and sd_pay fill both the cancel panel and the kf result panel. At most one of
        // those panels is visible, as decided below.
        tv_cancel_money_pay_pub.setText(pubPay);
        tv_over_money_pay_pub.setText(pubPay);
        tv_cancel_money_pay_sd.setText(sdPay);
        tv_over_money_pay_sd.setText(sdPay);

        // 客服处理完成优先；否则撤销进行中时展示撤销信息。对方(打手)发起的撤销要引导
        String kfStatus = JsonUtils.getJsonString(basicData, "kf_status");
        String cancelType = JsonUtils.getJsonString(basicData, "cancel_type");
        // A cancellation counts as in progress only when cancel_status is ing and cancel_type is
        // sd_deal or pub_deal.
        boolean cancelIng = "ing".equals(JsonUtils.getJsonString(basicData, "cancel_status"))
                && ("sd_deal".equals(cancelType) || "pub_deal".equals(cancelType));
        boolean kfOver = "done".equals(kfStatus) || "force_done".equals(kfStatus);
        // kf_status done or force_done takes priority. If cancel_status is ing at the same time,
        // only the kf result panel shows and the cancel panel stays hidden.
        show(ll_status_kf_over, kfOver);
        show(ll_status_cancel, !kfOver && cancelIng);
        // The guide condition is an in-progress sd_deal cancellation that customer service has not
        // already closed.
        boolean isSdDealCancel = !kfOver && cancelIng && "sd_deal".equals(cancelType);
        // The titles follow cancel_type alone. sd_deal gets the wording for a request from the
        // other side, and every other value, including none, gets the wording for the publisher's
        // own request.
        if ("sd_deal".equals(cancelType)) {
            tv_cancel_title1.setText("对方申请了撤销订单");
            tv_cancel_title2.setText("你需要支付代练费用");
            tv_cancel_title3.setText("对方愿意赔付保证金金额");
        } else {
            tv_cancel_title1.setText("已申请撤销订单");
            tv_cancel_title2.setText("愿支付代练费用");
            tv_cancel_title3.setText("需对方赔付保证金金额");
        }

        // Button visibility comes solely from the policy array of this same reply.
        applyPolicy(JsonUtils.getJsonArray(orderData, "policy"));
        if (listener != null) {
            listener.onShowGuide(isSdDealCancel);
        }
    }

    //动态判断操作栏的展示
    private void applyPolicy(JSONArray policyArray) {
        // keys and views are parallel arrays, so entry i of one belongs to entry i of the other; a
        // new action needs its key and button at the same index in both. With policy ["pub_lock",
        // "pub_over"], only tv_lock and tv_pub_over show and the other ten are hidden. tv_only_sd
        // is not in this list, so this method never changes it.
        String[] keys = {"pub_star", "pub_kf", "order_kf_revocation", "pub_handle_revocation", "pub_revocation",
                "pub_cancel_revocation", "pub_change_account", "pub_add_time", "pub_add_money", "pub_lock",
                "pub_unlock", "pub_over"};
        TextView[] views = {tv_appraise, tv_kf_apply, tv_kf_cancel, tv_agree_repeal, tv_revocation,
                tv_revocation_cancel, tv_pub_change_game_pwd, tv_pub_add_time, tv_pub_add_moneyt, tv_lock,
                tv_unlock, tv_pub_over};
        for (int i = 0; i < keys.length; i++) {
            // contains uses equals on the list elements, so a key must match a policy string
            // exactly.
            show(views[i], policyArray.contains(keys[i]));
        }
    }

    @OnClick({R.id.ll_kf_order, R.id.ll_order_content_switch, R.id.ll_order_current_switch, R.id.ll_order_sd_switch,
            R.id.tv_copy, R.id.tv_kf_apply, R.id.tv_kf_cancel, R.id.tv_appraise, R.id.tv_revocation,
            R.id.tv_revocation_cancel, R.id.tv_agree_repeal, R.id.tv_only_sd, R.id.tv_pub_change_game_pwd,
            R.id.tv_pub_add_time, R.id.tv_pub_add_moneyt, R.id.tv_lock, R.id.tv_unlock, R.id.tv_pub_over})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_order_current_switch:
                currentExpanded = !currentExpanded;
                updateFoldState();
                return;
            case R.id.ll_order_content_switch:
                contentExpanded = !contentExpanded;
                updateFoldState();
                return;
            case R.id.ll_order_sd_switch:
                sdExpanded = !sdExpanded;
                updateFoldState();
                return;
            case R.id.tv_copy:
                CommonUtils.copyContent(getContext(), orderNo);
                return;
        }
        if (ClickUtils.isFastClick()) return;
        // 回到发单列表时刷新 (FragmentPub.onStart)
        AppConfig.IS_PUB_ORDER_CHANGED = true;
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_kf_order:
                CommonUtils.goKf(getContext(), "kf");
                break;
            case R.id.tv_kf_apply:
                intent = new Intent(getContext(), NormalOperationActivity.class);
                intent.putExtra("order_no", orderNo);
                intent.putExtra("come_from", "kf");
                startActivity(intent);
                break;
            case R.id.tv_kf_cancel:
                // Tag 2 marks this confirmation as the kf cancellation; going by the note in
                // dispatchMessage, confirming it comes back as 2115.
                new WarmingDialog(getContext(), handler, "您确定要取消客服介入?", "stress", "2").show();
                break;
            case R.id.tv_appraise:
                intent = new Intent(getContext(), AppraiseActivity.class);
                // basicData travels here as the JSON object itself, while CancelOrderActivity
                // below gets basicData.toString(). Each receiver must read the extra in its own
                // form.
                intent.putExtra("basic", basicData);
                intent.putExtra("appraise_type", "pub");
                startActivity(intent);
                break;
            case R.id.tv_revocation:
                intent = new Intent(getContext(), CancelOrderActivity.class);
                intent.putExtra("basic", basicData.toString());
                intent.putExtra("order_type", "pub");
                startActivity(intent);
                break;
            case R.id.tv_revocation_cancel:
                new WarmingDialog(getContext(), handler, "您确定要取消撤销?", "stress", "").show();
                break;
            case R.id.tv_agree_repeal:
                // Agreeing to the other side's cancellation goes through a pay-password dialog
                // with role pub.
                new PayPasswordDialog(getContext(), "pub", handler, orderNo).show();
                break;
            case R.id.tv_pub_change_game_pwd:
                // The three operation dialogs differ in type key and texts, and for add_money
                // only, in an extra pay-password prompt. All of them report back to handler.
                new OrderOperationDialog(getContext(), "change_game_pwd", orderNo, "修改游戏密码", "请输入新的游戏密码",
                        "", "确定修改", true, "", handler).show();
                break;
            case R.id.tv_pub_add_time:
                new OrderOperationDialog(getContext(), "add_time", orderNo, "订单加时", "请输入增加的小时数",
                        "", "确定加时", true, "", handler).show();
                break;
            case R.id.tv_pub_add_moneyt:
                new OrderOperationDialog(getContext(), "add_money", orderNo, "订单加价", "请输入增加的金额",
                        "请输入支付密码", "确定加价", true, "", handler).show();
                break;
            case R.id.tv_lock:
            case R.id.tv_unlock:
                intent = new Intent(getContext(), PubLockActivity.class);
                intent.putExtra("order_no", orderNo);
                // One screen serves both actions; the title text passed as lock_type is chosen
                // from the clicked id.
                intent.putExtra("lock_type", view.getId() == R.id.tv_lock ? "锁定订单" : "解锁订单");
                startActivity(intent);
                break;
            case R.id.tv_pub_over:
                // The finish dialog receives the whole basic object, not just orderNo.
                new OrderPayPasswordDialog(getContext(), basicData, handler).show();
                break;
        }
    }

    /**
     * 对方申请撤销时的引导，由 OrderDetailActivity 的撤销引导接着展示
     */
    public void showGuideCancel() {
        // Overlays one guide page that dims the screen, highlights the bottom bar, and fades in
        // and out over 250 ms. alwaysShow makes it appear on every call instead of once for the
        // guide label. Tapping anywhere or tv_skip removes it.
        Animation enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(250L);
        // fillAfter keeps the final alpha, so the page does not snap back to its starting value.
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
                            public void onLayoutInflated(View view, final Controller controller) {
                                view.findViewById(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        controller.remove();
                                    }
                                });
                            }
                        })
                )
                .show();
    }

    /**
     * Static, so it keeps no hidden reference to the fragment. The weak reference lets the
     * fragment be collected, after which pending replies are dropped.
     */
    private static class DetailHandler extends Handler {

        WeakReference<FragmentOrderDetailPub> fragment;

        public DetailHandler(FragmentOrderDetailPub frag) {
            this.fragment = new WeakReference<>(frag);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FragmentOrderDetailPub frag = fragment.get();
            if (frag != null) {
                frag.dispatchMessage(msg);
            }
        }
    }
}
