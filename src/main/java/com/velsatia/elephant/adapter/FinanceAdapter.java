/*
 * Lists finance records, each showing status_desc, created_at and amount, with the amount colored
 * by its sign. getView caches the three TextViews in a holder and reads the row's JSON object from
 * the array for each field.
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

public class FinanceAdapter extends BaseAdapter {
    private JSONArray records;
    private Context context;

    public FinanceAdapter(JSONArray records, Context context) {
        this.records = records;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null array counts as zero rows.
        if (records != null) {
            return records.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FinanceViewHolder holder;
        if (view == null) {
            holder = new FinanceViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_plv_finance, viewGroup, false);
            holder.statusView = (TextView) view.findViewById(R.id.tv_title);
            holder.timeView = (TextView) view.findViewById(R.id.tv_time);
            holder.moneyView = (TextView) view.findViewById(R.id.tv_money);
            view.setTag(holder);
        } else {
            holder = (FinanceViewHolder) view.getTag();
        }

        holder.statusView.setText(records.getJSONObject(i).getString("status_desc"));
        holder.timeView.setText(records.getJSONObject(i).getString("created_at"));

        // The value from JsonUtils.getDouble only chooses the color: above zero gives red, zero or
        // below gives green; for example 12.5 is red, while 0 and -3 are green.
        double money = JsonUtils.getDouble(records.getJSONObject(i).getString("amount"));
        holder.moneyView.setTextColor(
                money > 0 ? context.getResources().getColor(R.color.red) : context.getResources().getColor(R.color.green));
        // The raw amount string is shown, so its formatting and sign come straight from the
        // record.
        holder.moneyView.setText(records.getJSONObject(i).getString("amount"));
        return view;
    }

    class FinanceViewHolder{
        TextView statusView, timeView, moneyView;
    }
}
