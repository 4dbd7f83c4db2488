/*
 * Shows a paged, filterable list of records fetched from lockRecordUrl, with the total amount
 * split across two text views. Requests go through ApiClient with the WeakHandler, and replies
 * come back to handleResponse, which fills the records array that backs the list adapter. pageNum,
 * startDate, endDate and status are the shared query state. The filter dialog and pull-down reset
 * pageNum to 1 before loading, pull-up loads the current pageNum, and a reply for page 1 replaces
 * the rows instead of appending them.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.config.SelectOptions;
import com.velsatia.elephant.adapter.FinanceAdapter2;
import com.velsatia.elephant.dialog.TimePickerLock;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 冻结明细
 */
public class LockListActivity extends BaseActivity {
    @BindView(R.id.tv_money_lock)
    TextView tv_money_lock;
    @BindView(R.id.tv_money_lock_1)
    TextView tv_money_lock_1;
    @BindView(R.id.plv_lock)
    PullToRefreshListView plv_lock;
    /**
     * Built in initList over records; handleResponse calls notifyDataSetChanged on it after every
     * successful reply.
     */
    private FinanceAdapter2 listAdapter;
    /**
     * Created in initHeader with options parsed from SelectOptions.FUND_TYPES, shown by the
     * calendar button and dismissed after a confirm.
     */
    private TimePickerLock filterDialog;

    /**
     * Page to request next; 1 means the next reply replaces the list. It advances only when a
     * reply has rows, so a pull-up after an empty page asks for the same page again.
     */
    private int pageNum = 1;
    /**
     * The three filter values start empty and are set only by the filter dialog's confirm
     * callback; loadData sends them with every request.
     */
    private String startDate = "";
    private String endDate = "";
    private String status = "";

    /**
     * Handed to the adapter in initList and afterwards only cleared and appended in place, never
     * reassigned.
     */
    private JSONArray records = new JSONArray();

    /**
     * Replies are delivered through this handler, which holds the activity only weakly.
     */
    private Handler handler = new WeakHandler(this);

    /**
     * Forwards each message to handleResponse only while the activity is still reachable; once the
     * weak reference is cleared the message is dropped.
     */
    private static class WeakHandler extends Handler {
        WeakReference<LockListActivity> activityRef;
        public WeakHandler(LockListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LockListActivity activity = activityRef.get();
            if (null != activity)
                activity.handleResponse(msg);
        }
    }

    /**
     * Acts only on messages whose what is 2146 and whose obj is the parsed reply; any other
     * message falls through the switch unchanged.
     */
    private void handleResponse(Message msg) {
        switch (msg.what) {
            case 2146:
                JSONObject jsonObject = (JSONObject) msg.obj;
                if (0 == jsonObject.getInteger("status")) {
                    JSONArray lists = new JSONArray();
                    JSONObject data = null;
                    // A failure reading data is logged and leaves data null, so lists stays the
                    // empty array and the page adds nothing.
                    try {
                        data = JsonUtils.getJsonObject(jsonObject, "data");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (null != data) {
                        lists = JsonUtils.getJsonArray(data, "lists");
                    }
                    // Example: a first load returns 10 rows, so records is cleared, gets 10 rows
                    // and pageNum becomes 2; a pull-up that returns 0 rows appends nothing and
                    // pageNum stays 2.
                    if (pageNum == 1) {
                        records.clear();
                    }
                    if (0 != lists.size()) {
                        pageNum++;
                    }
                    records.addAll(lists);
                    listAdapter.notifyDataSetChanged();
                    // Both branches end the pull-to-refresh indicator, so a failed request does
                    // not leave it spinning.
                    plv_lock.onRefreshComplete();

                } else {
                    // On a non-zero status the message is shown and the refresh indicator is completed.
                    ToastUtils.toastShort(jsonObject.getString("message"));
                    plv_lock.onRefreshComplete();
                }
                break;

        }
    }

    /**
     * Example of the amount split: money_lock "123.45" shows "123." in tv_money_lock and "45" in
     * tv_money_lock_1.
     */
    private void initHeader() {
        setTitleText("冻结明细");
        String money_lock = getIntent().getStringExtra("money_lock");
        try{
            tv_money_lock.setText(money_lock.substring(0,money_lock.length()-2));
            tv_money_lock_1.setText(money_lock.substring(money_lock.length()-2));
        }catch(Exception e){
            tv_money_lock.setText(money_lock);
            e.printStackTrace();
        }

        // The first request is sent here with pageNum 1 and empty filters, before initList has
        // run.
        loadData();

        JSONArray jsonArray = JSON.parseArray(SelectOptions.FUND_TYPES);
        filterDialog = new TimePickerLock(this, jsonArray);
        addRightImageButton(R.mipmap.ic_calendar_search, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterDialog.show();
            }
        });
        // Confirming a filter stores the three values and resets pageNum to 1, so the reply
        // replaces the current rows instead of being appended.
        filterDialog.setmOnConfirmListener(new TimePickerLock.OnConfirmListener() {
            @Override
            public void onConfirm(String start_date, String end_date, String state) {
                startDate = start_date;
                endDate = end_date;
                status = state;
                pageNum = 1;
                loadData();
                filterDialog.dismiss();
            }
        });
    }

    private void initList() {
        listAdapter = new FinanceAdapter2(records, this);
        plv_lock.setAdapter(listAdapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_emptyview, null);
        plv_lock.setEmptyView(emptyView);
        // Mode BOTH enables both gestures: pulling down reloads from page 1, pulling up requests
        // the page stored in pageNum.
        plv_lock.setMode(PullToRefreshBase.Mode.BOTH);
        plv_lock.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }
        });
    }

    /**
     * Every request carries all four query values, empty strings included, with the page number
     * sent as text.
     */
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("start_date", startDate);
        map.put("end_date", endDate);
        map.put("status", status);
        map.put("page", "" + pageNum);
        ApiClient.getInstance().request(this, ApiUrls.lockRecordUrl, map, handler, 1, true, "", true);
    }

    /**
     * initHeader runs before initList, so the first request is already sent when the adapter and
     * refresh listener are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);
        initHeader();
        initList();
    }
}
