/*
 * Shows a list of accounts from a JSON array, one swipeable row per account with nickname, account
 * name, avatar and block, unblock and delete buttons. getView fills or reuses a row through
 * ViewHolder, reads the fields of that row's JSON object and wires the three buttons to the
 * SoldierActionListener given to setOnSoldierListener. Each button passes the row's account_id as
 * a string. Clicks read the listener field when they happen, so it may be set after rows are
 * drawn.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.ui.my.SoldierListActivity;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.widget.SwipeListLayout;

/**
 * 徒弟列表adapter
 */

public class AdapterSoldierList extends BaseAdapter {

	/**
	 * Backing rows. They may be null, in which case getCount reports zero, but getItem and getView
	 * index them directly.
	 */
	private JSONArray orders;
	private Context context;
	SoldierActionListener listener;

	public AdapterSoldierList(JSONArray orders, Context context) {
		super();
		this.orders = orders;
		this.context = context;
	}

	@Override
	public int getCount() {
		if (orders != null)
			return orders.size();
		return 0;
	}

	@Override
	public Object getItem(int i) {
		return orders.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * ButterKnife.bind in the constructor fills these fields by running
	 * AdapterSoldierList$ViewHolder_ViewBinding against the row view.
	 */
	class ViewHolder {
		@BindView(R.id.tv_black)
		TextView tv_black;
		@BindView(R.id.sll_main)
		SwipeListLayout sll_main;
		@BindView(R.id.tv_nickname)
		TextView tv_nickname;
		@BindView(R.id.tv_id)
		TextView tv_id;
		@BindView(R.id.iv_avatar)
		ImageView iv_avatar;
		@BindView(R.id.tv_cancel_black)
		TextView tv_cancel_black;
		@BindView(R.id.tv_delete)
		TextView tv_delete;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {

		ViewHolder holder;
		// A null view means there is no recycled row. One is inflated, using the parent only for
		// layout params, and the holder is kept as its tag so later reuse skips the id lookups.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_layout_soldier_list, viewGroup, false);
			holder = new ViewHolder(view);
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}
		final JSONObject jsonObject = orders.getJSONObject(pos);
		holder.tv_nickname.setText(JsonUtils.getJsonString(jsonObject, "nickname"));
		final String accountId = JsonUtils.getJsonInteger(jsonObject, "account_id") + "";
		String account_name = JsonUtils.getJsonString(jsonObject, "account_name") + "";

		holder.tv_id.setText("用户名:" + account_name);
		CommonUtils.setImage(context, JsonUtils.getJsonString(jsonObject, "avatar"), holder.iv_avatar);

		// Status "Y" shows only the unblock button. Any other value shows only the block button.
		if ("Y".equals(JsonUtils.getJsonString(jsonObject, "status"))) {
			holder.tv_cancel_black.setVisibility(View.VISIBLE);
			holder.tv_black.setVisibility(View.GONE);
		} else {
			holder.tv_cancel_black.setVisibility(View.GONE);
			holder.tv_black.setVisibility(View.VISIBLE);
		}
		// Listeners are replaced on every bind, so a recycled row always reports the account id of
		// its current position.
		holder.tv_cancel_black.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onCancelBlack(accountId);
				}
			}
		});
		holder.tv_black.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onBlack(accountId);
				}
			}
		});
		holder.tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onDelete(accountId);
				}
			}
		});
		holder.sll_main.setOnSwipeStatusListener(new SoldierListActivity.SwipeCloseListener(holder.sll_main));
		return view;
	}

	public void setOnSoldierListener(SoldierActionListener listener) {
		this.listener = listener;
	}

	public interface SoldierActionListener {
		void onBlack(String account_id);

		void onCancelBlack(String account_id);

		void onDelete(String taskId);
	}

}
