/*
 * Shows a paged, pull-to-refresh list of orders from the publisher order endpoint, filtered by a
 * status tab and by a game server picked in a separate chooser screen. Every request goes through
 * ApiClient with the handler, and its replies reach handleResponse, which appends rows, adjusts
 * the page counter and shows or hides the no-more footer. The page field is shared state:
 * loadOrders sends it and then increments it, so each reload first sets it to 1. Status tabs are
 * built from system info, either cached or from a reply, and server choices arrive as EventBus
 * events.
 */
package com.velsatia.elephant.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.config.AppConfig;
import com.velsatia.elephant.adapter.AdapterOrderList;
import com.velsatia.elephant.adapter.TextTabAdapter;
import com.velsatia.elephant.base.BaseFragment;
import com.velsatia.elephant.bean.ServiceBean;
import com.velsatia.elephant.bean.TypedValue;
import com.velsatia.elephant.dialog.ActivityOrderServers;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.ui.order.OrderDetailActivity;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.RecyclerItemClickListener;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentPub extends BaseFragment implements View.OnClickListener {

  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.tv_game) TextView tv_game;
  /**
   * Server data from the last successful server reply; it is passed whole to the chooser screen
   * and stays empty until such a reply is handled.
   */
  private List<ServiceBean.DataBean> serviceList = new ArrayList<>();
  private JSONArray orderArray = new JSONArray();
  private AdapterOrderList orderAdapter;
  /**
   * Kept as a string because it is sent as a request parameter; handleResponse parses it to tell
   * whether a page came back full.
   */
  private String pageSize = "15";
  /**
   * Current filters sent with every order request; serverCode is set by the chooser event and
   * status by the status tabs.
   */
  private String serverCode = "";
  private String status = "";
  private String orderNo = "";
  /**
   * Number of the next page to request, one past the page last sent; a reply with no rows or with
   * an error steps it back by one.
   */
  private int page = 1;
  private JSONArray statusList = new JSONArray();
  private PullToRefreshListView refreshListView;
  /**
   * Selection indexes last reported by the chooser event, -1 until one arrives; they are sent back
   * to the chooser each time it opens.
   */
  private int position1 = -1;
  private int position2 = -1;
  private int position3 = -1;
  private View rootView;
  private View footerView;
  private Handler handler = new PubMessageHandler(this);


  /**
   * Holds only a weak reference, so a reply arriving after the fragment has been collected is
   * dropped and does not keep the fragment alive.
   */
  private static class PubMessageHandler extends Handler {
    WeakReference<FragmentPub> ref;

    public PubMessageHandler(FragmentPub fragment) {
      ref = new WeakReference<FragmentPub>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      FragmentPub fragment = ref.get();
      if (null != fragment) {
        fragment.handleResponse(msg);
      }

    }
  }


  /**
   * Uses refreshListView, so initOrderList must have run first; pulling down reloads from page 1,
   * pulling up requests the next page, and tapping a row opens its detail screen.
   */
  private void initListView() {
    LayoutInflater mInflater = LayoutInflater.from(getContext());
    View emptyView = mInflater.inflate(R.layout.layout_emptyview, null);
    refreshListView.setEmptyView(emptyView);
    refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

      @Override
      public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Do work to refresh the list here.
        page = 1;
        loadOrders();
      }

      @Override
      public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // No reset here, so this sends the counter as the last reply left it, for example page 3
        // after pages 1 and 2 both came back with rows.
        loadOrders();
      }
    });

    refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (ClickUtils.isFastClick()) {
          return;
        }

        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
        // The list's positions run one ahead of orderArray, so row position 1 reads orderArray
        // index 0.
        orderNo = orderArray.getJSONObject(position - 1).get("order_no").toString();
        intent.putExtra("order_no", orderNo);
        intent.putExtra("order_type", "pub");
        startActivity(intent);
      }
    });
  }

  TextTabAdapter statusAdapter;

  /**
   * Creates statusAdapter, which showStatusList needs, so it must run before onCreateView reads
   * cached system info.
   */
  private void initStatusFilter() {
    statusAdapter = new TextTabAdapter(statusList, getContext(), "value",0);
    recyclerView.setAdapter(statusAdapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    //添加点击事件
    recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.ItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // Picking a tab marks it selected, sets the status filter from that entry's key and
        // restarts paging at page 1.
        statusAdapter.setSeclection(position);
        status = statusList.getJSONObject(position).getString("key");
        page = 1;
        loadOrders();
      }
    }));

  }

  private void requestServerList() {
    Map<String, String> map = new HashMap<String, String>();
    map.put("type", "");
    ApiClient.getInstance()
            .request(getContext(), ApiUrls.orderServerCodeUrl, map, handler, 3, false, "", true);
  }

  /**
   * Sends the current page and increments it right away, before any reply. Example: with page = 1
   * this sends page 1 and leaves page at 2, which handleResponse reads as a first-page reply.
   */
  private void loadOrders() {
    Map<String, String> map = new HashMap<String, String>();
    map.put("pagesize", pageSize);
    map.put("page", "" + page);
    map.put("status", status);
    map.put("server_code", serverCode);
    ApiClient.getInstance()
            .request(getContext(), ApiUrls.publisherMyUrl, map, handler, 2, false, "", true);
    page++;
  }

  /**
   * Dispatches on msg.what; for every handled code msg.obj is cast to a JSONObject.
   */
  private void handleResponse(Message msg) {
    switch (msg.what) {
      // 订单列表
      case 2147:
        JSONObject info = (JSONObject) msg.obj;
        int status = JsonUtils.getJsonInteger(info, "status");
        String message = info.getString("message");
        if (status == 0) {
          JSONArray order_array = new JSONArray();
          try {
            JSONObject data = JsonUtils.getJsonObject(info, "data");
            order_array = JsonUtils.getJsonArray(data, "lists");
          } catch (Exception e) {
            e.printStackTrace();
          }
          // page is 2 only when page 1 was the last page sent, so the old rows are dropped before
          // the first page is appended.
          if (page == 2) {
            orderArray.clear();
          }

          // An empty page gives back the increment from loadOrders, so the next pull up asks for
          // the same page again. Example: page 3 sent, page held at 4, no rows, page back to 3.
          if (order_array.size() == 0) {
            page--;
          }
          boolean hasRow = order_array != null && order_array.size() != 0;
          // With pageSize 15, a reply of 15 or more rows hides the footer; 1 to 14 rows, or none,
          // shows it.
          boolean isFullPage = hasRow && order_array.size() >= Integer.parseInt(pageSize);
          if (isFullPage) {
            refreshListView.getRefreshableView().removeFooterView(footerView);
          } else {
            // Removing before adding keeps a single footer when several short pages arrive in a
            // row; the false argument makes the footer not selectable.
            refreshListView.getRefreshableView().removeFooterView(footerView);
            refreshListView.getRefreshableView().addFooterView(footerView, null, false);
          }

          orderArray.addAll(order_array);
          orderAdapter.notifyDataSetChanged();
          refreshListView.onRefreshComplete();
        } else if (status == 3 || status == 10001 || status == 2) {
          page--;
          orderArray.clear();
          orderAdapter.notifyDataSetChanged();
          refreshListView.onRefreshComplete();
          AppLocalStore.cleanMySave(getContext());
        } else {
          // Any other non-zero status undoes the page increment and shows the returned message.
          page--;
          refreshListView.onRefreshComplete();
          ToastUtils.toastShort(message);
        }
        break;

      // 系统信息
      case 2146:
        // A successful system info reply is stored through AppLocalStore and then used to rebuild
        // the status tabs.
        JSONObject system_info = (JSONObject) msg.obj;
        if (JsonUtils.getJsonInteger(system_info, "status") == 0) {
          JSONObject system_data = JsonUtils.getJsonObject(system_info, "data");
          AppLocalStore.saveSystemInfo(getContext(), system_data);
          showStatusList(system_data);
        }
        break;
      // 游戏服务器列表
      case 2148:
        // Replaces serviceList with the parsed server data; on a non-zero status the previous list
        // is kept.
        JSONObject services_data = (JSONObject) msg.obj;
        if (JsonUtils.getJsonInteger(services_data, "status") == 0) {
          ServiceBean s = JSON.parseObject(services_data.toString(), ServiceBean.class);
          serviceList.clear();
          serviceList.addAll(s.getData());
        }
        break;
    }
  }

  /**
   * Rebuilds the tabs from the pub section's order_status array, with an added first entry whose
   * empty key equals the starting status value, so picking it sends the same status as before any
   * tab was picked.
   */
  private void showStatusList(JSONObject data) {
    statusList.clear();
    JSONObject jo = new JSONObject();
    jo.put("key", "");
    jo.put("value", "全部");
    statusList.add(jo);
    JSONObject statusData = data.getJSONObject("pub");
    JSONArray statusArray = statusData.getJSONArray("order_status");
    statusList.addAll(statusArray);
    statusAdapter.setData(statusList);
  }

  // 选择游戏 服务器
  private void applyServerFilter(String game_name, String game_server) {
    tv_game.setText(game_name);
    serverCode = game_server;
    page = 1;
    loadOrders();
    refreshListView.getRefreshableView().setEnabled(true);
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the register call in initOrderList.
    EventBus.getDefault().unregister(this);
  }

  // 接受更新服务器的事件通知
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(TypedValue eventData) {
    // Events of any other type are ignored; the three positions are stored before the filter is
    // applied.
    if ("event_bus_select_servers_pub".equals(eventData.getType())) {
      JSONObject info = (JSONObject) eventData.getObject();
      position1 = JsonUtils.getJsonInteger(info, "position_1");
      position2 = JsonUtils.getJsonInteger(info, "position_2");
      position3 = JsonUtils.getJsonInteger(info, "position_3");
      applyServerFilter(JsonUtils.getJsonString(info, "game_name"), JsonUtils.getJsonString(info, "server_code"));
    }
  }

  /**
   * A true IS_PUB_ORDER_CHANGED triggers a one time reload from page 1, after which the flag is cleared
   * so it fires only once.
   */
  @Override public void onStart() {
    super.onStart();
    // onStart follows onCreateView, which clears this flag, so a newly created view does not
    // request page 1 twice.
    if (AppConfig.IS_PUB_ORDER_CHANGED) {
      page = 1;
      loadOrders();
      AppConfig.IS_PUB_ORDER_CHANGED = false;
    }
  }

  @Override public void onStop() {
    super.onStop();
  }


  @OnClick(R.id.ll_game_select)
  @Override
  public void onClick(View v) {
    // Opens the server chooser with the current server data and the last picked positions.
    if (v.getId() == R.id.ll_game_select) {
      if (ClickUtils.isFastClick()) {
        return;
      }

      Intent intent = new Intent(getContext(), ActivityOrderServers.class);
      intent.putExtra("come_from", "pub");
      // serviceList is an ArrayList, which is Serializable, so this cast holds.
      intent.putExtra("list", (Serializable) serviceList);
      intent.putExtra("position_1", position1);
      intent.putExtra("position_2", position2);
      intent.putExtra("position_3", position3);
      startActivity(intent);
      getActivity().overridePendingTransition(
              R.anim.animal_dialog_enter,
              R.anim.animal_dialog_exit);
    }
  }


  /**
   * Registers for events, sets up the order adapter and footer, then requests the server list; the
   * isRegistered check avoids a second register when the view is created again for the same
   * fragment.
   */
  private void initOrderList() {
    //注册事件
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.plv_order);
    orderAdapter = new AdapterOrderList(orderArray, getContext(), "pub");
    refreshListView.setAdapter(orderAdapter);
    // Deleting an order through the adapter reloads from page 1.
    AdapterOrderList.OnPubDeleteListener ls = new AdapterOrderList.OnPubDeleteListener() {
      @Override public void onPubDelete() {
        page = 1;
        loadOrders();
      }
    };
    orderAdapter.setListClickListener(ls);

    footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_no_hasmore, null);
    orderAdapter.notifyDataSetChanged();
    requestServerList();
  }

  @Override
  public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_pub_list, container, false);
    // Must run before the init calls below, since they use the bound views; initOrderList must
    // precede initListView because it sets refreshListView.
    ButterKnife.bind(this, rootView);
    initOrderList();
    initStatusFilter();
    initListView();
    AppConfig.IS_PUB_ORDER_CHANGED = false;
    loadOrders();
    // 读取本地缓存的系统信息，并更新状态列表
    String systemTag = AppLocalStore.getSystemInfo(getContext(), "all", handler, 1);
    // A tag of system_null leaves the tabs with only what a later system info reply builds; any
    // other value is parsed as the stored system JSON.
    if (!"system_null".equals(systemTag)) {
      showStatusList(JSON.parseObject(systemTag));
    }
    return rootView;
  }

  /**
   * Lets the owner reload the list from page 1.
   */
  public void reFresh() {
    page = 1;
    loadOrders();
  }

}
