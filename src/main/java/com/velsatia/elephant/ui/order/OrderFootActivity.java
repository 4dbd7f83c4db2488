/*
 * Shows the recently viewed orders kept in local storage and refreshes whether each one has
 * already been taken. On create, the stored list is loaded in reverse and its order numbers are
 * joined into one comma-separated string. That string is sent to the server, and the reply comes
 * back through FootHandler. The reply marks each entry with is_handled, redraws the list and saves
 * it back in stored order. Pull-to-refresh sends the same request again, and the clear button
 * empties both the list and the stored copy.
 */
package com.velsatia.elephant.ui.order;

import android.content.Intent;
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
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.adapter.AdapterOrderList;
import com.velsatia.elephant.dialog.WarmingDialog;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 最近浏览
 */

public class OrderFootActivity extends BaseActivity {

	private AdapterOrderList adapter;

	@BindView(R.id.listView)
	PullToRefreshListView listView;

	/**
	 * The same instance is handed to the adapter and then edited in place. initFootList replaces
	 * it with the stored list before the adapter is built.
	 */
	private JSONArray footList = new JSONArray();

	/**
	 * Comma-joined order numbers, computed once in initFootList from the loaded list. An empty
	 * value stops requestOrderStatus from sending anything.
	 */
	private String orderNos;

	private Handler handler = new FootHandler(this);

	/**
	 * Holds the activity weakly so a pending reply does not keep a finished activity alive.
	 * Replies that arrive after it is collected are dropped.
	 */
	private static class FootHandler extends Handler {
		WeakReference<OrderFootActivity> activityRef;

		public FootHandler(OrderFootActivity activity) {
			activityRef = new WeakReference<OrderFootActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			OrderFootActivity activity = activityRef.get();
			if (activity != null) {
				activity.handleFootResponse(msg);
			}
		}
	}

	/**
	 * Example: entries with order_no A1 and B2 build "A1,B2,", and the trailing comma is cut to
	 * give "A1,B2". An empty array gives an empty string.
	 */
	private String joinOrderNos(JSONArray array) {
		String orderNos = "";
		for (int i = 0; i < array.size(); i++) {
			JSONObject obj = JsonUtils.getJsonObject(array, i);
			String orderNo = JsonUtils.getJsonString(obj, "order_no");
			orderNos += orderNo + ",";
		}
		if (orderNos.length() != 0)
			orderNos = orderNos.substring(0, orderNos.length() - 1);
		return orderNos;
	}

	private void handleFootResponse(Message msg) {
		// Only messages whose what is 2146 are handled. onRefreshComplete at the end stops the
		// refresh even when status is not 0.
		if (msg.what == 2146) {
			JSONObject obj = (JSONObject) msg.obj;
			int status = JsonUtils.getJsonInteger(obj, "status");
			if (status == 0) {
				JSONArray data = JsonUtils.getJsonArray(obj, "data");
				// 这里处理状态
				for (int j = 0; j < footList.size(); j++) {
					JSONObject order = JsonUtils.getJsonObject(footList, j);
					String orderNo = JsonUtils.getJsonString(order, "order_no");
					boolean found = false;
					// There is no break on a match, so if data lists the same number twice, the
					// last match's is_handled wins. An entry the server does not return is marked
					// Y.
					for (int i = 0; i < data.size(); i++) {
						JSONObject tmp = JsonUtils.getJsonObject(data, i);
						String tmpOrderNo = JsonUtils.getJsonString(tmp, "order_no");
						if (tmpOrderNo.equals(orderNo)) {
							order.put("is_handled", JsonUtils.getJsonString(tmp, "is_handled"));
							found = true;
						}
					}
					if (!found) {
						order.put("is_handled", "Y");
					}
				}
				adapter.notifyDataSetChanged();

				JSONArray orders = new JSONArray();
				orders.addAll(footList);
				if (orders.size() != 0) {
					// 向本地保存浏览数据
					Collections.reverse(orders);
					AppLocalStore.getInstance().saveFootList(OrderFootActivity.this, orders);
				}
			}
			listView.onRefreshComplete();
		}
	}

	private void initFootList() {
		setTitleText("最近浏览");
		// 添加一个点击事件，清空浏览历史数据
		addRightTextButton("      清除", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the field at click time, so it empties the loaded list given to the
				// adapter, then stores the empty array as the history.
				footList.clear();
				AppLocalStore.getInstance().saveFootList(OrderFootActivity.this, footList);
				adapter.notifyDataSetChanged();
			}
		});
		footList = AppLocalStore.getInstance().getFootList(this);
		// Reversed for display; handleFootResponse reverses a copy back before saving.
		Collections.reverse(footList);
		orderNos = joinOrderNos(footList);
		adapter = new AdapterOrderList(footList, this, "foot");
		listView.setAdapter(adapter);
		// 初始化监听器
		initListeners();
	}

	private void initListeners() {
		// 设置空数据提示视图
		listView.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_emptyview, null));
		// 设置下拉刷新
		listView.setOnRefreshListener(new PullToRefreshBase.RefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// 发送浏览请求，查询状态
				requestOrderStatus();
			}
		});
		
		// 监听item选择
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(OrderFootActivity.this, OrderDetailHallActivity.class);
				// The click position is offset by one against footList, so position 1 opens
				// footList entry 0. Entries marked Y only show a warning, and the intent is
				// started only for the others.
				JSONObject obj = footList.getJSONObject(position - 1);
				String isHandled = JsonUtils.getJsonString(obj, "is_handled");
				if ("Y".equals(isHandled)) {
					new WarmingDialog(OrderFootActivity.this, null, "订单已被接手").show();
				} else {
					intent.putExtra("order_no", obj.getString("order_no"));
					startActivity(intent);
				}
			}
		});
	}

	// 获取订单状态
	private void requestOrderStatus() {
		// initFootList must run first because it sets orderNos; onCreate keeps that order.
		if (StringUtils.isNull(orderNos))
			return;
		String url = ApiUrls.orderVisitHistoryUrl;
		Map<String, String> params = new HashMap<>();
		params.put("order_no", orderNos); // 多个订单号，用逗号分割
		ApiClient.getInstance().request(this, url, params, handler, 1, true, "",
				true);
	}

	public void click(View v) {
		v.getId();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_foot);
		// 初始化浏览列表
		initFootList();
		// 请求订单状态
		requestOrderStatus();
	}

}
