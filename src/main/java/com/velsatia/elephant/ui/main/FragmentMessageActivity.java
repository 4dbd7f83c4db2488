/*
 * Shows the logged-in user's activity messages as a paged pull-to-refresh list and opens each
 * entry's link in WebViewActivity. onStart calls checkLogin, which either shows the not-logged-in
 * panel or resets to page 1 and calls getMsgActivityList. A pull-down does the same reset, and a
 * pull-up asks for the current input_page. Replies come back through handler, which appends each
 * page to the list JSONArray that MessageAdapter renders and advances input_page after every
 * non-empty page.
 */
package com.velsatia.elephant.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.MessageAdapter;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.widget.WebViewActivity;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息---活动
 */

public class FragmentMessageActivity extends Fragment implements View.OnClickListener {

    private View view;
    @BindView(R.id.plv)
    PullToRefreshListView plv;
    @BindView(R.id.ll_not_login_fg)
    LinearLayout ll_not_login_fg;
    private MessageAdapter adapter;
    /**
     * Next page to request. It starts at 1, is reset to 1 before each full reload, and goes up
     * only after a reply that has at least one item.
     */
    private int input_page = 1;
    /**
     * Kept as a string and parsed in the handler only to compare with the size of a returned page;
     * it is not sent with the request.
     */
    private String input_pagesize = "20";
    /**
     * The adapter holds this same array, so it is cleared and appended in place rather than
     * replaced, and notifyDataSetChanged then shows the change.
     */
    private JSONArray list = new JSONArray();
    /**
     * Bottom line shown once the last page has been reached.
     */
    private View footView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message_activity_list, container, false);
        ButterKnife.bind(this, view);
        initPullToRefreshListView();
        return view;
    }


    @OnClick({R.id.ll_not_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_not_login:
                if (!ClickUtils.isFastClick()) {
                    CommonUtils.isLoginAndGo(getContext());
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the fragment reloads page 1.
        checkLogin();
    }

    public void checkLogin() {
        if (CommonUtils.isLogin(getContext())) {
            ll_not_login_fg.setVisibility(View.GONE);
            plv.setVisibility(View.VISIBLE);
            input_page = 1;
            getMsgActivityList();
        } else {
            ll_not_login_fg.setVisibility(View.VISIBLE);
            plv.setVisibility(View.GONE);
        }
    }

    /**
     * 下拉刷新控件
     */
    private void initPullToRefreshListView() {
        footView = LayoutInflater.from(getContext()).inflate(R.layout.layout_message_footview_line, null);
        adapter = new MessageAdapter(list, getContext());
        plv.setAdapter(adapter);
        plv.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.layout_emptyview, null));
        plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                // position is one greater than the index in list, because the pull-to-refresh list
                // view counts one row ahead of the data, so position - 1 picks the tapped entry.
                intent.putExtra("url", list.getJSONObject(position - 1).getString("link_url"));
                intent.putExtra("title", "活动详细");
                startActivity(intent);
            }
        });
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        plv.setMode(PullToRefreshBase.Mode.BOTH);
        plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                input_page = 1;
                getMsgActivityList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMsgActivityList();
            }
        });
    }

    /**
     * 消息--活动列表
     */
    private void getMsgActivityList() {
        Map<String, String> map = new HashMap<>();
        // Only the page number is sent with the request.
        map.put("page", input_page + "");
        LxRequest.getInstance().request(getContext(), ApiUrls.activityH5Url, map, handler, 1, false, "", false);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only messages with what 2146 are handled; other messages are ignored.
                case 2146:
                    JSONObject object = (JSONObject) msg.obj;
                    int status = object.getInteger("status");
                    String message = object.getString("message");
                    if (status == 0) {
                        JSONArray lists_temp = new JSONArray();
                        try {
                            // If data or lists is missing or of another type, the exception is
                            // printed and lists_temp stays empty, which is then handled as an
                            // empty page.
                            lists_temp.addAll(object.getJSONObject("data").getJSONArray("lists"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (lists_temp == null) {
                            lists_temp = new JSONArray();
                        }
                        // Page 1 replaces the list; later pages append to it.
                        if (input_page == 1) {
                            list.clear();
                        }
                        if (lists_temp.size() != 0) {
                            // A page shorter than 20 marks the end. For example, page 1 returns
                            // 20, so the footer is removed and the page becomes 2; page 2 then
                            // returns 7, so the footer is added and the page becomes 3. Removing
                            // before adding keeps the footer from being attached twice.
                            if (lists_temp.size() < Integer.parseInt(input_pagesize)) {
                                plv.getRefreshableView().removeFooterView(footView);
                                plv.getRefreshableView().addFooterView(footView, null, false);
                            } else {
                                plv.getRefreshableView().removeFooterView(footView);
                            }
                            input_page++;
                        } else {
                            // An empty page shows the footer and leaves input_page unchanged, so
                            // the next pull-up asks for the same page again.
                            plv.getRefreshableView().removeFooterView(footView);
                            plv.getRefreshableView().addFooterView(footView, null, false);
                        }
                        list.addAll(lists_temp);
                        adapter.notifyDataSetChanged();
                        // Ends the pull indicator in both branches; a non-zero status leaves the
                        // list as it was.
                        plv.onRefreshComplete();
                    } else {
                        plv.onRefreshComplete();
                    }
                    break;
            }
        }
    };

}
