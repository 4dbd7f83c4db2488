/*
 * Shows a JSON array of finance records in a ListView, one row per object, with a title from
 * status_desc, a time from created_at and the amount. Rows are reused through a tagged view
 * holder, and the amount's colour follows its sign.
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

public class FinanceAdapter2 extends BaseAdapter {
    private Context context;
    private JSONArray data;

    public FinanceAdapter2(JSONArray data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null array counts as an empty list, so the ListView shows no rows.
        return data!=null?data.size():0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        FinanceViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new FinanceViewHolder();
            // Inflating with the parent and attachToRoot set to false keeps the layout params from
            // the row XML, while the ListView attaches the row itself.
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_plv_finance, parent, false);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.timeView = (TextView) view.findViewById(R.id.tv_time);
            holder.moneyView = (TextView) view.findViewById(R.id.tv_money);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (FinanceViewHolder) view.getTag();
        }
        holder.titleView.setText(data.getJSONObject(position).getString("status_desc"));
        holder.timeView.setText(data.getJSONObject(position).getString("created_at"));
        holder.moneyView.setText(data.getJSONObject(position).getString("amount"));
        // The amount string is parsed through JsonUtils.getDouble. Strictly positive values are
        // shown in red; zero and negative values are shown in green. For example, "12.5" is red,
        // while "0" and "-3" are green. Both branches set a colour, so a recycled row never keeps
        // the previous colour.
        if (JsonUtils.getDouble(data.getJSONObject(position).getString("amount")) > 0.0)
            holder.moneyView.setTextColor(context.getResources().getColor(R.color.red));
        else
            holder.moneyView.setTextColor(context.getResources().getColor(R.color.green));
        return view;
    }

    /**
     * Holds a row's three text views, so a recycled row skips the view lookups.
     */
    class FinanceViewHolder {
        TextView titleView;
        TextView timeView;
        TextView moneyView;
    }


}
