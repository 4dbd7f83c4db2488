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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.MessageOrderAdapter;
import com.velsatia.elephant.bean.TypedValue;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.config.AppKeys;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.ui.message.MessageActivityActivity;
import com.velsatia.elephant.ui.message.MessageSystemActivity;
import com.velsatia.elephant.ui.order.OrderDetailActivity;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息：客服、活动、系统入口和推送的订单消息列表
 */
public class FragmentMessage extends Fragment implements View.OnClickListener {

    @BindView(R.id.message_fragment)
    RelativeLayout rl_rootView;
    @BindView(R.id.ll_not_login_msg)
    LinearLayout ll_not_login_msg;
    @BindView(R.id.tv_un_read_count_kf)
    TextView tv_un_read_count_kf;
    @BindView(R.id.tv_un_read_count_activity)
    TextView tv_un_read_count_activity;
    @BindView(R.id.tv_un_read_count_system)
    TextView tv_un_read_count_system;
    @BindView(R.id.plv_message)
    PullToRefreshListView plv_message;

    private View view;
    private JSONArray list = new JSONArray();
    private MessageOrderAdapter adapter;
    private String order_no = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tv_un_read_count_kf.setVisibility(View.GONE);
        tv_un_read_count_activity.setVisibility(View.GONE);
        initListView();
        return view;
    }

    private void initListView() {
        adapter = new MessageOrderAdapter(list, getContext());
        plv_message.setAdapter(adapter);
        plv_message.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.layout_emptyview, null));
        plv_message.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshList();
                // 本地数据，刷新后直接收起
                plv_message.post(new Runnable() {
                    @Override
                    public void run() {
                        plv_message.onRefreshComplete();
                    }
                });
            }
        });
        plv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // 下拉刷新的头部占了第0行
                order_no = JsonUtils.getJsonString(list.getJSONObject(position - 1), "order_no");
                getOrderDetail();
            }
        });
    }

    /**
     * 登录状态、订单消息列表和系统消息未读数
     */
    public void refreshList() {
        if (CommonUtils.isLogin(getContext())) {
            ll_not_login_msg.setVisibility(View.GONE);
            plv_message.setVisibility(View.VISIBLE);
        } else {
            ll_not_login_msg.setVisibility(View.VISIBLE);
            plv_message.setVisibility(View.GONE);
        }
        list.clear();
        list.addAll(AppLocalStore.getInstance().getMsgOrderList(getContext()));
        adapter.notifyDataSetChanged();
        // 结果经 event_bus_refresh_system_fragment 回到 onEvent
        AppLocalStore.getInstance().getMsgSystemUnreadNum(getContext());
    }

    /**
     * 获取订单详情，按身份打开订单的留言页
     */
    private void getOrderDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("order_no", order_no);
        ApiClient.getInstance().request(getContext(), ApiUrls.orderDetailUrl, map, handler, 1, true, "", true);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146:
                    JSONObject object = (JSONObject) msg.obj;
                    if (JsonUtils.getJsonInteger(object, "status") == 0) {
                        JSONObject basic = JsonUtils.getJsonObject(JsonUtils.getJsonObject(object, "data"), "basic");
                        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                        intent.putExtra("order_no", order_no);
                        intent.putExtra("order_type", JsonUtils.getJsonString(basic, "identity"));
                        intent.putExtra("go_type", "message");
                        startActivity(intent);
                    } else {
                        ToastUtils.toastShort(object.getString("message"));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @OnClick({R.id.ll_not_login, R.id.rl_kf, R.id.ll_activity, R.id.ll_system})
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_not_login:
                CommonUtils.isLoginAndGo(getContext());
                break;
            case R.id.rl_kf://客服
                CommonUtils.goKf(getContext(), "kf");
                break;
            case R.id.ll_activity://活动消息
                startActivity(new Intent(getContext(), MessageActivityActivity.class));
                break;
            case R.id.ll_system://系统消息
                if (CommonUtils.isLoginAndGo(getContext())) {
                    startActivity(new Intent(getContext(), MessageSystemActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TypedValue event) {
        if (AppKeys.EVENT_REFRESH_ORDER.equals(event.getType())) {
            refreshList();
        } else if (AppKeys.EVENT_REFRESH_SYSTEM_FRAGMENT.equals(event.getType())) {
            int count = (Integer) event.getObject();
            tv_un_read_count_system.setText(count + "");
            tv_un_read_count_system.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
