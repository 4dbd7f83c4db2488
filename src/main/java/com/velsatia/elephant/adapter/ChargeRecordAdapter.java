/*
 * Shows a history of charge records from a JSON array, one row per record with type, creation
 * time, status and a signed, coloured amount. getView reuses rows through a holder and reads each
 * field from the record object at the row position.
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

public class ChargeRecordAdapter extends BaseAdapter {
    /**
     * May be null, giving a count of zero. getItem and getView index it without a check.
     */
    private JSONArray records;
    private Context context;

    public ChargeRecordAdapter(JSONArray records, Context context) {
        this.records = records;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (records != null)
            return records.size();
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class ChargeRecordViewHolder {
        TextView titleView;
        TextView timeView;
        TextView amountView;
        TextView typeView;

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ChargeRecordViewHolder holder;
        // On first use of a row, the row is inflated and its four text views are cached in a
        // tag-held holder, so recycled rows only rebind text.
        if (view == null) {
            holder = new ChargeRecordViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_plv_charge, viewGroup, false);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.timeView = (TextView) view.findViewById(R.id.tv_time);
            holder.amountView = (TextView) view.findViewById(R.id.tv_money);
            holder.typeView = (TextView) view.findViewById(R.id.tv_type);
            view.setTag(holder);

        } else {
            holder = (ChargeRecordViewHolder) view.getTag();
        }
        holder.titleView.setText(records.getJSONObject(i).getString("charge_type_desc"));
        holder.timeView.setText(records.getJSONObject(i).getString("created_at"));
        holder.typeView.setText(records.getJSONObject(i).getString("status_desc"));
        // JsonUtils.getDouble parses the amount string, and only values above zero get red and a
        // "+" prefix. For example "10.5" shows "+10.5", while "0" takes the else branch and shows
        // green "-0".
        if (JsonUtils.getDouble(records.getJSONObject(i).getString("amount")) > 0d) {
            holder.amountView.setTextColor(context.getResources().getColor(R.color.red));
            holder.amountView.setText("+" + records.getJSONObject(i).getString("amount"));
        } else {
            holder.amountView.setTextColor(context.getResources().getColor(R.color.green));
            holder.amountView.setText("-" + records.getJSONObject(i).getString("amount"));
        }
        return view;
    }
}
