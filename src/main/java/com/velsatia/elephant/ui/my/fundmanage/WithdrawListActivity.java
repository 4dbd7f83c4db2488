/*
 * Shows the user's withdrawal history as a paged pull-to-refresh list, with optional date-range
 * and status filters. loadList sends the current filters and page number; the reply goes through a
 * weak-referenced handler to handleResult, which replaces or appends rows in the shared dataList
 * behind the adapter. Pulling down and confirming a filter both reset page to 1, while pulling up
 * loads the next page. initView must create the adapter before the first loadList, because the
 * reply writes to it.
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
import com.velsatia.elephant.adapter.WithdrawRecordAdapter;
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
 * 提现列表
 */
public class WithdrawListActivity extends BaseActivity {
    @BindView(R.id.tv_money_total)
    TextView tv_money_total;
    @BindView(R.id.tv_money_total_1)
    TextView tv_money_total_1;
    @BindView(R.id.plv_withdraw)
    PullToRefreshListView plv_withdraw;

    private TimePickerLock filterDialog;
    /**
     * Page number for the next request; it starts at 1 and goes up by one only after a reply that
     * returned rows.
     */
    private int page = 1;
    private String startDate = "";
    private String endDate = "";
    private String status = "";

    /**
     * Backing list shared with the adapter; it is changed in place and then the adapter is
     * notified, never replaced.
     */
    private JSONArray dataList = new JSONArray();
    private WithdrawRecordAdapter adapter;
    private Handler handler = new WithdrawListActivityHandler(this);

    /**
     * Static with a weak reference, so queued replies don't keep a closed activity alive; if the
     * activity is gone, the message is dropped.
     */
    private static class WithdrawListActivityHandler extends Handler {
        WeakReference<WithdrawListActivity> activityRef;

        public WithdrawListActivityHandler(WithdrawListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WithdrawListActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleResult(msg);
            }
        }

    }

    private void handleResult(Message msg) {
        String message = null;
        switch (msg.what) {
            case 2146:
                JSONObject json = (JSONObject) msg.obj;
                int status = json.getInteger("status");
                if (0 == status) {
                    // Starts as an empty array, so a missing data object appends nothing and
                    // leaves page unchanged.
                    JSONArray lists = new JSONArray();
                    JSONObject data = null;
                    try {
                        data = JsonUtils.getJsonObject(json,"data");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (null != data) {
                        lists = JsonUtils.getJsonArray(data, "lists");
                    }
                    // page is checked before it is incremented: with page 1 and 10 rows, the list
                    // is cleared, refilled, and page becomes 2; a later pull-up that returns 0
                    // rows keeps page at 2.
                    if (page == 1) {
                        dataList.clear();
                    }
                    if(lists.size() != 0){
                        page++;
                    }
                    dataList.addAll(lists);
                    adapter.notifyDataSetChanged();
                    // Called on success here; on an error status the message is toasted and it is called below.
                    plv_withdraw.onRefreshComplete();
                } else {
                    message = json.getString("message");
                    ToastUtils.toastShort(message);
                    plv_withdraw.onRefreshComplete();
                }

                break;
        }
    }

    private void initView() {
        setTitleText("提现明细");
        // Splits the total so its last two characters go to the second label: "123.45" becomes
        // "123." and "45". If the split throws, for example on a one-character string, the whole
        // value goes in the first label.
        String money = getIntent().getStringExtra("money_total");
        try {
            tv_money_total.setText(money.substring(0,money.length()-2));
            tv_money_total_1.setText(money.substring(money.length()-2));
        }catch  (Exception e){
            tv_money_total.setText(money);
            e.printStackTrace();
        }

        adapter = new WithdrawRecordAdapter(dataList, this);
        plv_withdraw.setAdapter(adapter);
        loadList();

        // The filter dialog's status choices are parsed from SelectOptions.APPLY_STATUSES.
        filterDialog = new TimePickerLock(this, JSON.parseArray(SelectOptions.APPLY_STATUSES));
        addRightImageButton(R.mipmap.ic_calendar_search, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterDialog.show();
            }
        });
        filterDialog.setmOnConfirmListener(new TimePickerLock.OnConfirmListener() {
            // A new filter restarts at page 1, so handleResult clears the old rows before adding
            // the filtered ones.
            @Override
            public void onConfirm(String start, String end,String state) {
                startDate = start;
                endDate = end;
                status = state;
                page = 1;
                loadList();
                filterDialog.dismiss();
            }
        });
    }



    private void setupRefresh() {
        plv_withdraw.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_emptyview, null));
        // BOTH mode turns on pull-down refresh and pull-up load-more.
        plv_withdraw.setMode(PullToRefreshBase.Mode.BOTH);
        plv_withdraw.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps the current page, which handleResult has already moved past the
                // last page that returned rows.
                loadList();
            }
        });
    }

    private void loadList() {
        Map<String, String> data = new HashMap<String, String>();
        data.put("start_date", startDate);
        data.put("end_date", endDate);
        data.put("status", status);
        data.put("page", page + "");
        ApiClient.getInstance().request(this, ApiUrls.cashRecordUrl, data, handler, 1, true, "", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView starts the first load before setupRefresh attaches the listener; the adapter
        // exists by then, so the reply can be shown.
        setContentView(R.layout.activity_withdraw);
        initView();
        setupRefresh();
    }
}
