/*
 * Binds system messages from a JSON array to rows showing time, title and content. A detail
 * section appears only for messages that carry an operation value. howManyNotRead scans the same
 * array and counts the unread items in the data the adapter currently holds.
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
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.StringUtils;

/**
 * 描述:系统消息adapter
 */

public class SystemMessageAdapter extends BaseAdapter {

    private Context context;
    private JSONArray data;

    public SystemMessageAdapter(JSONArray data, Context context) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        SystemMessageViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new SystemMessageViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_message_system, parent, false);
            holder.timeView = (TextView) view.findViewById(R.id.tv_time);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.contentView = (TextView) view.findViewById(R.id.tv_content);
            holder.detailLayout = (LinearLayout) view.findViewById(R.id.ll_detail);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SystemMessageViewHolder) view.getTag();
        }
        JSONObject jsonObject = data.getJSONObject(position);
        holder.timeView.setText(jsonObject.getString("time"));
        holder.titleView.setText(jsonObject.getString("title"));
        holder.contentView.setText(jsonObject.getString("content"));

        // The detail layout is shown when operation is non-empty according to
        // StringUtils.isNotNull, and hidden otherwise. Setting it both ways stops a recycled row
        // from keeping its previous item's state.
        if (StringUtils.isNotNull(JsonUtils.getJsonString(jsonObject, "operation")))
            holder.detailLayout.setVisibility(View.VISIBLE);
        else
            holder.detailLayout.setVisibility(View.GONE);
        return view;
    }

    /**
     * 未读条数: items the push path saved with is_read false.
     */
    public int howManyNotRead() {
        // Counts items whose is_read is false; a missing is_read defaults to true and is not
        // counted. For example, flags of true, false and missing give 1. A null array gives 0,
        // because getCount reports 0.
        int count = 0;
        for (int i = 0; i < getCount(); i++) {
            if (!JsonUtils.getJsonBoolean(data.getJSONObject(i), "is_read", true)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Caches the three text views and the detail layout of one row.
     */
    class SystemMessageViewHolder {
        TextView timeView;
        TextView titleView;
        TextView contentView;
        LinearLayout detailLayout;
    }


}
