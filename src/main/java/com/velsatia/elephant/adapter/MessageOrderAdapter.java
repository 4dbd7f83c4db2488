/*
 * Shows order messages from a JSON array, with content, title, time, avatar and an unread marker.
 * The time is converted through DateUtils when it has thirteen characters and is shown unchanged
 * otherwise. The marker is hidden unless is_read is explicitly false. Every field is read through
 * the JsonUtils helpers.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.DateUtils;
import com.velsatia.elephant.utils.JsonUtils;

/**
 * 描述:消息中心--订单消息
 */

public class MessageOrderAdapter extends BaseAdapter {

    private Context context;
    private JSONArray data;

    public MessageOrderAdapter(JSONArray data, Context context) {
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

        OrderViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new OrderViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_message_order, parent, false);
            holder.contentView = (TextView) view.findViewById(R.id.tv);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.timeView = (TextView) view.findViewById(R.id.tv_time);
            holder.isReadView = (TextView) view.findViewById(R.id.tv_is_read);
            holder.avatarView = (ImageView) view.findViewById(R.id.im_activity);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (OrderViewHolder) view.getTag();
        }

        // Reads the row's object through JsonUtils, matching how the fields below are read.
        JSONObject jsonObject = JsonUtils.getJsonObject(data, position);
        holder.contentView.setText(JsonUtils.getJsonString(jsonObject, "content"));
        holder.titleView.setText(JsonUtils.getJsonString(jsonObject, "title"));
        String time = JsonUtils.getJsonString(jsonObject, "time");
        // A string such as "1500000000000" goes through DateUtils.stampToDate, while a
        // ten-character value or preformatted text is shown as given. Any exception in this block,
        // including one from a null time, is caught and printed, and the time view is then not
        // updated for this bind.
        try {
            // 13位为毫秒时间戳
            if (time.length() == 13)
                holder.timeView.setText(DateUtils.stampToDate(time));
            else
                holder.timeView.setText(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The default of true means an item without is_read counts as read. The unread marker
        // therefore appears only when is_read is false.
        if (JsonUtils.getJsonBoolean(jsonObject, "is_read", true))
            holder.isReadView.setVisibility(View.GONE);
        else
            holder.isReadView.setVisibility(View.VISIBLE);
        // 头像
        String avatar = JsonUtils.getJsonString(jsonObject, "avatar");
        // Loads the avatar on every bind, so a recycled row shows this item's picture.
        CommonUtils.setImage(context, avatar, holder.avatarView);

        return view;
    }

    class OrderViewHolder {
        TextView contentView;
        TextView isReadView;
        TextView titleView;
        TextView timeView;
        ImageView avatarView;
    }


}
