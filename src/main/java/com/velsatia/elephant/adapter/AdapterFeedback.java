/*
 * Feeds a list view with the user's feedback entries from a fastjson array. getView inflates a row
 * once, hides the parts it doesn't use and keeps a holder in the view's tag. Recycled rows are
 * only refilled. A null array shows as an empty list.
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
 * 我的反馈: one feedback per row, its text and when it was sent.
 */
public class AdapterFeedback extends BaseAdapter {
    private Context context;
    private JSONArray data;

    public AdapterFeedback(JSONArray data, Context context) {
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
        FeedbackViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new FeedbackViewHolder();
            // Borrows the system-message row layout and uses only its title and time fields.
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_message_system, parent, false);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.timeView = (TextView) view.findViewById(R.id.tv_time);
            // The content and detail parts are hidden once at inflation and never shown again, so
            // recycled rows keep them hidden.
            view.findViewById(R.id.tv_content).setVisibility(View.GONE);
            view.findViewById(R.id.ll_detail).setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (FeedbackViewHolder) view.getTag();
        }
        JSONObject item = JsonUtils.getJsonObject(data, position);
        // The feedback text goes into the title field, because the content field is hidden.
        holder.titleView.setText(JsonUtils.getJsonString(item, "content"));
        holder.timeView.setText(JsonUtils.getJsonString(item, "created_at"));
        return view;
    }

    class FeedbackViewHolder {
        TextView titleView;
        TextView timeView;
    }
}
