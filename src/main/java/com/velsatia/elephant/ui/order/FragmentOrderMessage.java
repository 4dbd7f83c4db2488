/*
 * Shows the message thread of one order and lets the user post to it. On creation it reads
 * order_no from the arguments, then requests the order detail and the message list. Replies arrive
 * through a Handler and land in handleResponse, which fills the messages list shown by ChatAdapter
 * and toggles the input row from the order's policy. After an accepted send, it reloads the whole
 * thread and saves the sent message locally. An EventBus refresh event for the same order also
 * reloads the thread and, while the fragment is flagged as shown, marks the order read.
 */
package com.velsatia.elephant.ui.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.ChatAdapter;
import com.velsatia.elephant.base.BaseFragment;
import com.velsatia.elephant.bean.LogResponse;
import com.velsatia.elephant.bean.TypedValue;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.DateUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentOrderMessage extends BaseFragment {

    private View rootView;
    @BindView(R.id.ed_message_content)
    EditText ed_message_content;
    @BindView(R.id.plv_message_order)
    PullToRefreshListView plv_message_order;
    @BindView(R.id.ll_message)
    LinearLayout ll_message;

    private ChatAdapter adapter;
    private JSONObject initArgs;
    private String orderNo = "";
    private JSONObject orderBasic;
    /**
     * Page number for the next list request; reset to 1 for a full reload and raised by one after
     * each non-empty page.
     */
    private int page = 1;
    /**
     * Sent as a string; after a send it is resized so that one page holds the whole thread.
     */
    private String pageSize = "1000";
    /**
     * The same list instance the adapter shows, so it is cleared and appended in place, never
     * replaced.
     */
    private List<LogResponse.LogPage.LogEntry> messages = new ArrayList<>();
    private String messageContent;
    /**
     * Filled by sendMessage and saved locally only when the server accepts the send; it is reused,
     * so a later send overwrites it.
     */
    private JSONObject pendingMessage = new JSONObject();
    /**
     * Set from outside through setIsShow; decides whether a refresh event also marks the order
     * read.
     */
    private boolean isVisible = false;

    /**
     * Handler() binds to the Looper of the thread that constructs the fragment, so handleResponse
     * runs on that thread.
     */
    private Handler handler = new MessageHandler(this);

    /**
     * Static, with a weak reference, so queued messages do not keep the fragment alive; once the
     * fragment is collected, its replies are dropped.
     */
    private static class MessageHandler extends Handler {
        WeakReference<FragmentOrderMessage> fragmentRef;

        public MessageHandler(FragmentOrderMessage fragment) {
            this.fragmentRef = new WeakReference<FragmentOrderMessage>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FragmentOrderMessage fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.handleResponse(msg);
            }
        }
    }

    /**
     * Expects the Bundle set by newInstance; init_data is parsed back to JSON to get order_no.
     * Both requests go out before the adapter exists, and the adapter wraps messages directly.
     */
    private void initData() {
        ButterKnife.bind(this, rootView);
        initArgs = JsonUtils.parseJsonObject(getArguments().getString("init_data", ""));
        orderNo = JsonUtils.getJsonString(initArgs, "order_no");

        requestOrder();
        requestMessages();

        adapter = new ChatAdapter(getContext(), messages);
        plv_message_order.setAdapter(adapter);
    }

    private void requestOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("order_no", orderNo);
        ApiClient.getInstance().request(getContext(), ApiUrls.orderDetailUrl, params, handler, 3, false, "", true);
    }

    private void requestMessages() {
        Map params = new HashMap<String, String>();
        params.put("order_no", orderNo);
        params.put("page", page + "");
        params.put("pagesize", pageSize);
        ApiClient.getInstance().request(getContext(), ApiUrls.messageListUrl, params, handler, 1, false, "", true);
    }

    /**
     * Posts the trimmed text and builds the local record alongside it: avatar from stored user
     * info, the current time, and the title from orderBasic, which only the order-detail reply
     * sets.
     */
    private void sendMessage() {
        Map<String, String> params = new HashMap<>();
        params.put("order_no", orderNo);
        params.put("content", messageContent);
        ApiClient.getInstance().request(getContext(), ApiUrls.messageCreateUrl, params, handler, 2, false, "", true);

        pendingMessage.clear();
        pendingMessage.put("order_no", orderNo);
        pendingMessage.put("avatar", AppLocalStore.getUserInfo(getContext(), "head_pic"));
        pendingMessage.put("time", DateUtils.getCurTime());
        pendingMessage.put("type", "order");
        pendingMessage.put("content", messageContent);
        pendingMessage.put("title", JsonUtils.getJsonString(orderBasic, "order_title"));
        pendingMessage.put("is_read", true);
    }

    /**
     * Dispatches on message.what; each branch first checks for status 0 in the JSON reply, and
     * otherwise shows the server's message or only ends the refresh.
     */
    private void handleResponse(Message message) {
        switch (message.what) {
            case 2146:
                JSONObject jb = (JSONObject) message.obj;
                if (JsonUtils.getJsonInteger(jb, "status") == 0) {
                    LogResponse res = JSON.parseObject(jb.toString(), LogResponse.class);
                    LogResponse.LogPage data = res.getData();
                    jb = JsonUtils.getJsonObject(jb, "data");

                    List<LogResponse.LogPage.LogEntry> list_tmp = new ArrayList<>();
                    // The parsed lists are used only when current_num is above zero; otherwise
                    // list_tmp stays empty and page is not advanced.
                    if (JsonUtils.getJsonInteger(jb, "current_num") > 0) {
                        list_tmp = data.getLists();
                    }

                    // On page 1 the old entries are removed first, so a reload replaces the thread
                    // instead of duplicating it.
                    if (page == 1) {
                        messages.clear();
                    }
                    if (list_tmp.size() != 0) {
                        page++;
                        messages.addAll(list_tmp);
                        // Sorts the whole list, not just the new page, ascending by created_at.
                        // Example: pages of 4 and then 3 entries leave 7 sorted items with page at
                        // 3.
                        sortByCreatedAt(messages);
                    }
                    adapter.notifyDataSetChanged();
                    plv_message_order.onRefreshComplete();

                    if (list_tmp.size() != 0) {
                        // Scrolls to the position equal to the count just fetched; on a full
                        // reload that count is the whole thread.
                        plv_message_order.getRefreshableView().setSelection(list_tmp.size());
                    }
                } else {
                    plv_message_order.onRefreshComplete();
                }
                break;
            case 2147:
                JSONObject resp2 = (JSONObject) message.obj;
                if (JsonUtils.getJsonInteger(resp2, "status") == 0) {
                    page = 1;
                    // Reloads everything as a single page one larger than what is shown: with 9
                    // messages, page 1 is requested with pagesize 10, leaving room for the new
                    // one.
                    pageSize = (messages.size() + 1) + "";
                    requestMessages();

                    // The pending record is saved only here, after the server accepted the send.
                    AppLocalStore.getInstance().saveMsgOrderList(getContext(), pendingMessage);
                } else {
                    ToastUtils.toastShort(resp2.getString("message"));
                }
                break;
            case 2148:
                JSONObject jb3 = (JSONObject) message.obj;
                if (JsonUtils.getJsonInteger(jb3, "status") == 0) {
                    jb3 = JsonUtils.getJsonObject(jb3, "data");
                    orderBasic = JsonUtils.getJsonObject(jb3, "basic");

                    // The input row appears only if the policy array lists order_message.
                    if (JsonUtils.getJsonArray(jb3, "policy").contains("order_message")) {
                        ll_message.setVisibility(View.VISIBLE);
                    } else {
                        ll_message.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.toastShort(jb3.getString("message"));
                }
        }
    }

    private void sortByCreatedAt(List<LogResponse.LogPage.LogEntry> list) {
        Collections.sort(list, new Comparator<LogResponse.LogPage.LogEntry>() {
            @Override
            public int compare(LogResponse.LogPage.LogEntry a, LogResponse.LogPage.LogEntry b) {
                // Compares at minute precision; two entries in the same minute compare equal, and
                // because the sort is stable they keep their previous order.
                return stringToDate(a.getCreated_at()).compareTo(stringToDate(b.getCreated_at()));
            }
        });
    }

    public static FragmentOrderMessage newInstance(JSONObject initData) {
        FragmentOrderMessage fragment = new FragmentOrderMessage();
        Bundle args = new Bundle();
        args.putString("init_data", initData.toString());
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Parses with a ParsePosition, so a mismatch yields null rather than an exception, and any
     * text after the minutes is ignored.
     */
    public static Date stringToDate(String dateString) {
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return simpleDateFormat.parse(dateString, pos);
    }

    private void initPullToRefresh() {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_emptyview, null);
        plv_message_order.setEmptyView(emptyView);
        // BOTH enables pull-down and pull-up; pull-down requests the current page value, while
        // pull-up resets to page 1 first.
        plv_message_order.setMode(PullToRefreshBase.Mode.BOTH);
        plv_message_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                 requestMessages();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                requestMessages();
            }
        });
    }

    @OnClick({R.id.btn_sure_message})
    public void click(View view) {
        switch (view.getId()){
            case R.id.btn_sure_message:
                messageContent = ed_message_content.getText().toString().trim();
                if (StringUtils.isNotNull(messageContent)) {
                    sendMessage();
                } else {
                    ToastUtils.toastShort("消息内容不可为空");
                }

                // Cleared on both paths, after the content was copied and trimmed.
                ed_message_content.setText("");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_message_order, container, false);
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        initData();
        initPullToRefresh();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//反注册EventBus
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TypedValue value) {
        if ("event_bus_refresh_order".equals(value.getType())) {
            JSONObject data = (JSONObject) value.getObject();
            // Only events for this fragment's order_no trigger a full reload from page 1.
            if (JsonUtils.getJsonString(data, "order_no").equals(orderNo)) {
                page = 1;
                requestMessages();
                if (isVisible) {
                    AppLocalStore.getInstance().setMsgOrderRead(getContext(), orderNo);
                }
            }
        }
    }

    /**
     * Called by the owner to report whether this page is on screen; it only sets the flag that
     * onEvent reads.
     */
    public void setIsShow(boolean isShow) {
        isVisible = isShow;
    }
}
