/*
 * Shows a list of orders from a JSON array, each row with title, status, order number, game,
 * activity type, assignment time and price. getView inflates or reuses a row with its cached views
 * and copies the string fields of the order at that position straight into them. A remark line
 * appears only for orders whose is_apply value marks them rejected.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.velsatia.elephant.R;

public class OrderListAdapter extends BaseAdapter {
    /**
     * Null is allowed for the count, which is then zero. Item lookups and row binding still read
     * it directly.
     */
    private JSONArray orders;
    private Context context;

    public OrderListAdapter(JSONArray orders, Context context) {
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

    class OrderViewHolder {
        TextView titleView;
        TextView statusView;
        TextView orderNoView;
        TextView gameNameView;
        TextView activityTypeView;
        TextView assignedAtView;
        TextView remarkView;
        TextView priceView;
        LinearLayout remarkLayout;

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        OrderViewHolder holder;
        // A new row is inflated using the parent only for layout params. Its nine views are looked
        // up once and kept in the holder tag.
        if (view == null) {
            holder = new OrderViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_plv_activity, viewGroup, false);
            holder.titleView = (TextView) view.findViewById(R.id.tv_order_title);
            holder.remarkView = (TextView) view.findViewById(R.id.tv_remark);
            holder.remarkLayout = (LinearLayout) view.findViewById(R.id.ll_remark);

            holder.statusView = (TextView) view.findViewById(R.id.tv_order_status);
            holder.orderNoView = (TextView) view.findViewById(R.id.tv_order_no);
            holder.gameNameView = (TextView) view.findViewById(R.id.tv_game_name);
            holder.activityTypeView = (TextView) view.findViewById(R.id.tv_activity_type);
            holder.assignedAtView = (TextView) view.findViewById(R.id.tv_assigned_at);
            holder.priceView = (TextView) view.findViewById(R.id.tv_order_price);
            view.setTag(holder);

        } else {
            holder = (OrderViewHolder) view.getTag();
        }
        holder.titleView.setText(orders.getJSONObject(i).getString("order_title"));
        holder.statusView.setText(orders.getJSONObject(i).getString("order_status"));
        holder.orderNoView.setText(orders.getJSONObject(i).getString("order_no"));
        holder.gameNameView.setText(orders.getJSONObject(i).getString("game_name"));
        holder.activityTypeView.setText(orders.getJSONObject(i).getString("title"));
        holder.assignedAtView.setText(orders.getJSONObject(i).getString("assigned_at"));
        // A yen sign is prefixed to rebate_price, so "12.00" becomes "¥12.00".
        holder.priceView.setText("¥" + orders.getJSONObject(i).getString("rebate_price"));
        // Only the exact text "已驳回" (rejected) shows the remark box with the order's remark. Any
        // other value hides it, which also resets visibility left over from a recycled row.
        if ("已驳回".equals(orders.getJSONObject(i).getString("is_apply"))) {
            holder.remarkLayout.setVisibility(View.VISIBLE);
            holder.remarkView.setText(orders.getJSONObject(i).getString("remark"));
        } else {
            holder.remarkLayout.setVisibility(View.GONE);

        }
        return view;
    }
}
