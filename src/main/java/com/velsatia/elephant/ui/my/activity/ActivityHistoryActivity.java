/*
 * Shows the user's past activity entries in a paged pull-to-refresh list, along with a money
 * total, filtered by one of three tabs. Each tab click sets a pair of is_apply and is_rebate
 * values, resets page to 1 and refetches. Replies come back through a weakly referenced Handler to
 * handleResult, which updates the money text, fills historyList (the array behind the adapter) and
 * advances page when a page is non-empty.
 */
package com.velsatia.elephant.ui.my.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.OrderListAdapter;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ActivityHistoryActivity extends BaseActivity {

    private Handler handler = new ActivityHistoryHandler(this);
    /**
     * Holds the activity weakly, so a reply that arrives after the screen has been collected is
     * dropped instead of keeping the screen alive.
     */
    private static class ActivityHistoryHandler extends Handler {

        WeakReference<ActivityHistoryActivity> activityRef;

        public ActivityHistoryHandler(ActivityHistoryActivity activity) {
            activityRef = new WeakReference<ActivityHistoryActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ActivityHistoryActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleResult(msg);
            }

        }
    }

    /**
     * Only msg.what 2146 is handled. On status 0 it sets the money text from data.money and pages
     * the rows the same way as the activity list: page 1 replaces them, later pages append, and
     * page moves on only after a non-empty page.
     */
    private void handleResult(Message msg) {
        switch (msg.what) {
            case 2146:
                JSONObject json = (JSONObject)msg.obj;
                if (json.getInteger("status").intValue() == 0) {
                    JSONObject data = JsonUtils.getJsonObject(json, "data");
                    tv_activity_money.setText(data.getString("money"));
                    JSONArray jsonArray = JsonUtils.getJsonArray(data, "lists");
                    if (page == 1) {
                        historyList.clear();
                    }
                    if (jsonArray.size() != 0) {
                        page ++;
                    }
                    historyList.addAll(jsonArray);
                    historyAdapter.notifyDataSetChanged();
                    // onRefreshComplete runs in both branches, so the pull indicator stops whether
                    // the call succeeds or fails.
                    plv_activity_history.onRefreshComplete();

                } else {
                    ToastUtils.toastShort(json.getString("message"));
                    plv_activity_history.onRefreshComplete();
                }
        }

    }

    @BindView(R.id.view_line_1)
    View view_line_1;
    @BindView(R.id.view_line_2)
    View view_line_2;
    @BindView(R.id.view_line_3)
    View view_line_3;

    @BindView(R.id.textView1)
    TextView textView1;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.tv_activity_money)
    TextView tv_activity_money;
    @BindView(R.id.plv_activity_history)
    PullToRefreshListView plv_activity_history;

    private OrderListAdapter historyAdapter;

    /**
     * Index of the selected tab (0, 1 or 2), which lets a click on the current tab return without
     * refetching.
     */
    private int tabIndex = 0;
    private JSONArray historyList = new JSONArray();

    private String gameId = "";
    private String activityId = "";
    /**
     * These starting values match tab 0, so the first request sent from initData fetches tab 0's
     * rows.
     */
    private String isApply = "1";
    private String isRebate = "0";
    private String keyword = "";


    private int page = 1;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        // initData sends the first request and initView then attaches the adapter over
        // historyList; the reply's rows are added to that same array when handleResult runs.
        initData();
        initView();

    }


    private void initView() {
        plv_activity_history.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_emptyview, null));
        historyAdapter = new OrderListAdapter(historyList, this);
        plv_activity_history.setAdapter(historyAdapter);
        plv_activity_history.setMode(PullToRefreshBase.Mode.BOTH);
        plv_activity_history.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                requestHistory();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestHistory();
            }
        });
    }

    private void initData() {
        setTitleText("历史返利");
        requestHistory();

    }

    private void requestHistory() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("game_id", gameId);
        map.put("activity_id", activityId);
        map.put("is_apply", isApply);
        map.put("is_rebate", isRebate);
        ApiClient.getInstance().request(this, ApiUrls.activityListsUrl, map, handler, 1, false, "", true);
    }

    /**
     * Tab 0 sends is_apply 1 with is_rebate 0, tab 1 an empty is_apply with is_rebate 1, and tab 2
     * is_apply 2 with is_rebate 0; the picked tab's text turns white, the others turn white_6, and
     * only the picked tab's underline is visible.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.textView1:
                if (tabIndex == 0) {
                    return;
                }
                textView1.setTextColor(getResources().getColor(R.color.white));
                textView2.setTextColor(getResources().getColor(R.color.white_6));
                textView3.setTextColor(getResources().getColor(R.color.white_6));
                view_line_1.setVisibility(View.VISIBLE);
                view_line_2.setVisibility(View.GONE);
                view_line_3.setVisibility(View.GONE);

                tabIndex = 0;
                isApply = "1";
                isRebate = "0";

                break;
            case R.id.textView2:
                if (tabIndex == 1) {
                    return;
                }

                textView2.setTextColor(getResources().getColor(R.color.white));
                textView3.setTextColor(getResources().getColor(R.color.white_6));
                textView1.setTextColor(getResources().getColor(R.color.white_6));
                view_line_2.setVisibility(View.VISIBLE);
                view_line_1.setVisibility(View.GONE);
                view_line_3.setVisibility(View.GONE);

                tabIndex = 1;
                isApply = "";
                isRebate = "1";
                break;
            case R.id.textView3:
                if (tabIndex == 2) {
                    return;
                }
                textView3.setTextColor(getResources().getColor(R.color.white));
                textView2.setTextColor(getResources().getColor(R.color.white_6));
                textView1.setTextColor(getResources().getColor(R.color.white_6));
                view_line_3.setVisibility(View.VISIBLE);
                view_line_2.setVisibility(View.GONE);
                view_line_1.setVisibility(View.GONE);

                tabIndex = 2;
                isApply = "2";
                isRebate = "0";
                break;
            // Any other view returns here, before the reload below.
            default:
                return;
        }
        // Each tab change starts over at page 1, so the page 1 branch in handleResult clears the
        // previous tab's rows.
        page = 1;
        requestHistory();
    }


}
