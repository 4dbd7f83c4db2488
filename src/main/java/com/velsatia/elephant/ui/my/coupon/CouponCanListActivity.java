/*
 * Shows the coupons usable for one order and lets the user pick at most one to return. Order
 * details arrive as intent extras, and loadCoupons sends them to the usable-coupon endpoint. The
 * reply comes back on the main thread through a weakly held handler into handleResult.
 * handleResult refills the shared couponList and re-marks the coupon whose id matches couponId.
 * Item taps toggle the selection, and the use button posts the chosen coupon, or null, on the
 * default EventBus before closing.
 */
package com.velsatia.elephant.ui.my.coupon;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AdapterCouponCanList;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.bean.TypedValue;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @name 我的现金券
 */
public class CouponCanListActivity extends BaseActivity {
    /**
     * Holds the activity weakly so that a pending network reply does not keep a finished activity
     * in memory.
     */
    private Handler handler = new ActivityHandler(this);
    private AdapterCouponCanList adapter;
    /**
     * Null when no coupon is chosen; the use button posts this value even when it is null.
     */
    private JSONObject selectedCoupon;//选择的优惠券
    private JSONArray couponList = new JSONArray();

    private String comeFrom = "";
    private String orderNo = "";
    private String gameId = "";
    private String orderPrice = "";
    private String orderTitle = "";
    private String serverCode = "";
    private String danCount = "";
    private String referencePrice = "";
    /**
     * Id of the selected coupon as a string, first taken from the intent and then kept in step
     * with taps; an empty string means no selection.
     */
    private String couponId = "";

    /**
     * Index of the selection in couponList, or -1 for none; it is passed to the adapter to draw
     * the mark.
     */
    private int selectedIndex = -1;

    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @BindView(R.id.tv_money)
    TextView tv_money;

    @BindView(R.id.ll_desc)
    LinearLayout ll_desc;

    /**
     * Only replies whose what equals 2146 are processed; any other message is ignored.
     */
    private void handleResult(Message msg) {
        switch (msg.what) {
            case 2146:
                JSONObject json = (JSONObject) msg.obj;
                int status = json.getInteger("status");
                if (status == 0) {
                    JSONObject jsonObject = JsonUtils.getJsonObject(json, "data");
                    JSONArray jsonArray = JsonUtils.getJsonArray(jsonObject, "lists");

                    // The array is cleared and refilled in place rather than replaced, because the
                    // adapter was built on this same JSONArray.
                    couponList.clear();
                    couponList.addAll(jsonArray);
                    adapter.notifyDataSetChanged();

                    listView.onRefreshComplete();

                    // Ids are compared as strings by prefixing an empty string, so an integer id
                    // 57 becomes "57" and matches a couponId of "57". The loop does not stop at a
                    // match, so with duplicate ids the last one is selected.
                    for (int i = 0; i < couponList.size(); i++) {
                        JSONObject obj = couponList.getJSONObject(i);
                        if (("" + JsonUtils.getJsonInteger(obj, "id")).equals(couponId)) {
                            selectedIndex = i;
                            selectedCoupon = obj;
                            adapter.setSelection(selectedIndex);
                        }
                    }
                }
                listView.onRefreshComplete();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化ListView数据
     */
    private void initData() {
        comeFrom=CommonUtils.getIntentString(getIntent(),"come_from");
        couponId=CommonUtils.getIntentString(getIntent(),"coupon_id");
        // The "jiedan" source passes only order_no; any other source also reads game_id,
        // order_price, order_title, server_code, dan_count and reference_price.
        if ("jiedan".equals(comeFrom)) {
            orderNo = CommonUtils.getIntentString(getIntent(), "order_no");
        } else {
            orderNo = CommonUtils.getIntentString(getIntent(), "order_no");
            gameId = CommonUtils.getIntentString(getIntent(), "game_id");
            orderPrice = CommonUtils.getIntentString(getIntent(), "order_price");
            orderTitle = CommonUtils.getIntentString(getIntent(), "order_title");
            serverCode = CommonUtils.getIntentString(getIntent(), "server_code");
            danCount = CommonUtils.getIntentString(getIntent(), "dan_count");
            referencePrice = CommonUtils.getIntentString(getIntent(), "reference_price");
        }

        // The adapter wraps couponList directly, so in-place edits followed by
        // notifyDataSetChanged update the rows.
        adapter = new AdapterCouponCanList(couponList, this);
        listView.setAdapter(adapter);

        initListeners();
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        listView.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_emptyview, null));

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadCoupons();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions are shifted down by one to index couponList, so position 1 is
                // the first coupon. Tapping the coupon already selected clears the selection;
                // tapping any other coupon replaces it.
                JSONObject obj = JsonUtils.getJsonObject(couponList, position - 1);
                if (("" + JsonUtils.getJsonInteger(obj, "id")).equals(couponId)) {
                    selectedIndex = -1;
                    selectedCoupon = null;
                    couponId="";
                } else {
                    selectedIndex = position - 1;
                    selectedCoupon = obj;
                    couponId=""+JsonUtils.getJsonInteger(selectedCoupon,"id");
                }
                adapter.setSelection(selectedIndex);
            }
        });
    }


    /**
     * 加载可用优惠券列表数据
     */
    private void loadCoupons() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", "1");
        params.put("type", comeFrom + "");

        // A known order number is always sent, even for other sources; the detailed order fields
        // are sent only when there is no order number and the source is not "jiedan".
        if ("jiedan".equals(comeFrom) || StringUtils.isNotNull(orderNo)) {
            params.put("order_no", orderNo);
        } else {
            params.put("game_id", gameId);
            params.put("order_price", orderPrice);
            params.put("order_title", orderTitle);
            params.put("server_code", serverCode);
            params.put("dan_count", danCount);
            params.put("reference_price", referencePrice);
        }
        // A single page of up to 1000 entries is requested, so the list has no further paging and
        // a pull simply reloads it.
        params.put("size", "1000");

        ApiClient.getInstance().request(CouponCanListActivity.this, ApiUrls.couponUseListUrl, params, this.handler, 1, true, "", true);
    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.view_top://返回
                // Leaves without posting anything.
                finish();
                break;

            case R.id.tv_use://提交使用
                // Subscribers receive a TypedValue keyed "select_coupon"; its value is null when
                // the user cleared the selection.
                EventBus.getDefault().post(new TypedValue("select_coupon", selectedCoupon));

                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);

        initData(); //初始化ListView数据
        // initData must run first, because it reads the extras and creates the adapter that
        // handleResult notifies.
        loadCoupons();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private static class ActivityHandler extends Handler {
        WeakReference<CouponCanListActivity> activityRef;

        public ActivityHandler(CouponCanListActivity activity) {
            this.activityRef = new WeakReference<CouponCanListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A null reference means the activity has been collected, and the reply is dropped.
            CouponCanListActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleResult(msg);
            }
        }
    }
}
