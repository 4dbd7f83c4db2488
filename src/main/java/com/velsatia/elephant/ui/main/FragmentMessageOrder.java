/*
 * Shows order push messages stored locally for the current master_id, lets the user mark them read
 * and open an order's detail, and offers a multi-select mode for deleting messages. refreshList
 * reloads list from PushMessageDao on start, when the fragment is shown again, on pull-to-refresh
 * and on the event_bus_refresh_order EventBus event. Every reload or selection change calls
 * setBadgeView to publish the unread count. A long press enters selection mode, which shows
 * per-item checkboxes and a bottom operate bar, and exitSelectionMode undoes both. Tapping an
 * "order" item requests its detail from the server, and a successful reply to handler starts
 * OrderMessageActivity.
 */
package com.velsatia.elephant.ui.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AdapterMessageOrder;
import com.velsatia.elephant.bean.BeanMyMsgItem;
import com.velsatia.elephant.bean.TypedValue;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.constains.Constants;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.sqlite.PushMessageDao;
import com.velsatia.elephant.ui.hall.OrderMessageActivity;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息--订单
 */

public class FragmentMessageOrder extends Fragment implements AdapterMessageOrder.OnShowItemClickListener, View.OnClickListener {

    private View view, footView;
    @BindView(R.id.ll_not_login_fg)
    LinearLayout ll_not_login_fg;

    private AdapterMessageOrder adapter;
    private PullToRefreshListView plv_message;
    /**
     * Backs the adapter directly; it is cleared and refilled in place so the adapter sees the new
     * items.
     */
    private List<BeanMyMsgItem> list = new ArrayList<BeanMyMsgItem>();
    /**
     * Checked items waiting for deletion, kept free of duplicates by the contains checks wherever
     * items are added.
     */
    private List<BeanMyMsgItem> selectList = new ArrayList<BeanMyMsgItem>();
    /**
     * Static, so the flag is shared by every instance of this fragment class rather than held per
     * instance.
     */
    private static boolean isSelectionMode = false;
    private PushMessageDao dao_push;
    /**
     * Created by showOperateBar on the first long press and null until then.
     */
    private LinearLayout operateView;
    @BindView(R.id.message_fragment)
    RelativeLayout rl_rootView;
    /**
     * order_no and index_list_position record the tapped item before getOrderDetail runs, so
     * handler can read them when the reply arrives.
     */
    private String order_no;
    private String master_id = "";
    private JSONObject data;
    /**
     * Policy strings from the last successful detail reply, cleared before each refill.
     */
    private List<String> list_policy = new ArrayList<>();
    private int index_list_position;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message_order, container, false);
        ButterKnife.bind(this, view);
        initView();
        initPullToRefreshListView();
        return view;
    }

    private void initView() {
        // onCreateView can run again for the same fragment instance, and EventBus throws when a
        // subscriber is registered twice, so registration is checked first; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        plv_message = (PullToRefreshListView) view.findViewById(R.id.plv_message);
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

    /**
     * 下拉刷新控件
     */
    private void initPullToRefreshListView() {
        footView = LayoutInflater.from(getContext()).inflate(R.layout.layout_message_footview_line, null);//设置为空白的尾巴
        dao_push = new PushMessageDao(getContext());
        adapter = new AdapterMessageOrder(list, getContext());
        plv_message.setAdapter(adapter);
        adapter.setOnShowItemClickListener(this);
        plv_message.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.layout_emptyview, null));
        plv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In selection mode a tap toggles the item's check mark instead of opening it.
                if (isSelectionMode) {
                    BeanMyMsgItem bean = list.get(position - 1);
                    boolean isChecked = bean.isChecked();
                    if (isChecked) {
                        bean.setChecked(false);
                    } else {
                        bean.setChecked(true);
                    }
                    adapter.notifyDataSetChanged();
                    setBadgeView();
                } else {
                    // Outside selection mode a tap marks the message read in the local database,
                    // keyed by its time; only "order" messages then go on to fetch the order
                    // detail.
                    dao_push.updateDatabyApi(list.get(position - 1).getTime(), "true");
                    if ("order".equals(list.get(position - 1).getType())) {
                        index_list_position = position - 1;
                        order_no = list.get(position - 1).getOrder_no();
                        getOrderDetail();
                    }
                }
            }
        });

        plv_message.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isSelectionMode) {
                    exitSelectionMode();
                }
                refreshList();
                // The reload reads the local database synchronously, so the pull indicator is
                // closed after a fixed one-second delay rather than from a callback.
                plv_message.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        plv_message.onRefreshComplete();
                    }
                }, 1000);
            }
        });
        plv_message.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press; in selection mode, false lets the press
                // pass through.
                boolean result = false;
                if (isSelectionMode) {
                    result = false;
                } else {
                    isSelectionMode = true;
                    for (BeanMyMsgItem bean : list) {
                        bean.setShow(true);
                    }
                    adapter.notifyDataSetChanged();
                    setBadgeView();
                    showOperateBar();
                    // Disabled so further long presses are ignored until exitSelectionMode turns
                    // it back on.
                    plv_message.getRefreshableView().setLongClickable(false);
                    result = true;
                }
                return result;
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, any selection is dropped before the list is reloaded.
        if (!hidden) {
            if (isSelectionMode) {
                exitSelectionMode();
            }
            refreshList();

        }
    }

    public void refreshList() {
        list.clear();
        master_id = LxStorageUtils.getUserInfo(getContext(), "master_id");
        // The reload filters by the master_id saved with the user info.
        list.addAll(dao_push.find(master_id));
        // The footer is shown only above five items: 6 messages attach it, and 5 or fewer remove
        // it. Removing first keeps it from being attached twice.
        if (list.size() > 5) {
            plv_message.getRefreshableView().removeFooterView(footView);
            plv_message.getRefreshableView().addFooterView(footView, null, false);
        } else {
            plv_message.getRefreshableView().removeFooterView(footView);
        }
        adapter.notifyDataSetChanged();
        setBadgeView();

    }

    public void checkLogin() {
        if (CommonUtils.isLogin(getContext())) {
            ll_not_login_fg.setVisibility(View.GONE);
            rl_rootView.setVisibility(View.VISIBLE);
        } else {
            ll_not_login_fg.setVisibility(View.VISIBLE);
            rl_rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Selection mode is left before the reload, then either the login panel or the list root
        // is shown.
        if (isSelectionMode) {
            exitSelectionMode();
        }
        refreshList();
        checkLogin();
    }

    /**
     * Other parts of the app post this TypedValue event to make the list reload. Other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(TypedValue event) {
        String action = event.getType();
        if (!StringUtils.isNull(action)) {
            if ("event_bus_refresh_order".equals(action)) {
                refreshList();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onShowItemClick(BeanMyMsgItem bean) {
        // Adapter callback that keeps selectList in step with a bean's check state. A bean is
        // added when checked and absent, removed when unchecked and present, and otherwise left as
        // it is.
        if (bean.isChecked() && !selectList.contains(bean)) {
            selectList.add(bean);
        } else if (!bean.isChecked() && selectList.contains(bean)) {
            selectList.remove(bean);
        }
    }

    public void setBadgeView() {
        // Stores the adapter's unread count globally and posts the string event so other
        // subscribers can update their badges.
        Constants.HOW_MANY_NOT_READ = adapter.howManyNotRead();
        EventBus.getDefault().post("event_bus_un_read_num");
    }

    /**
     * 展示操作行
     */
    private void showOperateBar() {
        operateView = (LinearLayout) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.messgae_opreate_view, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 加在Message_Fragment的底部
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.operate_in);
        operateView.setAnimation(anim);

        // The bar is aligned to the bottom, added over the list inside rl_rootView and animated in
        // with operate_in.
        rl_rootView.addView(operateView, params);
        TextView tvBack = (TextView) operateView.findViewById(R.id.operate_back);
        TextView tvDelete = (TextView) operateView.findViewById(R.id.operate_delete);
        final TextView tvSelect = (TextView) operateView.findViewById(R.id.operate_select);
        tvSelect.setText("全选");

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectionMode) {
                    exitSelectionMode();
                }
            }
        });

        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label doubles as its state. "全选" checks every item, adds it to
                // selectList and flips the label to "取消"; "取消" unchecks all items and empties
                // selectList.
                if ("全选".equals(tvSelect.getText().toString())) {
                    for (BeanMyMsgItem bean : list) {
                        if (!bean.isChecked()) {
                            bean.setChecked(true);
                            if (!selectList.contains(bean)) {
                                selectList.add(bean);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    setBadgeView();
                    tvSelect.setText("取消");
                } else if ("取消".equals(tvSelect.getText().toString())) {
                    for (BeanMyMsgItem bean : list) {
                        bean.setChecked(false);
                        if (selectList.contains(bean)) {
                            selectList.remove(bean);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    setBadgeView();
                    tvSelect.setText("全选");
                }
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes each selected message by order_no, reloads from the database, then
                // leaves selection mode, which unchecks the newly loaded items and removes the
                // bar. With nothing selected, only a toast is shown.
                if (selectList != null && selectList.size() > 0) {
                    for (int i = 0; i < selectList.size(); i++) {
                        dao_push.deleteSome(selectList.get(i).getOrder_no());
                    }
                    refreshList();
                    if (isSelectionMode) {
                        exitSelectionMode();
                    }
                } else {
                    ToastUtils.toastShort("请选择条目");
                }

            }
        });
    }

    /**
     * 关闭操作行
     */
    private void exitSelectionMode() {
        // Clears the selection, hides the checkboxes and resets every bean before notifying the
        // adapter.
        selectList.clear();
        for (BeanMyMsgItem bean : list) {
            bean.setChecked(false);
            bean.setShow(false);
        }
        adapter.notifyDataSetChanged();
        setBadgeView();
        // isSelectionMode is reset only after the items are unchecked, so later taps behave as normal
        // clicks.
        isSelectionMode = false;
        plv_message.setLongClickable(true);
        // 长按时禁用的是内部ListView，这里一并恢复
        plv_message.getRefreshableView().setLongClickable(true);
        dismissOperate();
    }

    /**
     * 隐藏操作行
     */
    private void dismissOperate() {
        // operateView is null until the bar has been shown once.
        if (operateView != null) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.operate_out);

            operateView.setAnimation(anim);

            rl_rootView.removeView(operateView);
        }
    }

    /**
     * 获取订单详情
     */

    private void getOrderDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("order_no", order_no);
        // The reply is delivered to handler below.
        LxRequest.getInstance().request(getContext(), ApiUrls.orderDetailUrl, map, handler, 1, true, "", true);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only messages with what 2146 are handled.
                case 2146:
                    JSONObject object = (JSONObject) msg.obj;
                    int status = object.getInteger("status");
                    String message = object.getString("message");
                    switch (status) {
                        case 0:
                            data = object.getJSONObject("data");
                            JSONArray policy = data.getJSONArray("policy");
                            list_policy.clear();
                            for (int i = 0; i < policy.size(); i++) {
                                list_policy.add(policy.get(i).toString());
                            }
                            // message_type becomes "1" when the policy contains "order_message"
                            // and "0" otherwise. With an empty policy array the loop body never
                            // runs, so message_type keeps its earlier value.
                            for (int i = 0; i < list_policy.size(); i++) {
                                if (list_policy.contains("order_message")) {
                                    message_type = "1";
                                } else {
                                    message_type = "0";
                                }
                            }
                            Intent intent = new Intent(getContext(), OrderMessageActivity.class);
                            // Reads the item at the index stored when it was tapped, so the list
                            // order at tap time decides which order_no is passed on.
                            intent.putExtra("order_no", list.get(index_list_position).getOrder_no());
                            intent.putExtra("message_type", message_type);
                            startActivity(intent);
                            break;
                        default:
                            // Any non-zero status shows the server's message and opens nothing.
                            ToastUtils.toastShort(message);
                            break;

                    }
                    break;
            }
        }
    };

    /**
     * Starts empty and is overwritten by each successful detail reply that has policy entries.
     */
    private String message_type = "";
}
