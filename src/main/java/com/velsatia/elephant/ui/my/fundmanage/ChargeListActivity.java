/*
 * Shows the user's charge records in a pull-to-refresh list, loaded one server page at a time and
 * filtered by a date range and a status picked in a dialog. requestRecords sends the current
 * filters and pageNo, and the reply comes back through the weak handler into handleResult.
 * handleResult clears the list for page 1, appends the page, and moves pageNo forward only when
 * the page had rows. The first load, a pull-down and a confirmed filter all restart at page 1,
 * while a pull-up asks for the current pageNo. The header splits the money_total extra so its last
 * two characters show in a separate view.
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
import com.velsatia.elephant.adapter.ChargeRecordAdapter;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.config.SelectOptions;
import com.velsatia.elephant.dialog.TimePickerLock;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 充值记录
 */

public class ChargeListActivity extends BaseActivity {

    @BindView(R.id.plv_lock)
    PullToRefreshListView plv_lock;

    /**
     * Next page to request, starting at 1. It is reset to 1 before every fresh load and advanced
     * only in handleResult after a non-empty page, so after an empty page the next pull-up asks
     * for that same page again.
     */
    private int pageNo = 1;
    /**
     * These filter values go out with every request and stay empty until the filter dialog is
     * confirmed.
     */
    private String startDate = "";
    private String endDate = "";
    private String statusFilter = "";
    /**
     * Holds the rows of every page loaded so far. It is handed to the adapter in initView and
     * cleared when a page-1 reply arrives.
     */
    private JSONArray records = new JSONArray();

    private ChargeRecordAdapter chargeAdapter;
    private TimePickerLock filterDialog;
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
     * dropped instead of keeping the activity in memory or touching its views.
     */
    private static class WeakHandler extends Handler {
        WeakReference<ChargeListActivity> activityRef;

        public WeakHandler(ChargeListActivity activity) {
            this.activityRef = new WeakReference<ChargeListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ChargeListActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleResult(msg);
            }
        }
    }

    /**
     * Only messages whose what is 2146 are handled; any other value is ignored. msg.obj is cast to
     * a JSONObject, and its status field decides between appending rows and showing the server
     * message.
     */
    private void handleResult(Message msg) {
        switch (msg.what) {
            case 2146://网络访问成功,解析数据
                JSONObject obj = (JSONObject) msg.obj;

                if (obj.getInteger("status") == 0) {//status=0成功，非0失败
                    JSONArray lists = new JSONArray();
                    JSONObject data = null;
                    // A failure while reading data is only logged. lists then stays the empty
                    // array, so page 1 still clears the list and pageNo does not move.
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
                    // Example: a page-1 reply with 10 rows clears records, sets pageNo to 2 and
                    // adds the 10 rows; a later empty reply for page 2 adds nothing and leaves
                    // pageNo at 2.
                    if (lists.size() != 0) {
                        pageNo++;
                    }

                    records.addAll(lists);
                    chargeAdapter.notifyDataSetChanged();
                    // Stops the refresh indicator on success; the non-zero status branch below
                    // stops it as well.
                    plv_lock.onRefreshComplete();

                } else {
                    ToastUtils.toastShort(obj.getString("message"));
                    plv_lock.onRefreshComplete();
                }
                break;

        }
    }

    /**
     * Sets up the header, list, first request and filter dialog, using views from the layout set
     * in onCreate.
     */
    private void initView() {
        setTitleText("充值明细");
        String money_total = getIntent().getStringExtra("money_total");
        // Splits the amount before its last two characters, for example "1234.56" becomes "1234."
        // and "56". A null extra, or one shorter than two characters, throws here, and the catch
        // then shows the whole value in the first view.
        try {
            tv_money_total.setText(money_total.substring(0, money_total.length() - 2));
            tv_money_total_1.setText(money_total.substring(money_total.length() - 2));
        } catch (Exception e) {
            tv_money_total.setText(money_total);
            e.printStackTrace();
        }
        // The adapter is created before the first request because the reply calls
        // notifyDataSetChanged on it.
        chargeAdapter = new ChargeRecordAdapter(records, this);
        plv_lock.setAdapter(chargeAdapter);

        requestRecords();

        // The dialog's status choices come from SelectOptions.ORDER_STATES, and the calendar
        // button in the title bar opens it.
        filterDialog = new TimePickerLock(this, JSON.parseArray(SelectOptions.ORDER_STATES));
        addRightImageButton(R.mipmap.ic_calendar_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterDialog.show();
            }
        });

        filterDialog.setmOnConfirmListener(new TimePickerLock.OnConfirmListener() {

            @Override
            public void onConfirm(String startDate, String endDate, String status) {
                ChargeListActivity.this.startDate = startDate;
                ChargeListActivity.this.endDate = endDate;
                statusFilter = status;
                pageNo = 1;
                requestRecords();
                filterDialog.dismiss();
            }
        });
    }

    /**
     * Mode BOTH enables both pull-down and pull-up, and the inflated empty-state layout shows
     * whenever the list has no rows.
     */
    private void initPullToRefresh() {

        plv_lock.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_emptyview, null));
        plv_lock.setMode(PullToRefreshBase.Mode.BOTH);
        plv_lock.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                requestRecords();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up keeps pageNo, which handleResult has already moved past the last
                // non-empty page.
                requestRecords();
            }
        });
    }

    /**
     * Sends the current filters and pageNo as strings. The reply arrives later through handler
     * into handleResult.
     */
    private void requestRecords() {
        Map<String, String> params = new HashMap<>();
        params.put("start_date", startDate);
        params.put("end_date", endDate);
        params.put("status", statusFilter);
        params.put("page", pageNo + "");

        ApiClient.getInstance().request(this, ApiUrls.chargeRecordUrl, params, handler, 1, true, "", true);
    }

    /**
     * setContentView has to come first because both init methods use views from that layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_list);
        initView();
        initPullToRefresh();
    }

}
