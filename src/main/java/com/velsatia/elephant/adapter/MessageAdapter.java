/*
 * Lists activity messages from a JSON array, showing each item's time text, sign-up text and
 * picture, and lets a caller react when the sign-up text is tapped. getView binds each row and
 * attaches a click listener. That listener passes the item's act_id to the callback registered
 * through setOnJoinClickListener, but only when the item's is_sign_up field is "Y". The callback
 * is read when the click happens, so it can be set before or after rows are bound.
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
import com.velsatia.elephant.utils.JsonUtils;

/**
 * 描述:我的消息adapter
 */

public class MessageAdapter extends BaseAdapter {

    private Context context;
    private JSONArray data;
    /**
     * Null until setOnJoinClickListener is called; while it is null, taps are ignored.
     */
    OnJoinClickListener listener;

    public MessageAdapter(JSONArray data, Context context) {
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

        MessageViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new MessageViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_message_activity, parent, false);
            holder.timeView = (TextView) view.findViewById(R.id.tv_time);
            holder.joinView = (TextView) view.findViewById(R.id.tv_join);
            holder.imageView = (ImageView) view.findViewById(R.id.im_activity);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MessageViewHolder) view.getTag();
        }
        // Declared final so the click listener below captures this row's object. A new listener is
        // set on every bind, replacing the one left on a recycled row by its previous item.
        final JSONObject item = data.getJSONObject(position);
        holder.timeView.setText(item.getString("time_desc"));
        holder.joinView.setText(item.getString("sign_up_desc"));
        CommonUtils.setImage(context, item.getString("picture"), holder.imageView);
        holder.joinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The constant comes first, so a null value gives false instead of throwing. Any
                // value other than "Y", such as "N" or null, makes the tap do nothing.
                if (!"Y".equals(JsonUtils.getJsonString(item, "is_sign_up")))
                    return;

                if (listener != null) {
                    listener.onJoin(JsonUtils.getJsonInteger(item, "act_id"));
                }
            }
        });
        return view;
    }

    /**
     * 参加活动按钮的点击事件
     */
    public interface OnJoinClickListener {
        /**
         * Receives the act_id of the tapped item, read as an integer from the item's JSON.
         */
        void onJoin(int act_id);
    }

    public void setOnJoinClickListener(OnJoinClickListener listener) {
        this.listener = listener;
    }

    class MessageViewHolder {
        TextView timeView;
        TextView joinView;
        ImageView imageView;
    }


}
