/*
 * Feeds a list view with promotion-income orders from a fastjson array, one row per JSON object.
 * getView inflates a row once and keeps its three text views in a holder in the tag. Recycled rows
 * only get new text. A null array shows as an empty list.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.JsonUtils;

/**
 * 推广收入订单: order title, time and the promotion income it earned.
 */
public class AdapterExtendOrder extends BaseAdapter {
    private Context context;
    private JSONArray data;

    public AdapterExtendOrder(JSONArray data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExtendOrderViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new ExtendOrderViewHolder();
            // Reuses the finance list's row layout, which has a title, a time and a money field.
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_plv_finance, parent, false);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.timeView = (TextView) view.findViewById(R.id.tv_time);
            holder.moneyView = (TextView) view.findViewById(R.id.tv_money);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ExtendOrderViewHolder) view.getTag();
        }
        // All three texts are rewritten on every call, so recycled rows never show stale values.
        JSONObject item = JsonUtils.getJsonObject(data, position);
        holder.titleView.setText(JsonUtils.getJsonString(item, "order_title"));
        holder.timeView.setText(JsonUtils.getJsonString(item, "created_at"));
        // The earning is shown as a gain, e.g. earn "12.50" becomes "+12.50".
        holder.moneyView.setText("+" + JsonUtils.getJsonString(item, "earn"));
        return view;
    }

    class ExtendOrderViewHolder {
        TextView titleView;
        TextView timeView;
        TextView moneyView;
    }
}
