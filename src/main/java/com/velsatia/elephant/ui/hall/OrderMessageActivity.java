/*
 * Shows an order's message thread in a pull-to-refresh list and, when the caller passes message
 * type "1", lets the user post a new message to it. getMessageList posts order_no, page and
 * pagesize through LxRequest, and the shared handler merges the JSON reply into lists, which the
 * adapter displays oldest first by created_at. page advances after each non-empty reply and goes
 * back to 1 for a full reload. A successful send triggers a reload of one page sized to hold every
 * current entry plus the new one. initView reads the intent extras before it issues the first
 * request, because that request needs order_no.
 */
package com.velsatia.elephant.ui.hall;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AdapterMessageRecord;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.bean.LogResponse;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.SoftInputAdjuster;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderMessageActivity extends BaseActivity {

    /**
     * Order key sent with both the list request and the send request; it comes from the "order_no"
     * intent extra.
     */
    private String order_no = "";
    private PullToRefreshListView plv_message_order;
    /**
     * One-based page number for the list request; the handler increments it after each non-empty
     * reply and it is reset to 1 for a full reload.
     */
    private int page = 1;
    /**
     * Page size, kept as a string for the request map; it starts at 1000 and is rewritten after a
     * successful send.
     */
    private String pagesize = "1000";
    private AdapterMessageRecord adapter;
    /**
     * Backing list handed to the adapter; the handler changes this same instance in place and then
     * calls notifyDataSetChanged.
     */
    private List<LogResponse.LogPage.LogEntry> lists = new ArrayList<>();
    /**
     * Only the value "1" shows the message input bar.
     */
    private String message_type = "";
    private EditText ed_message_content;
    private LinearLayout ll_message;
    /**
     * Trimmed input captured in click and read by sendmessage.
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_order);
        setTitle("订单消息");
        initView();
        initPullToRefreshListView();
    }

    /**
     * 下拉刷新控件初始化
     */
    private void initPullToRefreshListView() {

        plv_message_order.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_emptyview, null));
        plv_message_order.setMode(PullToRefreshBase.Mode.BOTH);//设置下拉刷新模式,同时支持上下拉
        plv_message_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down keeps the current page, so the next page is fetched, appended and
                // re-sorted.
                getMessageList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling up resets to page 1, so the handler clears the list and reloads from the
                // first page.
                page = 1;
                getMessageList();
            }
        });
    }

    private void initView() {
        SoftInputAdjuster.assistActivity(this);

        try {
            order_no = getIntent().getStringExtra("order_no");
            message_type = getIntent().getStringExtra("message_type");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ed_message_content = ((EditText) findViewById(R.id.ed_message_content));
        ll_message = ((LinearLayout) findViewById(R.id.ll_message));
        getMessageList();
        plv_message_order = ((PullToRefreshListView) findViewById(R.id.plv_message_order));
        adapter = new AdapterMessageRecord(this, lists);
        plv_message_order.setAdapter(adapter);

        if ("1".equals(message_type)) {
            ll_message.setVisibility(View.VISIBLE);
        } else {
            ll_message.setVisibility(View.GONE);
        }

    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_sure_message:
                content = ed_message_content.getText().toString().trim();
                if (StringUtils.isNotNull(content)) {
                    sendmessage();
                } else {
                    ToastUtils.toastShort("消息内容不可为空");
                }
                // The input is cleared whether or not a message was sent.
                ed_message_content.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 获取订单消息列表
     */
    private void getMessageList() {
        Map<String, String> map = new HashMap<>();
        map.put("order_no", order_no);
        map.put("page", page + "");
        map.put("pagesize", pagesize);
        // The reply arrives on handler as a JSONObject in msg.obj.
        LxRequest.getInstance().request(this, ApiUrls.messageListUrl,
                map, handler, 1,false,"",true);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146://消息列表返回
                    JSONObject object = (JSONObject) msg.obj;
                    // Only status 0 updates the list; any other status just ends the refresh
                    // animation.
                    int status = object.getInteger("status");
                    if (status == 0) {
                        LogResponse messageBean = new Gson().fromJson(object.toString(), LogResponse.class);
                        LogResponse.LogPage dataBean = messageBean.getData();
                        JSONObject data = object.getJSONObject("data");
                        List<LogResponse.LogPage.LogEntry> array = new ArrayList<>();
                        // A current_num of zero leaves array empty, even if data carries a list.
                        if (data.getInteger("current_num") > 0) {
                            array = dataBean.getLists();
                        }
                        // The list is cleared only on page 1, so later pages accumulate.
                        if (page == 1) {
                            lists.clear();
                        }
                        if (array.size() != 0) {
                            // Example: page 1 returns 20 entries, so page becomes 2. An empty
                            // reply leaves page unchanged and shows the toast instead.
                            page++;
                            lists.addAll(array);
                            // The whole list is re-sorted because appended pages may hold older
                            // entries.
                            sortListByTime(lists);
                        } else {
                            ToastUtils.toastShort("消息已到顶了");
                        }
                        adapter.notifyDataSetChanged();
                        plv_message_order.onRefreshComplete();
                        if (array.size() != 0) {
                            // Example: 20 new entries select position 20 in the list view.
                            plv_message_order.getRefreshableView().setSelection(array.size());
                        }
                    } else {
                        plv_message_order.onRefreshComplete();
                    }
                    break;
                case 2147://发送消息返回
                    JSONObject object1 = (JSONObject) msg.obj;
                    if (object1.getInteger("status") == 0) {
                        page = 1;
                        // Example: with 12 entries shown, the reload asks for page 1 with pagesize
                        // "13", which has room for the new message.
                        pagesize = (lists.size() + 1) + "";
                        getMessageList();
                    } else {
                        ToastUtils.toastShort(object1.getString("message"));
                    }
            }
        }
    };

    /**
     * 发送消息
     */
    private void sendmessage() {
        Map<String, String> map = new HashMap<>();
        map.put("order_no", order_no);
        map.put("content", content);
        LxRequest.getInstance().request(this, ApiUrls.messageCreateUrl,
                map, handler, 2,false,"",true);
    }

    /**
     * 时间排序
     */
    private void sortListByTime(List<LogResponse.LogPage.LogEntry> lists) {
        // Collections.sort is stable, so entries stamped in the same minute keep their arrival
        // order.
        Collections.sort(lists, new Comparator<LogResponse.LogPage.LogEntry>() {

            @Override
            public int compare(LogResponse.LogPage.LogEntry lhs, LogResponse.LogPage.LogEntry rhs) {
                Date date1 = DateUtil.stringToDate(lhs.getCreated_at());
                Date date2 = DateUtil.stringToDate(rhs.getCreated_at());
                // 对日期字段进行升序
                return date1.compareTo(date2);
            }
        });
    }

    public static class DateUtil {
        public static Date stringToDate(String dateString) {
            ParsePosition position = new ParsePosition(0);
            // The pattern has minute precision, so any seconds in created_at play no part in the
            // order.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return simpleDateFormat.parse(dateString, position);
        }
    }
}
