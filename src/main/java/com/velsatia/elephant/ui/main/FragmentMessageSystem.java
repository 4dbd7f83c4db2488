/*
 * Shows the locally stored system messages in a pull-to-refresh list and keeps the shared unread
 * count current. refreshList is the single reload path: it copies entries from AppLocalStore into
 * the array the adapter reads, adds or removes the footer, notifies the adapter and then publishes
 * the unread count through setBadgeView. It runs from onStart, when the fragment is unhidden, on a
 * pull gesture, on an EventBus refresh event and after a status-0 server response in the handler.
 * Tapping a clickable row opens a web page with that row's id, and the handler's success branch
 * deletes the local record with that same id.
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
import com.velsatia.elephant.adapter.SystemMessageAdapter;
import com.velsatia.elephant.bean.TypedValue;
import com.velsatia.elephant.constains.Constants;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.sqlite.SystemMsgDao;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.WebViewActivity;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 系统
 */
public class FragmentMessageSystem extends Fragment implements View.OnClickListener {
    private SystemMessageAdapter adapter;
    private PullToRefreshListView plv_message;
    private View view;
    /**
     * Backing array shared by reference with the adapter; it is cleared and refilled in place and
     * never reassigned, so the adapter always reads the current data.
     */
    private JSONArray list = new JSONArray();
    private SystemMsgDao dao;
    private String master_id = "";
    private View footView;
    @BindView(R.id.ll_not_login_fg)
    LinearLayout ll_not_login_fg;
    /**
     * Id of the last tapped clickable row; the handler's success branch deletes the local record
     * with this id, so a row must have been tapped before that branch runs.
     */
    private String input_id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message_system, container, false);
        ButterKnife.bind(this, view);
        initView();
        initPullToRefreshListView();
        return view;
    }

    private void initView() {
        // EventBus throws if the same subscriber registers twice, and onCreateView can run again
        // while the fragment lives on (unregistering happens only in onDestroy), so registration
        // is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        plv_message = (PullToRefreshListView) view.findViewById(R.id.plv_message);
    }

    @OnClick({R.id.ll_not_login})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_not_login:
                if (!ClickUtils.isFastClick()) {
                    // Taps for which ClickUtils.isFastClick returns true are ignored.
                    CommonUtils.isLoginAndGo(getContext());
                }
                break;
            default:
                break;
        }
    }

    private void initPullToRefreshListView() {
        // Inflated once and reused, so refreshList attaches and detaches this one instance.
        footView = LayoutInflater.from(getContext()).inflate(R.layout.layout_message_footview_line, null);
        dao = new SystemMsgDao(getContext());
        adapter = new SystemMessageAdapter(list, getContext());
        plv_message.setAdapter(adapter);
        plv_message.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.layout_emptyview, null));
        plv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        plv_message.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list reloads synchronously from local storage, so the spinner is hidden
                // after a fixed 1000 ms delay rather than when any work completes.
                refreshList();
                plv_message.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        plv_message.onRefreshComplete();
                    }
                }, 1000);
            }
        });
        plv_message.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions arrive offset by one relative to list, so a tap at position 1 reads
                // entry 0; only rows whose is_can_click field is the string "true" react.
                JSONObject object = list.getJSONObject(position - 1);
                if ("true".equals(object.getString("is_can_click"))) {
                    input_id = object.getString("id");
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("url", "http://www.app-host.example/app/help");
                    intent.putExtra("title", "系统通知");
                    intent.putExtra("help_id", input_id);
                    startActivity(intent);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // On status 0 the record named by input_id is removed from the local database and
                // the list reloaded; any other status shows the server's message instead.
                case 2146:
                    JSONObject object1 = (JSONObject) msg.obj;
                    if (object1.getInteger("status") == 0) {
                        dao.deletesome(input_id);
                        refreshList();
                    } else {
                        ToastUtils.toastShort(object1.getString("message"));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void doDelete(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("log_id", id);
        map.put("type", "system");
        LxRequest.getInstance().request(getContext(), "http://www.app-host.example/api/service/account/offline_log", map, handler, 1, true, "", false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again through a hide/show transaction does not call onStart, so the
        // list is reloaded here as well.
        if (!hidden) {
            refreshList();
        }
    }

    public void refreshList() {
        list.clear();
        master_id = LxStorageUtils.getUserInfo(getContext(), "master_id");
        list.addAll(AppLocalStore.getInstance().getMsgSystemList(getContext()));
        // The footer appears only with more than five entries: 6 entries adds it, 5 or fewer
        // removes it. Removing first keeps a single copy when refreshList runs repeatedly, and
        // passing false makes the footer unselectable.
        if (list.size() > 5) {
            plv_message.getRefreshableView().removeFooterView(footView);
            plv_message.getRefreshableView().addFooterView(footView, null, false);
        } else {
            plv_message.getRefreshableView().removeFooterView(footView);
        }
        adapter.notifyDataSetChanged();
        setBadgeView();
    }

    /**
     * Switches between the not-logged-in prompt and the message list, with exactly one of them
     * visible.
     */
    public void checkLogin() {
        if (CommonUtils.isLogin(getContext())) {
            ll_not_login_fg.setVisibility(View.GONE);
            plv_message.setVisibility(View.VISIBLE);
        } else {
            ll_not_login_fg.setVisibility(View.VISIBLE);
            plv_message.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The reload runs before the login check, so the data and unread count are refreshed even
        // when the list is then hidden.
        refreshList();
        checkLogin();
    }

    /**
     * Subscribes to TypedValue events by type on the main thread; only "event_bus_refresh_system"
     * triggers a reload, and null or empty actions are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(TypedValue event) {
        String action = event.getType();
        if (!StringUtils.isNull(action)) {
            if ("event_bus_refresh_system".equals(action)) {
                refreshList();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initView; after this the fragment receives no further
        // refresh events.
        EventBus.getDefault().unregister(this);
    }

    public void setBadgeView() {
        // The count is written to the shared static field before the event is posted, so
        // subscribers reacting to "event_bus_un_read_num" read the new value; the event itself
        // carries only that string.
        Constants.HOW_MANY_NOT_READ = adapter.howManyNotRead();
        EventBus.getDefault().post("event_bus_un_read_num");
    }
}
