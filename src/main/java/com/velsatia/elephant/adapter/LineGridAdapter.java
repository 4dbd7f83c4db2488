/*
 * Shows a JSON array as a grid of text cells in which one selected cell gets app_color text and a
 * visible underline view. Cell text comes from the field named by displayKey, value_show by
 * default. setSeclection records the selected position and redraws, and getView restyles every
 * cell against it.
 */
package com.velsatia.elephant.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.StringUtils;

public class LineGridAdapter extends BaseAdapter {
    private Context context;
    private JSONArray items;
    private String displayKey = "value_show"; //显示字段,value_show 默认
    private JSONObject currentItem;
    /**
     * -1 matches no position, so no cell is marked until setSeclection is called.
     */
    private int selectedPosition = -1;

    public LineGridAdapter(Context context, JSONArray items) {
        this.context = context;
        this.items = items;
    }

    public LineGridAdapter(Context context, JSONArray items, String key) {
        this.context = context;
        // Falls back to value_show when StringUtils.isNull accepts the given key.
        this.displayKey = StringUtils.isNull(key) ? "value_show" : key;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("ResourceType")
    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        LineGridViewHolder holder;
        if (convertView == null) {
            holder = new LineGridViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_normal_grid, null);
            holder.numView = (TextView) convertView.findViewById(R.id.tv_num);
            holder.lineView = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (LineGridViewHolder) convertView.getTag();
        }
        // Overwritten on each bind, so it holds whichever item was drawn last.
        currentItem = items.getJSONObject(i);
        holder.numView.setText(currentItem.getString(displayKey));
        if (selectedPosition == i) {
            holder.numView.setTextColor(context.getResources().getColor(R.color.app_color));
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.numView.setTextColor(context.getResources().getColor(R.color.color2));
            // INVISIBLE rather than GONE keeps the line's space, so selected and unselected cells
            // keep the same height.
            holder.lineView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Passing -1 removes the underline and highlight from every cell.
     */
    public void setSeclection(int selectedCategoryId) {
        this.selectedPosition = selectedCategoryId;
        notifyDataSetChanged();
    }

    class LineGridViewHolder {
        private TextView numView;
        private View lineView;
    }
}
