/*
 * Lists the user's feedback entries page by page and opens one of them in the detail screen.
 * getList posts the current page number. The handler appends the results to list_total, which the
 * adapter reads directly, and advances page only when the server returned entries. Pulling down
 * restarts from page 1, while pulling up asks for the page after the last non-empty reply.
 */
package com.velsatia.elephant.ui.my.feedback;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AdapterFeedback;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 建议反馈订单列表
 **/
public class FeedbackListActivity extends BaseActivity {

    @BindView(R.id.plv)
    PullToRefreshListView plv;
    private AdapterFeedback adapter;
    /**
     * Shared with the adapter, so it is cleared and appended in place rather than replaced.
     */
    private JSONArray list_total = new JSONArray();
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_list);
        initView();
    }

    private void initView() {
        setTitle("我的反馈");
        initPullToRefreshListView();
        getList();
    }

    //初始化pullToRefreshListView
    private void initPullToRefreshListView() {
        adapter = new AdapterFeedback(list_total, this);
        plv.setAdapter(adapter);
        plv.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_emptyview, null));
        // BOTH enables pull-down and pull-up, routed to the two callbacks below.
        plv.setMode(PullToRefreshBase.Mode.BOTH);
        plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses page as already advanced by the last non-empty reply. If the last reply was
                // empty, the same page is requested again.
                getList();
            }
        });
        plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is shifted down by one before indexing list_total, so the row at
                // position 1 opens the first entry. Its numeric id is passed on as the string
                // extra "id".
                startActivity(FeedbackDetailActivity.class, "id", list_total.getJSONObject(position - 1).getInteger("id") + "");
            }
        });
    }

    /**
     * 获取列表
     */
    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        LxRequest.getInstance().request(this, "http://www.service.example/api/dailian/user/feedback_lists", map, handler, 1, true, "", true);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JSONObject object;
            switch (msg.what) {
                case 2146:
                    object = (JSONObject) msg.obj;
                    if (object.getInteger("status") == 0) {
                        JSONArray lists = new JSONArray();
                        // data stays null if the reply has no usable data object, which leaves
                        // lists empty so nothing is appended.
                        JSONObject data = null;
                        try {
                            data = object.getJSONObject("data");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (data != null) {
                            lists = data.getJSONArray("lists");
                        }

                        // Example: page 1 returns ten entries and page becomes 2; a pull-up
                        // appends page 2 and page becomes 3; a pull-down resets to 1 and clears
                        // the list before adding.
                        if (page == 1) {
                            list_total.clear();
                        }
                        if (lists.size() != 0) {
                            page++;
                        }
                        list_total.addAll(lists);
                        adapter.notifyDataSetChanged();

                        //收起刷新
                        plv.onRefreshComplete();
                    } else {
                        // On failure only the server message is shown, and the existing rows are
                        // kept.
                        ToastUtils.toastShort(object.getString("message"));
                    }
                    break;
            }

        }
    };
}
