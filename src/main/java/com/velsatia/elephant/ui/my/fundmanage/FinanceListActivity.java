/*
 * Shows the user's finance records in a pull-to-refresh list, loaded page by page and filtered by
 * a start and end date chosen in a dialog. requestRecords sends the dates and pageNo, and the weak
 * handler passes the reply to handleResult. handleResult replaces the list when pageNo is 1,
 * appends the page, and moves pageNo forward only for a non-empty page. The first load, a
 * pull-down and a confirmed date range restart from page 1, while a pull-up asks for the current
 * pageNo. The header shows the money_total extra split before its last two characters.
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.FinanceAdapter;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.dialog.TimePicker;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 财务明细
 */

public class FinanceListActivity extends BaseActivity {

    @BindView(R.id.plv_finance)
    PullToRefreshListView plv_finance;

    /**
     * Next page to ask for, starting at 1. It is advanced only after a non-empty page, so a
     * pull-up after an empty page repeats that same page.
     */
    private int pageNo = 1;
    /**
     * The date filter goes out with every request and stays empty until the dialog is confirmed.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Holds all rows loaded so far. It is given to the adapter and cleared when a page-1 reply
     * arrives.
     */
    private JSONArray records = new JSONArray();

    private FinanceAdapter financeAdapter;
    private TimePicker filterDialog;
    @BindView(R.id.tv_money_total)
    TextView tv_money_total;
    @BindView(R.id.tv_money_total_1)
    TextView tv_money_total_1;

    /**
     * 使用弱引用Handler
     */
    private Handler handler = new WeakHandler(this);

    /**
     * Holds the activity only weakly, so a reply that arrives after the activity is gone is
     * dropped instead of touching its views.
     */
    private static class WeakHandler extends Handler {
        WeakReference<FinanceListActivity> activityRef;

        public WeakHandler(FinanceListActivity activity) {
            this.activityRef = new WeakReference<FinanceListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FinanceListActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleResult(msg);
            }
        }
    }

    /**
     * Only what 2146 is handled. Status 0 merges the page into records; any other status shows the
     * server message.
     */
    private void handleResult(Message msg) {
        switch (msg.what) {
            case 2146://网络访问成功,解析数据
                JSONObject obj = (JSONObject) msg.obj;

                if (obj.getInteger("status") == 0) {//status=0成功，非0失败
                    JSONArray lists = new JSONArray();
                    JSONObject data = null;
                    // If reading data fails, lists stays empty. On page 1 the list is still
                    // cleared, and pageNo is not advanced.
                    try {
                        data = JsonUtils.getJsonObject(obj, "data");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (data != null) {
                        lists = JsonUtils.getJsonArray(data, "lists");
                    }
                    if (pageNo == 1) {//如果是第一页，清空之前的旧数据
                        records.clear();
                    }
                    // Example: a reply for pageNo 3 with 20 rows appends them and sets pageNo to
                    // 4; an empty reply leaves pageNo at 3.
                    if (lists.size() != 0) {
                        pageNo++;
                    }

                    records.addAll(lists);
                    financeAdapter.notifyDataSetChanged();
                    // Also called on a non-zero status, so the refresh indicator always stops.
                    plv_finance.onRefreshComplete();

                } else {
                    plv_finance.onRefreshComplete();
                    ToastUtils.toastShort(obj.getString("message"));
                }
                break;
        }
    }

    private void initView() {
        setTitleText("财务明细");
        String money_total = getIntent().getStringExtra("money_total");
        // Example: "88.50" shows as "88." and "50". A null or too-short extra throws, and the
        // catch shows the value as is in the first view.
        try {
            tv_money_total.setText(money_total.substring(0, money_total.length() - 2));
            tv_money_total_1.setText(money_total.substring(money_total.length() - 2));
        } catch (Exception e) {
            tv_money_total.setText(money_total);
            e.printStackTrace();
        }
        // The adapter is created before the first request so the reply can notify it.
        financeAdapter = new FinanceAdapter(records, this);
        plv_finance.setAdapter(financeAdapter);

        requestRecords();

        filterDialog = new TimePicker(this);
        addRightImageButton(R.mipmap.ic_calendar_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterDialog.show();
            }
        });

        filterDialog.setmOnConfirmListener(new TimePicker.OnConfirmListener() {

            @Override
            public void onConfirm(String start_date, String end_date) {
                startDate = start_date;
                endDate = end_date;
                pageNo = 1;
                requestRecords();
                filterDialog.dismiss();
            }
        });
    }

    private void initPullToRefresh() {

        // Mode BOTH enables both pull directions, and the inflated empty view shows when there are
        // no rows.
        plv_finance.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_emptyview, null));
        plv_finance.setMode(PullToRefreshBase.Mode.BOTH);
        plv_finance.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                requestRecords();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Keeps pageNo, which handleResult has already advanced past the last non-empty
                // page.
                requestRecords();
            }
        });
    }

    /**
     * Sends the two dates and pageNo as strings; the reply is handled in handleResult.
     */
    private void requestRecords() {
        Map<String, String> params = new HashMap<>();
        params.put("start_date", startDate);
        params.put("end_date", endDate);
        params.put("page", pageNo + "");

        ApiClient.getInstance().request(this, ApiUrls.moneyRecordUrl, params, handler, 1, true, "", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance);
        initView();
        initPullToRefresh();
    }


    /**
     * Only calls through to the superclass. Records load in initView and on pulls, not on each
     * start.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

}
