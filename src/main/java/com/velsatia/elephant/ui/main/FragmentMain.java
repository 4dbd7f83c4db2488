/*
 * Builds the home screen: a banner, the user's latest order, and a bottom list whose content
 * depends on a recommend type from the server's system info. onCreateView starts the user-info,
 * system-info and popup requests, and all responses come back through MainHandler into
 * handleResponse. The system-info response sets recommendType, and dispatchRecommendType then
 * builds one of three list modes. All three modes share the listView and the dataList field. Login
 * state is checked again when the fragment starts or is unhidden. MainCallback lets the host
 * switch tabs when the fragment asks.
 */
package com.velsatia.elephant.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AdapterAds;
import com.velsatia.elephant.adapter.AdapterOrderList;
import com.velsatia.elephant.adapter.MessageAdapter;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.config.SelectOptions;
import com.velsatia.elephant.dialog.ActivityPopActivity;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.ui.my.coupon.NewUserGiftActivity;
import com.velsatia.elephant.ui.my.login.CompleteInfoActivity;
import com.velsatia.elephant.ui.my.login.LoginActivity;
import com.velsatia.elephant.ui.order.OrderDetailHallActivity;
import com.velsatia.elephant.ui.pub.SelectGamesActivity;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.PrefUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.LXListView;
import com.velsatia.elephant.widget.WebViewActivity;
import com.youth.banner.Banner;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class FragmentMain extends Fragment implements View.OnClickListener {


    /**
     * Static, and it holds the fragment only through a WeakReference, so queued messages do not
     * keep a destroyed fragment alive. Messages that arrive after the fragment has been collected
     * are dropped.
     */
    private static class MainHandler extends Handler {

        WeakReference<FragmentMain> ref;

        public MainHandler(FragmentMain fragment) {
            this.ref = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message paramMessage) {
            super.handleMessage(paramMessage);
            FragmentMain context = ref.get();
            if (null != context) {
                context.handleResponse(paramMessage);
            }
        }
    }

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.listView)
    LXListView listView;
    @BindView(R.id.tv_desc_bottom)
    TextView tv_desc_bottom;

    //未登录view
    @BindView(R.id.ll_my_order_not_login)
    LinearLayout ll_my_order_not_login;
    @BindView(R.id.ll_my_order_null)
    LinearLayout ll_my_order_null;
    @BindView(R.id.ll_my_order)
    LinearLayout ll_my_order;
    @BindView(R.id.tv_order_title)
    TextView tv_order_title;
    @BindView(R.id.tv_order_server)
    TextView tv_order_server;
    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
    @BindView(R.id.tv_order_time_left)
    TextView tv_order_time_left;
    @BindView(R.id.ll_order_time)
    LinearLayout ll_order_time;
    @BindView(R.id.ll_order_status)
    LinearLayout ll_order_status;
    @BindView(R.id.main_banner)
    Banner banner;
    @BindView(R.id.ll_backend_three)
    LinearLayout ll_backend_three;
    @BindView(R.id.ll_not_login_activity)
    LinearLayout ll_not_login_activity;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;

    /**
     * Shared by the order and welfare adapters. Response handling refills it in place with clear
     * and addAll, so the adapter built on it stays valid and only needs notifyDataSetChanged.
     */
    private JSONArray dataList = new JSONArray();
    private AdapterOrderList orderAdapter;
    private MessageAdapter welfareAdapter;
    private AdapterAds adsAdapter;
    /**
     * Starts empty, so dispatchRecommendType and loginRefresh do nothing until the system-info
     * response sets this value.
     */
    private String recommendType = "";
    private Handler mHandler = new MainHandler(this);
    private View rootView;
    /**
     * May be null. Each use checks for null first, so a host that never calls setCallBack just
     * gets no tab switch.
     */
    MainCallback callBack;
    private JSONObject systemInfo;

    /**
     * In welfare mode, a logged-out user sees the login prompt instead of the activity list. A
     * logged-in user gets a request for the first page of five activities, plus a fresh
     * MessageAdapter on dataList. The response later fills that list in place.
     */
    private void showWelfareCenter() {
        if (!CommonUtils.isLogin(getContext())) {
            ll_not_login_activity.setVisibility(View.VISIBLE);
            ll_backend_three.setVisibility(View.GONE);
        } else {
            ll_not_login_activity.setVisibility(View.GONE);
            ll_backend_three.setVisibility(View.VISIBLE);
            requestActivityList();
            welfareAdapter = new MessageAdapter(dataList, getContext());
            welfareAdapter.setOnJoinClickListener(new MessageAdapter.OnJoinClickListener() {
                @Override
                public void onJoin(int act_id) {
                    joinActivity(act_id);
                }
            });
            listView.setAdapter(welfareAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    // The row position is used directly as an index into dataList. The adapter and
                    // the list must therefore be the same array.
                    intent.putExtra("url", dataList.getJSONObject(position).getString("link_url"));
                    intent.putExtra("title", "活动详细");
                    startActivity(intent);

                }
            });
            ll_title.setVisibility(View.VISIBLE);
            tv_desc_bottom.setVisibility(View.VISIBLE);
            tv_title.setText("福利中心");
            tv_desc.setText("更多福利 >");
            tv_desc_bottom.setText("更多福利请前往活动中心");
            tv_desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callBack != null) {
                        callBack.goActivity();
                    }
                }
            });
        }

    }

    /**
     * Loads a fixed set of promo cards from SelectOptions, with no network call. Rows do nothing
     * when tapped, and the title and bottom hint are hidden.
     */
    private void showPublishPropagate() {
        // This replaces the dataList reference itself, so any adapter built earlier keeps pointing
        // at the previous array.
        dataList = JsonUtils.parseJsonArray(SelectOptions.PROMO_CARDS);
        adsAdapter = new AdapterAds(dataList, getContext());
        listView.setAdapter(adsAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        ll_title.setVisibility(View.GONE);
        tv_desc_bottom.setVisibility(View.GONE);
        tv_desc_bottom.setText("");
    }

    /**
     * A logged-out user gets the login placeholder, and in welfare mode the activity area is
     * swapped for its own login prompt too. A logged-in user's card is redrawn from the stored
     * last_order string. If that string is empty, the card is left as it was.
     */
    private void refreshLastOrder() {
        if (!CommonUtils.isLogin(getContext())) {
            ll_my_order_not_login.setVisibility(View.VISIBLE);
            ll_my_order_null.setVisibility(View.GONE);
            ll_my_order.setVisibility(View.GONE);
            if ("welfare_center".equals(recommendType)) {
                ll_not_login_activity.setVisibility(View.VISIBLE);
                ll_backend_three.setVisibility(View.GONE);
            }
        } else {
            String lastOrderStr = AppLocalStore.getUserInfo(getContext(), "last_order");
            if (StringUtils.isNotNull(lastOrderStr)) {
                JSONObject lastOrder = JSONObject.parseObject(lastOrderStr);
                showLastOrder(lastOrder);
            }
        }
    }

    private void requestRecommendOrders() {
        Map<String, String> params = new HashMap<String, String>();
        // Takes the same request code, 1, as requestActivityList, so the response branch must
        // check recommendType to know how to read the data.
        ApiClient.getInstance().request(getContext(), ApiUrls.recommendOrderUrl, params, mHandler, 1, false, "", false);
    }

    private void requestActivityList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", "1");
        params.put("size", "5");
        ApiClient.getInstance().request(getContext(), ApiUrls.activityH5Url, params, mHandler, 1, false, "", false);
    }

    private void requestHomePopups() {
        Map<String, String> params = new HashMap<>();
        ApiClient.getInstance().request(getContext(), ApiUrls.userActivityListsUrl, params, mHandler, 4, false, "", false);
    }

    /**
     * Any other value, including an empty one, leaves the bottom list unbuilt.
     */
    private void dispatchRecommendType() {
        if ("order_recommend".equals(recommendType)) {
            showOrderRecommend();
        } else if ("welfare_center".equals(recommendType)) {
            showWelfareCenter();
        } else if ("publish_propagate".equals(recommendType)) {
            showPublishPropagate();
        }
    }

    private void handleResponse(Message msg) {
        String message;
        switch (msg.what) {
            // Status 0 stores the user data, draws the last-order card, and opens
            // CompleteInfoActivity unless is_finish_info is "Y". Statuses 2, 3 and 10001 clear the
            // locally saved data. Any other status shows the server message as a toast.
            case 2147://获取用户信息
                JSONObject obj = (JSONObject) msg.obj;
                Integer status = JsonUtils.getJsonInteger(obj, "status");
                if (status == 0) {
                    JSONObject data = JsonUtils.getJsonObject(obj, "data");
                    AppLocalStore.saveUserInfo(getContext(), data);

                    JSONObject lastOrder = JsonUtils.getJsonObject(data, "last_order");
                    showLastOrder(lastOrder);

                    if (!StringUtils.isEqual("Y", JsonUtils.getJsonString(data, "is_finish_info"))) {
                        Intent intent = new Intent(getContext(), CompleteInfoActivity.class);
                        startActivity(intent);
                    }

                } else if (status == 2 || status == 3 || status == 10001) {
                    AppLocalStore.cleanMySave(getContext());
                } else {
                    message = obj.getString("message");
                    ToastUtils.toastShort(message);
                }
                break;
            case 2148://获取系统配置信息
                JSONObject obj1 = (JSONObject) msg.obj;
                int status1 = JsonUtils.getJsonInteger(obj1, "status");
                if (status1 == 0) {
                    // Kept in a field and also cached, so onCreateView can show a banner from the
                    // cache before this response arrives.
                    systemInfo = JsonUtils.getJsonObject(obj1, "data");
                    AppLocalStore.saveSystemInfo(getContext(), systemInfo);
                    JSONArray bannerList = JsonUtils.getJsonArray(systemInfo, "banner");
                    CommonUtils.setBanner(getContext(), banner, bannerList);
                    recommendType = JsonUtils.getJsonString(systemInfo, "home_bottom_recommend_type");
                    dispatchRecommendType();
                }
                break;
            case 2146://获取推荐订单
                JSONObject obj2 = (JSONObject) msg.obj;
                Integer status2 = JsonUtils.getJsonInteger(obj2, "status");
                // With order_recommend, data is itself the order array. With welfare_center, data
                // is an object whose lists field holds the activities. For example,
                // {"data":{"lists":[a,b]}} leaves dataList as [a,b].
                if (status2 == 0) {
                    if (StringUtils.isEqual("order_recommend", recommendType)) {
                        dataList.clear();
                        dataList.addAll(JsonUtils.getJsonArray(obj2, "data"));
                        if (orderAdapter != null) {
                            orderAdapter.notifyDataSetChanged();
                        }
                    } else if (StringUtils.isEqual("welfare_center", recommendType)) {
                        JSONObject data = JsonUtils.getJsonObject(obj2, "data");
                        dataList.clear();
                        dataList.addAll(JsonUtils.getJsonArray(data, "lists"));
                        if (welfareAdapter != null) {
                            welfareAdapter.notifyDataSetChanged();
                        }
                    }
                    // An empty result hides the section title and clears the bottom hint. A failed
                    // response does the same after showing its message.
                    if (dataList.size() == 0) {
                        ll_title.setVisibility(View.GONE);
                        tv_desc_bottom.setText("");
                    }
                } else {
                    message = obj2.getString("message");
                    ToastUtils.toastShort(message);
                    ll_title.setVisibility(View.GONE);
                    tv_desc_bottom.setText("");
                }
                break;
            case 2150://参加活动

                JSONObject obj4 = (JSONObject) msg.obj;
                int status4 = JsonUtils.getJsonInteger(obj4, "status");
                // A successful sign-up reloads the activity list so the joined state shows. The
                // server message appears as a toast whether or not the sign-up worked.
                if (status4 == 0) {
                    requestActivityList();
                }
                String message4 = JsonUtils.getJsonString(obj4, "message");
                ToastUtils.toastShort(message4);
                break;
            case 2149:
                JSONObject obj5 = (JSONObject) msg.obj;
                Integer status5 = JsonUtils.getJsonInteger(obj5, "status");
                // Popups wait until the stored is_finish_info is "Y". getActivityAgain sets that
                // flag and calls this request again, so popups can appear once profile completion
                // is done.
                if (status5 == 0) {
                    JSONObject data = JsonUtils.getJsonObject(obj5, "data");
                    if (!StringUtils.isEqual("Y",AppLocalStore.getUserInfo(getContext(),"is_finish_info"))){
                        return;
                    }
                    if (StringUtils.isEqual("Y", JsonUtils.getJsonString(data, "registered_coupon_is_open"))) {
                        startActivity(new Intent(getContext(), NewUserGiftActivity.class));
                    }
                    JSONObject homeActivityPopup = JsonUtils.getJsonObject(data, "home_activity_popup");
                    String url = JsonUtils.getJsonString(homeActivityPopup, "url");
                    if (StringUtils.isEqual("Y", JsonUtils.getJsonString(homeActivityPopup, "is_open"))) {
                        // The shown flag is keyed by popup url plus account id. For example, url
                        // "u" and account "7" read the key "u7", so each account has its own flag
                        // per popup. The flag is only read here.
                        if (!PrefUtils.getPrefBoolean(getContext(), url+AppLocalStore.getUserInfo(getContext(),"account_id"), false)) {
                            Intent intent = new Intent(getContext(), ActivityPopActivity.class);
                            intent.putExtra("object_data", homeActivityPopup.toString());
                            startActivity(intent);
                        }
                    }
                }
                break;
        }
    }

    /**
     * A blank order_no shows the "no order" view. Otherwise the order card shows title and area,
     * and then either the hours left (status "ing") or the status description.
     */
    private void showLastOrder(JSONObject lastOrder) {
        if (StringUtils.isNull(lastOrder.getString("order_no"))) {
            ll_my_order_null.setVisibility(View.VISIBLE);
            ll_my_order_not_login.setVisibility(View.GONE);
            ll_my_order.setVisibility(View.GONE);
        } else {
            ll_my_order.setVisibility(View.VISIBLE);
            ll_my_order_null.setVisibility(View.GONE);
            ll_my_order_not_login.setVisibility(View.GONE);
            tv_order_title.setText("标题: " + lastOrder.getString("title"));
            tv_order_server.setText("区服: " + lastOrder.getString("game_area"));
            if ("ing".equals(lastOrder.getString("status"))) {
                ll_order_time.setVisibility(View.VISIBLE);
                ll_order_status.setVisibility(View.GONE);
                tv_order_time_left.setText(lastOrder.getString("left_hour"));
            } else {
                ll_order_time.setVisibility(View.GONE);
                ll_order_status.setVisibility(View.VISIBLE);
                tv_order_status.setText(lastOrder.getString("status__desc"));

            }
        }
    }

    /**
     * Reached through the welfare adapter's join listener, with the activity id of the tapped row.
     */
    private void joinActivity(int id) {
        Map map = new HashMap();
        // The activity's own id is sent as act_id.
        map.put("act_id", id + "");
        ApiClient.getInstance().request(getContext(), ApiUrls.activitySignUpUrl, map, mHandler, 5, false, "", false);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Bind must run before anything else here, because the later steps write into the bound
        // views.
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, rootView);
        initViews();
        //获取用户信息
        ApiClient.getUserInfoRequest(getContext(), mHandler, 2, false, false);
        ApiClient.getSystemInfoRequest(getContext(), mHandler, 3);
        requestHomePopups();

        // Fills the banner from the cached system info straight away, so it shows before the
        // network reply. It is skipped when the store returns the "system_null" marker.
        String bannerStr = AppLocalStore.getSystemInfo(getContext(), "banner", mHandler, 3);
        if (!"system_null".equals(bannerStr)) {
            JSONArray bannerList = JSONArray.parseArray(bannerStr);
            CommonUtils.setBanner(getContext(), banner, bannerList);
        }
        return rootView;
    }

    private void initViews() {

    }

    @Override
    @OnClick({R.id.iv_go_pub, R.id.ll_kf_ali, R.id.ll_kf_mobile, R.id.ll_my_order, R.id.ll_not_login, R.id.ll_not_login_activity})
    public void onClick(View view) {
        Intent intent;
        // Each case runs ClickUtils.isFastClick first and returns early on a repeated tap.
        // Publishing also needs login and the pub_create permission.
        switch (view.getId()) {
            case R.id.iv_go_pub://立即发单
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (CommonUtils.isLoginAndGo(getContext()) && CommonUtils.isPermission(getContext(), "pub_create", true)) {
                    intent = new Intent(getContext(), SelectGamesActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_my_order: //我的订单
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (CommonUtils.isLoginAndGo(getContext()) && callBack != null) {
                    callBack.goMyOrder();
                }
                break;
            case R.id.ll_not_login:
            case R.id.ll_not_login_activity: //未登录时登录点击
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (CommonUtils.isLoginAndGo(getContext())) {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_kf_ali://阿里客服
                if (ClickUtils.isFastClick()) {
                    return;
                }
                CommonUtils.goKf(getContext(), "kf_fa");
                break;

            case R.id.ll_kf_mobile://号码客服
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // 申请权限
                    ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.CALL_PHONE}, 0);
                } else {
                    CommonUtils.goKf(getContext(), "kf_tel");
                }

                break;
        }
    }

    /**
     * The request is sent before the adapter is made. The adapter takes the same dataList, which
     * the response then fills in place.
     */
    private void showOrderRecommend() {
        requestRecommendOrders();
        orderAdapter = new AdapterOrderList(dataList, getContext(), "recommend");
        listView.setAdapter(orderAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap that comes too fast does not open the detail screen and does not record
                // the order.
                if (ClickUtils.isFastClick())
                    return;
                Intent intent = new Intent(getContext(), OrderDetailHallActivity.class);
                // Read by row position. The order is also saved as a footprint after the detail
                // screen opens.
                JSONObject bean = dataList.getJSONObject(i);
                intent.putExtra("order_no", bean.getString("order_no"));
                startActivity(intent);
                //保存足迹
                AppLocalStore.getInstance().saveFoot(getContext(), bean);
            }
        });
        ll_title.setVisibility(View.VISIBLE);
        tv_desc_bottom.setVisibility(View.VISIBLE);
        tv_title.setText("订单推荐");
        tv_desc.setText("更多订单 >");
        tv_desc_bottom.setText("更多订单请前往接单中心");
        tv_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.goHall();
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again, for example after a tab switch, may follow a login or a new
        // order. The order card is therefore rebuilt from local storage.
        if (!hidden) {
            //刷新未完成订单
            refreshLastOrder();
        }
    }

    /**
     * Marks the profile as complete locally before calling the popup request again, so the
     * is_finish_info check on the popup response can pass.
     */
    public void getActivityAgain() {
        AppLocalStore.setUserInfo(getContext(),"is_finish_info","Y");
        requestHomePopups();
    }

    /**
     * In order mode only the data is fetched again. In welfare mode the whole view is rebuilt,
     * because logging in switches it from the login prompt to the list. Promo mode needs nothing.
     */
    public void loginRefresh() {
        if ("order_recommend".equals(recommendType)) {
            requestRecommendOrders();
        } else if ("welfare_center".equals(recommendType)) {
            showWelfareCenter();
        }
    }


    /**
     * Implemented by the host so the fragment can ask it to switch to the hall, the order list or
     * the activity center.
     */
    public interface MainCallback {
        void goHall();

        void goMyOrder();

        void goActivity();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called on each start, so the order card reflects the stored login state whenever the
     * fragment comes back to the foreground.
     */
    @Override
    public void onStart() {
        super.onStart();
        //刷新未完成订单
        refreshLastOrder();

    }

    public void setCallBack(MainCallback callBack) {
        this.callBack = callBack;
    }
}
