/*
 * Binds a JSON array of message-centre entries to list rows. Each row shows the date, nickname,
 * description and an avatar loaded from head_pic. Rows are inflated once and then recycled through
 * a holder kept in the view's tag, and a null array is shown as an empty list.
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

/**
 * 描述:消息中心adapter
 */

public class MessageMainAdapter extends BaseAdapter {

    private Context context;
    private JSONArray data;

    public MessageMainAdapter(JSONArray data, Context context) {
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

        MainMessageViewHolder holder = null;
        View view = null;
        // Only the first bind of a row pays for inflation and findViewById; later binds read the
        // cached holder back from the tag.
        if (convertView == null) {
            holder = new MainMessageViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_message_main, parent, false);
            holder.contentView = (TextView) view.findViewById(R.id.tv_content);
            holder.timeView = (TextView) view.findViewById(R.id.tv_time);
            holder.nickNameView = (TextView) view.findViewById(R.id.tv_nickName);
            holder.avatarView = (ImageView) view.findViewById(R.id.im_activity);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MainMessageViewHolder) view.getTag();
        }

        // Fields are read directly with fastjson's getString, which returns null for a missing
        // key; that null is passed straight to the view.
        JSONObject jsonObject = data.getJSONObject(position);
        holder.timeView.setText(jsonObject.getString("date"));
        holder.nickNameView.setText(jsonObject.getString("nickname"));
        holder.contentView.setText(jsonObject.getString("desc"));
        CommonUtils.setImage(context, jsonObject.getString("head_pic"), holder.avatarView);

        return view;
    }

    /**
     * Caches the four child views of one row.
     */
    class MainMessageViewHolder {
        TextView contentView;
        ImageView avatarView;
        TextView nickNameView;
        TextView timeView;
    }


}
