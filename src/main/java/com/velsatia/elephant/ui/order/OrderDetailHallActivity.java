/*
 * Shows one hall order's details, lets the user grab it and lists similar orders. Each ApiClient
 * request is given the activity's handler, and dispatchMessage acts on the Messages that handler
 * receives, picking a branch by what. onCreate reads the intent and starts the similar-orders
 * request, and each onStart refreshes the grab button label and asks for the detail again. Fields
 * filled from the detail reply (orderTitle, lockMoney, helpId) are later read by the grab check
 * and the click handlers, so those paths rely on a detail reply having arrived first.
 */
package com.velsatia.elephant.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.bean.TypedValue;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.adapter.AdapterOrderList;
import com.velsatia.elephant.dialog.NotGoldWarningDialog;
import com.velsatia.elephant.dialog.PayPasswordDialog2;
import com.velsatia.elephant.dialog.ShareOrderDialog;
import com.velsatia.elephant.dialog.ToastDialog;
import com.velsatia.elephant.dialog.WarmingDialog;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.ui.my.fundmanage.ChargeActivity;
import com.velsatia.elephant.ui.my.fundmanage.RealNameActivity;
import com.velsatia.elephant.ui.my.login.LoginActivity;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.LayoutUtils;
import com.velsatia.elephant.utils.PrefUtils;
import com.velsatia.elephant.utils.StatusBarUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.LXListView;
import com.velsatia.elephant.widget.WebViewActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单大厅
 */
public class OrderDetailHallActivity extends BaseActivity {
    /**
     * Read from the intent in initData, then sent with every request, copied, shared and passed in
     * extras.
     */
    private String orderNo = "";
    /**
     * Only the value system_order_detail changes behavior: the detail reply then saves a record
     * through AppLocalStore.saveFoot.
     */
    private String comeFrom;
    /**
     * Sum of safe_money and speed_money from the latest detail reply. It is passed on as
     * total_money when the check succeeds.
     */
    private Double lockMoney;
    private String orderTitle;
    private String helpTitle;
    /**
     * Set only when the detail reply has a non-empty help_title, and used to build the help page
     * URL.
     */
    private String helpId;
    /**
     * Read again on each grab tap. "0" opens the password dialog, "1" runs the check, and any
     * other value does nothing.
     */
    private String payPwdSetFlag;
    /**
     * Message from the latest check reply. Case 2116 reuses it when it opens WxCheckActivity.
     */
    private String errorMessage;
    /*是否展开订单详情和订单内容*/
    private boolean currentExpanded = true;
    private boolean contentExpanded = false;
    private AdapterOrderList orderAdapter;
    /**
     * orderAdapter holds this same instance, so replies refill it in place instead of replacing
     * it.
     */
    private JSONArray similarOrders = new JSONArray();

    @BindView(R.id.view_bar)
    View view_bar;
    @BindView(R.id.tv_order_title)
    TextView tv_order_title;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_created_at)
    TextView tv_created_at;
    @BindView(R.id.tv_game_area)
    TextView tv_game_area;
    @BindView(R.id.tv_order_hours)
    TextView tv_order_hours;
    @BindView(R.id.tv_safe_money)
    TextView tv_safe_money;
    @BindView(R.id.tv_order_price)
    TextView tv_order_price;
    @BindView(R.id.tv_game_actor)
    TextView tv_game_actor;
    @BindView(R.id.ll_order_current)
    LinearLayout ll_order_current;
    @BindView(R.id.im_order_current)
    ImageView im_order_current;
    @BindView(R.id.tv_order_current)
    TextView tv_order_current;
    @BindView(R.id.ll_order_content)
    LinearLayout ll_order_content;
    @BindView(R.id.im_order_content)
    ImageView im_order_content;
    @BindView(R.id.tv_order_content)
    TextView tv_order_content;
    @BindView(R.id.tv_pub_num)
    TextView tv_pub_num;
    @BindView(R.id.tv_over_rate)
    TextView tv_over_rate;
    @BindView(R.id.tv_kf_rate)
    TextView tv_kf_rate;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.btn_sure)
    Button btn_sure;
    @BindView(R.id.ll_same_order)
    LinearLayout ll_same_order;
    @BindView(R.id.listView)
    LXListView listView;
    @BindView(R.id.tv_help_title)
    TextView tv_help_title;

    /**
     * Passed to every ApiClient request and to the warning dialogs.
     */
    private Handler handler = new ActivityHandler(this);
    /**
     * Static and holding only a weak reference, so a pending message does not keep a finished
     * activity alive. Once the activity is collected, messages are dropped.
     */
    private static class ActivityHandler extends Handler {
        WeakReference<OrderDetailHallActivity> activityRef;

        public ActivityHandler(OrderDetailHallActivity reference) {
            this.activityRef = new WeakReference<>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OrderDetailHallActivity innerActivity = activityRef.get();
            if (innerActivity != null) {
                innerActivity.dispatchMessage(msg);
            }
        }
    }

    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 2146:
                // Detail reply. Status 0 fills the header, the publisher stats and the help link.
                // Any other status shows the message and closes the screen.
                JSONObject detailJson = (JSONObject) msg.obj;
                int detailCode = JsonUtils.getJsonInteger(detailJson, "status");
                if (detailCode == 0) {
                    JSONObject orderData = JsonUtils.getJsonObject(detailJson, "data");
                    JSONObject basic = JsonUtils.getJsonObject(orderData, "basic");
                    JSONObject pub = JsonUtils.getJsonObject(orderData, "pub");

                    orderTitle = basic.getString("order_title");
                    tv_order_title.setText(orderTitle);
                    tv_order_no.setText(basic.getString("order_no"));
                    tv_created_at.setText(basic.getString("created_at"));
                    tv_game_area.setText(basic.getString("game_area"));
                    tv_order_hours.setText(basic.getString("order_hours") + "小时");
                    // Example: safe_money 30 and speed_money 10 show as 30元 |10元.
                    tv_safe_money.setText(basic.getString("safe_money") + "元" + " |" + basic.getString("speed_money") + "元");
                    tv_game_actor.setText(pub.getString("nickname"));
                    tv_order_price.setText(basic.getString("order_price"));

                    String currentStr = basic.getString("order_current");
                    tv_order_current.setText(currentStr);
                    // An empty section is hidden instead of being shown blank. The same rule
                    // applies to the order content below.
                    if (StringUtils.isNull(currentStr)) {
                        tv_order_current.setVisibility(View.GONE);
                    } else {
                        tv_order_current.setVisibility(View.VISIBLE);
                    }

                    String contentStr = basic.getString("order_content");
                    tv_order_content.setText(contentStr);
                    if (StringUtils.isNull(contentStr)) {
                        tv_order_content.setVisibility(View.GONE);
                    } else {
                        tv_order_content.setVisibility(View.VISIBLE);
                    }

                    tv_pub_num.setText(JsonUtils.getJsonString(pub, "all_num"));
                    tv_over_rate.setText(JsonUtils.getJsonString(pub, "over_rate") + "%");
                    tv_kf_rate.setText(JsonUtils.getJsonString(pub, "kf_rate") + "%");
                    // Example: safe_money "30" and speed_money "10" give 40.0, which is later sent
                    // as total_money "40.0".
                    lockMoney = JsonUtils.getDouble(JsonUtils.getJsonString(basic, "safe_money"))
                            + JsonUtils.getDouble(JsonUtils.getJsonString(basic, "speed_money"));

                    /*引导*/
                    if (PrefUtils.getPrefBoolean(this, "sp_first_guide_hall", true)) {
                        // The flag is cleared before showGuide, so the guide appears only on the
                        // first successful detail load, even though onStart reloads the detail
                        // each time.
                        PrefUtils.setPrefBoolean(this, "sp_first_guide_hall", false);
                        showGuide();
                    }

                    helpTitle = JsonUtils.getJsonString(basic, "help_title");
                    if (StringUtils.isNotNull(helpTitle)) {
                        helpId = JsonUtils.getJsonString(basic, "help_id");
                        tv_help_title.setVisibility(View.VISIBLE);

                        SpannableString content = new SpannableString(helpTitle);
                        // Underlines the whole title so it reads as a link. Tapping it opens the
                        // help page from click.
                        content.setSpan(new UnderlineSpan(), 0, helpTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_help_title.setText(content);
                    } else {
                        tv_help_title.setVisibility(View.GONE);
                    }

                    // Records a summary of this order through saveFoot, but only when the screen
                    // was opened with come_from system_order_detail.
                    if ("system_order_detail".equals(comeFrom)) {
                        JSONObject footObj = new JSONObject();
                        footObj.put("order_no", orderNo);
                        footObj.put("game_area", basic.getString("game_area"));
                        footObj.put("order_title", orderTitle);
                        footObj.put("order_price", basic.getString("order_price"));
                        footObj.put("lock_money", lockMoney);
                        footObj.put("order_hour", basic.getString("order_hours"));
                        footObj.put("pub_avatar", pub.getString("avatar"));
                        footObj.put("pub_nickname", JsonUtils.getJsonString(pub, "nickname"));
                        AppLocalStore.getInstance().saveFoot(this, footObj);
                    }
                } else {
                    ToastUtils.toastShort(detailJson.getString("message"));
                    // Closes the screen, since there is no order data to show.
                    finish();
                }
                break;

            // Reply to requestHandleCheck; status 0 moves on to HandleOrderActivity, others map to
            // specific dialogs.
            case 2147:
                JSONObject checkJson = (JSONObject) msg.obj;
                int checkCode = JsonUtils.getJsonInteger(checkJson, "status");
                errorMessage = checkJson.getString("message");
                if (checkCode == 0) {
                    // The extras are for_type handle, for_data as JSON of title and order_no,
                    // order_no, and total_money as the string form of lockMoney.
                    JSONObject passData = new JSONObject();
                    passData.put("title", orderTitle);
                    passData.put("order_no", orderNo);
                    launchActivityWithFourExtras(HandleOrderActivity.class, "for_type", "handle",
                            "for_data", passData.toString(),
                            "order_no", orderNo,
                            "total_money", "" + lockMoney);
                } else {
                    if (checkCode == 11012) {/*金币不足*/
                        // Each dialog is built with the handler and the server message.
                        NotGoldWarningDialog goldDialog = new NotGoldWarningDialog(this, handler, errorMessage, "4");
                        // show is skipped once the activity is destroyed, so the dialog is never
                        // attached to a dead window.
                        if (!CommonUtils.isDestroy(this)) {
                            goldDialog.show();
                        }
                    } else if (checkCode == 11007) {/*未实名认证*/
                        WarmingDialog warningDialog = new WarmingDialog(this, handler, errorMessage, "not_real_name", "2");
                        if (!CommonUtils.isDestroy(this)) {
                            warningDialog.show();
                        }
                    } else if (checkCode == 11010) {/*证件审核*/
                        WarmingDialog warningDialog = new WarmingDialog(this, handler, errorMessage, "id_card_handle", "3");
                        // Like the two branches above, this dialog is only shown while the
                        // activity is not destroyed.
                        if (!CommonUtils.isDestroy(this)) {
                            warningDialog.show();
                        }
                    } else {
                        ToastUtils.toastShort(errorMessage);
                    }
                }
                break;

            case 2148:
                JSONObject dataJson = (JSONObject) msg.obj;
                int orderCode = JsonUtils.getJsonInteger(dataJson, "status");
                String orderMessage = dataJson.getString("message");
                if (orderCode == 0) {
                    // Clearing and refilling keeps the array the adapter holds, so
                    // notifyDataSetChanged shows the new rows.
                    similarOrders.clear();
                    similarOrders.addAll(JsonUtils.getJsonArray(dataJson, "data"));
                    // initList sends this request before it creates the adapter, so a null adapter
                    // is allowed for here.
                    if (orderAdapter != null) {
                        orderAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.toastShort(orderMessage);
                }
                // Runs on failure too, so the section is hidden whenever the list is empty.
                ll_same_order.setVisibility(similarOrders.size() == 0 ? View.GONE : View.VISIBLE);
                break;

            case 2116:
                // errorMessage holds whatever the latest check reply carried, and is null if no
                // check reply has arrived.
                launchActivityWithExtra(WxCheckActivity.class, "content", errorMessage);
                break;

            case 2114:
                launchActivity(ChargeActivity.class);
                break;

            case 2115:
                launchActivity(RealNameActivity.class);
                break;

            case 2117:
                // Opens the 大神分 page in the in-app web view.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", ApiUrls.godScoreUrl);
                intent.putExtra("title", "大神分");
                startActivity(intent);
                break;
        }
    }

    /**
     * Lets the skip view on either guide page close the whole guide through its controller.
     */
    private void bindGuideSkip(View view, final Controller controller) {
        View tv_skip = view.findViewById(R.id.tv_skip);
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.remove();
            }
        });
    }

    private void showGuide() {
        // Both pages share these two animation objects: 250 ms fades that hold their end state.
        AlphaAnimation enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(250);
        enterAnimation.setFillAfter(true);

        AlphaAnimation exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(250);
        exitAnimation.setFillAfter(true);

        // The first page highlights the top block and the second highlights the grab button.
        // Tapping anywhere cancels, and tv_next moves to the next page.
        GuidePage guidePage1 = GuidePage.newInstance()
                .setEverywhereCancelable(true)
                .setBackgroundColor(getResources().getColor(R.color.trans_3))
                .addHighLight(ll_top)
                .setLayoutRes(R.layout.guide_order_detail_hall_one, R.id.tv_next)
                .setEnterAnimation(enterAnimation)
                .setExitAnimation(exitAnimation)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(final View view, final Controller controller) {
                        bindGuideSkip(view, controller);
                    }
                });

        GuidePage guidePage2 = GuidePage.newInstance()
                .setEverywhereCancelable(true)
                .setBackgroundColor(getResources().getColor(R.color.trans_3))
                .addHighLight(btn_sure)
                .setLayoutRes(R.layout.guide_order_detail_hall_two, R.id.tv_next)
                .setEnterAnimation(enterAnimation)
                .setExitAnimation(exitAnimation)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(final View view, final Controller controller) {
                        bindGuideSkip(view, controller);
                    }
                });

        // With alwaysShow(true), the sp_first_guide_hall preference decides whether the guide
        // shows, not the library's own count for the label.
        NewbieGuide.with(this)
                .setLabel("guide")
                .alwaysShow(true)
                .addGuidePage(guidePage1)
                .addGuidePage(guidePage2)
                .show();
    }

    /*初始化列表*/
    private void initList() {
        // Sent once per creation, unlike the detail request, which repeats in every onStart.
        requestSimilarOrders();

        orderAdapter = new AdapterOrderList(similarOrders, this, "similar");
        listView.setAdapter(orderAdapter);
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps that ClickUtils reports as too fast, so one tap opens one screen.
                if (ClickUtils.isFastClick()) {
                    return;
                }

                // Opens a new instance of this screen for the tapped order on top of the current
                // one, then records the item through saveFoot.
                Intent intent = new Intent(OrderDetailHallActivity.this, OrderDetailHallActivity.class);
                JSONObject object = similarOrders.getJSONObject(position);
                intent.putExtra("order_no", object.getString("order_no"));
                startActivity(intent);

                AppLocalStore.getInstance().saveFoot(OrderDetailHallActivity.this, object);
            }
        });
    }

    private void initData() {
        orderNo = CommonUtils.getIntentString(getIntent(), "order_no");
        comeFrom = CommonUtils.getIntentString(getIntent(), "come_from");

        //分享
        addRightImageButton(R.mipmap.ic_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareOrderDialog shareDialog = new ShareOrderDialog(OrderDetailHallActivity.this, orderNo);
                shareDialog.show();
            }
        });
    }

    /*页面点击事件*/
    public void click(View view) {
        // Dispatches by the id of the tapped view. Each branch uses fields set earlier by initData
        // or the detail reply.
        switch (view.getId()) {
            case R.id.ll_order_current_switch:/*订单详情*/
                // Each switch flips its own flag, then updateToggleViews redraws both sections
                // from the flags.
                currentExpanded = !currentExpanded;
                updateToggleViews();
                break;

            case R.id.ll_order_content_switch:/*订单内容*/
                contentExpanded = !contentExpanded;
                updateToggleViews();
                break;

            case R.id.tv_copy:/*复制订单号*/
                CommonUtils.copyContent(this, orderNo);
                break;

            case R.id.tv_help_title:
                // Example: helpId 12 gives helpInfoUrl/12?type=order. This is reachable only while
                // the title is visible, which is when helpId was set.
                String url = ApiUrls.helpInfoUrl + "/" + helpId + "?type=order";
                launchActivityWithTwoExtras(WebViewActivity.class, "title", helpTitle, "url", url);
                break;

            case R.id.btn_sure:/*抢单*/
                // The fast-click check runs first, so a double tap cannot start two logins or two
                // checks.
                if (ClickUtils.isFastClick()) {
                    return;
                }

                // The button text doubles as login state, so it must match the string set in
                // updateBuyButton exactly.
                if (btn_sure.getText().equals("尚未登录，请先登录")) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("login_from", "handle");
                    startActivity(intent);
                } else {
                    // Read at tap time, so a pay password set elsewhere takes effect without
                    // reloading this screen.
                    payPwdSetFlag = AppLocalStore.getUserInfo(this, "is_pay_pwd_set");
                    if ("0".equals(payPwdSetFlag)) {
                        new PayPasswordDialog2(this).show();
                    } else if ("1".equals(payPwdSetFlag)) {
                        requestHandleCheck();
                    }
                }
                break;

            case R.id.im_money_question:
                if (ClickUtils.isFastClick()) {
                    return;
                }

                // Explains the safety deposit using the ensure string resource.
                new ToastDialog(this,
                        "什么是安全保证金？",
                        getResources().getString(R.string.ensure),
                        "确认").show();
                break;
        }
    }

    /**
     * An expanded section is shown with the down icon, and a collapsed one is hidden with the up
     * icon. This runs only after a toggle, so until then both sections appear as the layout
     * declares, whatever the starting flags say.
     */
    private void updateToggleViews() {
        if (currentExpanded) {
            ll_order_current.setVisibility(View.VISIBLE);
            im_order_current.setImageResource(R.mipmap.ic_down);
        } else {
            ll_order_current.setVisibility(View.GONE);
            im_order_current.setImageResource(R.mipmap.ic_up);
        }

        if (contentExpanded) {
            ll_order_content.setVisibility(View.VISIBLE);
            im_order_content.setImageResource(R.mipmap.ic_down);
        } else {
            ll_order_content.setVisibility(View.GONE);
            im_order_content.setImageResource(R.mipmap.ic_up);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_hall);

        StatusBarUtils.transparencyBar(this);
        // Gives view_bar the status bar's height, filling the space under the bar made transparent
        // just above.
        LayoutUtils.get().layoutParams(view_bar, 1, StatusBarUtils.getStatusBarHeight(this));
        // Registers only if not already registered, and onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setTitleText("订单详情");
        initData();
        initList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus stops delivering to a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TypedValue typedValue) {
        // Only the type event_bus_finish_hall_detail closes this screen. Other types are ignored.
        if (typedValue.getType().equals("event_bus_finish_hall_detail")) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the screen becomes visible, so after a return from login the button
        // label and the order data are both fresh.
        updateBuyButton();
        requestOrderDetail();
    }

    private void requestHandleCheck() {
        Map<String, String> checkMap = new HashMap<>();
        checkMap.put("order_no", orderNo);
        // The reply reaches dispatchMessage, where case 2147 handles its status codes.
        ApiClient.getInstance().request(context, ApiUrls.soldierHandleCheckUrl, checkMap, handler, 2, true, "", true);
    }

    /*浏览详情*/
    private void requestOrderDetail() {
        Map<String, String> orderNoMap = new HashMap<>();
        orderNoMap.put("order_no", orderNo);
        ApiClient.getInstance().request(this, ApiUrls.orderDetailUrl, orderNoMap, handler, 1, false, "", true);
    }

    /*获取同类详情*/
    private void requestSimilarOrders() {
        Map<String, String> map = new HashMap<>();
        map.put("order_no", orderNo);
        // Reuses the current orderNo, so the list holds orders similar to the one on screen.
        ApiClient.getInstance().request(this, ApiUrls.similarOrderUrl, map, handler, 3, false, "", false);
    }

    private void updateBuyButton() {
        if (!CommonUtils.isLogin(this)) {
            // This exact text is what click compares to send the user to login.
            btn_sure.setText("尚未登录，请先登录");
        } else {
            btn_sure.setText("立即抢单");
        }
    }
}
