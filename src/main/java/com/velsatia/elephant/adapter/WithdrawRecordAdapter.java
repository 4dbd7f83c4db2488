/*
 * ListView adapter for withdrawal records held in a fastjson array, one JSON object per row. Each
 * row shows the bank_type, created_at, amount, status and note fields. The note line is visible
 * only for two specific status strings and hidden otherwise. The amount text turns red when it
 * parses above zero and green otherwise.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.JsonUtils;

/**
 * Desction:提现记录的adapter
 */
public class WithdrawRecordAdapter extends BaseAdapter {
    /**
     * Null gives zero rows; getItem returns the raw JSON element at that index.
     */
    private JSONArray data;

    private Context context;

    public WithdrawRecordAdapter(JSONArray data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_plv_withdraw, viewGroup, false);
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            holder.time = (TextView) view.findViewById(R.id.tv_time);
            holder.money = (TextView) view.findViewById(R.id.tv_money);
            holder.type = (TextView) view.findViewById(R.id.tv_type);
            holder.reason = (TextView) view.findViewById(R.id.tv_reason_fail);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Every record needs a status field, because it is compared with equals a few lines below.
        String status = data.getJSONObject(position).getString("status");
        holder.title.setText(data.getJSONObject(position).getString("bank_type"));
        holder.time.setText(data.getJSONObject(position).getString("created_at"));
        holder.money.setText(data.getJSONObject(position).getString("amount"));
        holder.reason.setText(data.getJSONObject(position).getString("note"));
        holder.type.setText(status);


        // Only these two status texts show the note as a reason; any other status hides the line
        // with GONE so it takes no space in the row.
        if (status.equals("拒绝提现") || status.equals("提现失败")) {
            holder.reason.setVisibility(View.VISIBLE);
        } else {
            holder.reason.setVisibility(View.GONE);
        }

        // The amount string is parsed by JsonUtils.getDouble; if that yields 100.0 the text is
        // red, while 0 or any negative value gives green.
        if (JsonUtils.getDouble(data.getJSONObject(position).getString("amount")) > 0) {
            holder.money.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.money.setTextColor(context.getResources().getColor(R.color.green));
        }

        return view;
    }

    /**
     * Caches the five text views of one row so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView title;
        TextView time;
        TextView money;
        TextView type;
        TextView reason;
    }
}
