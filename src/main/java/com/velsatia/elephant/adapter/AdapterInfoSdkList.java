/*
 * Feeds a list view with rows of name, purpose and info read from a fastjson array. The two other
 * info-list adapters extend it without changes. getView inflates a row once and keeps its text
 * views in a holder in the tag, then fills them from the JSON object at each position.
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
 * SDK共享清单: the SDK, its purpose and the information it collects.
 */
public class AdapterInfoSdkList extends BaseAdapter {
    private Context context;
    private JSONArray data;

    /**
     * The array is held by reference; a null array shows as an empty list.
     */
    public AdapterInfoSdkList(JSONArray data, Context context) {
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
        InfoViewHolder holder = null;
        View view = null;
        // Only a new row is inflated; a recycled convertView already carries its holder in the
        // tag.
        if (convertView == null) {
            holder = new InfoViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_info_list, parent, false);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.purposeView = (TextView) view.findViewById(R.id.tv_purpose);
            holder.infoView = (TextView) view.findViewById(R.id.tv_info);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (InfoViewHolder) view.getTag();
        }
        // All three texts are set on every call, so a recycled row never keeps the previous item's
        // values.
        JSONObject item = JsonUtils.getJsonObject(data, position);
        holder.nameView.setText(JsonUtils.getJsonString(item, "name"));
        holder.purposeView.setText(JsonUtils.getJsonString(item, "purpose"));
        holder.infoView.setText(JsonUtils.getJsonString(item, "info"));
        return view;
    }

    class InfoViewHolder {
        TextView nameView;
        TextView purposeView;
        TextView infoView;
    }
}
