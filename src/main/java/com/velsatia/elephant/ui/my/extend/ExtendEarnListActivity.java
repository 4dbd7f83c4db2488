/*
 * Shows a paged list of promotion orders, filtered by a type and a range read from the launching
 * intent and by the selected tab. Each request sends the current page, type, range and order_type
 * to inviteOrderUrl. Replies come back through a weakly held handler and go into one orders array
 * that the list adapter displays. A reply for page 1 replaces the rows and later pages append to
 * them. The page counter moves forward only when a reply brings at least one row. Pulling down or
 * changing tab restarts at page 1; pulling up asks for the next page.
 */
package com.velsatia.elephant.ui.my.extend;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AdapterExtendOrder;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.tab.TabEntity;
import com.velsatia.elephant.widget.tab.ViewFinder;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Describe:收益统计
 */
public class ExtendEarnListActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    CommonTabLayout tab_layout;
    @BindView(R.id.plv)
    PullToRefreshListView plv;

    /**
     * The array order fixes the tab positions that onTabSelect maps to the order_type values "",
     * valid and invalid.
     */
    private String[] tabTitles = new String[]{"所有订单", "有效订单", "无效订单"};
    private AdapterExtendOrder orderAdapter;
    private Handler handler = new EarnListHandler(this);


    /**
     * Shared with AdapterExtendOrder by reference; handleResponse clears and extends this same
     * instance.
     */
    private JSONArray orders = new JSONArray();
    /**
     * Next page to request. It starts at 1 and goes up only after a reply with at least one row,
     * so after an empty reply the next pull-up asks for the same page again.
     */
    private int page = 1;
    /**
     * Copied from the intent's type extra and sent unchanged; the value self also selects the
     * title text.
     */
    private String type = "";
    private String range = "";
    /**
     * Empty string for the first tab, valid for the second, invalid for the third.
     */
    private String orderType = "";

    ///////////////////////////////////////////////////////////////////////////
    // lifecycle
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_earn_list);

        readIntentAndInit();
    }

    ///////////////////////////////////////////////////////////////////////////
    // response
    ///////////////////////////////////////////////////////////////////////////
    private void handleResponse(Message msg) {
        switch (msg.what) {
            case 2146:
                JSONObject jsonObject = (JSONObject) msg.obj;
                if (jsonObject.getInteger("status") == 0) {

                    // Starts as an empty array, so a missing or unreadable data object results in
                    // zero rows.
                    JSONArray list = new JSONArray();
                    JSONObject data = null;
                    // An exception while reading data is printed and leaves data null, which then
                    // counts as an empty reply.
                    try {
                        data = JsonUtils.getJsonObject(jsonObject, "data");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (data != null) {
                        list = JsonUtils.getJsonArray(data, "lists");
                    }
                    // Rows are cleared only when the page 1 reply arrives, so the old rows stay
                    // visible while it loads. Example: page 1 returns 10 rows, so orders is
                    // cleared, 10 rows are added and page becomes 2. A later pull-up that returns
                    // 0 rows adds nothing and leaves page at 2.
                    if (page == 1) {
                        orders.clear();
                    }
                    if(list.size()!=0){
                        page ++;
                    }
                    orders.addAll(list);
                    orderAdapter.notifyDataSetChanged();
                    // The pull indicator is stopped in both branches, so a failed reply does not
                    // leave it spinning.
                    plv.onRefreshComplete();
                } else {
                    ToastUtils.toastShort(jsonObject.getString("message"));
                    plv.onRefreshComplete();
                }
                break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // initial
    ///////////////////////////////////////////////////////////////////////////
    private void readIntentAndInit() {
        type = getIntent().getStringExtra("type");
        range = getIntent().getStringExtra("range");
        // Any type other than self, including a missing extra, gets the team title.
        setTitleText("self".equals(type) ? "我的推广收入" : "团队推广收入");

        initTabs();
        requestOrders();
        initList();
    }

    private void initList() {
        orderAdapter = new AdapterExtendOrder(orders, this);
        plv.setAdapter(orderAdapter);
        // The inflated empty view is shown by the list whenever orders is empty.
        plv.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_emptyview, null));
        plv.setMode(PullToRefreshBase.Mode.BOTH);//支持上拉下拉
        plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes the reply clear the old rows instead of appending to
                // them.
                page = 1;
                requestOrders();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page counter already points past the last non-empty page, so it is sent as
                // it stands.
                requestOrders();
            }
        });
    }

    private void initTabs() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            // Each tab uses the same icon for both its selected and unselected state.
            mTabEntities.add(new TabEntity(tabTitles[i], R.mipmap.icon01, R.mipmap.icon01));
        }
        // Looks the tab layout up again from the window's decor view and overwrites the bound
        // field before any tab data is set.
        tab_layout = (CommonTabLayout) ViewFinder.find(getWindow().getDecorView(), R.id.tab_layout);

        tab_layout.setTabData(mTabEntities);
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Maps the tab position to order_type; a position outside 0 to 2 leaves the
                // previous filter in place.
                if (position == 0) {
                    orderType = "";
                } else if (position == 1) {
                    orderType = "valid";
                } else if (position == 2) {
                    orderType = "invalid";
                }

                // A new filter always restarts at page 1, so the reply replaces the rows of the
                // previous tab.
                page = 1;
                requestOrders();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

    }

    ///////////////////////////////////////////////////////////////////////////
    // request
    ///////////////////////////////////////////////////////////////////////////
    private void requestOrders() {
        Map<String, String> params = new HashMap<>();
        // The page number is sent as its decimal string, for example page 3 becomes "3".
        params.put("page", page + "");
        params.put("type", type);
        params.put("range", range);
        // All four parameters come from fields, so callers set page, the filter or both before
        // calling this method.
        params.put("order_type", orderType);
        ApiClient.getInstance().request(this, ApiUrls.inviteOrderUrl, params, handler, 1, true, "", true);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 业务处理
    ///////////////////////////////////////////////////////////////////////////

    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // The button opens the create-promotion screen.
                launchActivity(ExtendCreateActivity.class);
                break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // inner class
    ///////////////////////////////////////////////////////////////////////////
    private static class EarnListHandler extends Handler {
        WeakReference<ExtendEarnListActivity> activityRef;

        public EarnListHandler(ExtendEarnListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the activity has been collected finds null here and is
            // dropped.
            ExtendEarnListActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleResponse(msg);
            }
        }
    }
}
