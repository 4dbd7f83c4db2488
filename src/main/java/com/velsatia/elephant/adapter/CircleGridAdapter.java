/*
 * Shows a JSON array as a grid of text cells in which at most one selected cell is highlighted.
 * Each cell's text is read from the field named by displayKey, which defaults to value_show.
 * setSeclection stores the chosen position and triggers a redraw. getView then compares every
 * position with it and gives the match app_color text with a blue border, and every other cell
 * color2 text with a color3 border.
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

public class CircleGridAdapter extends BaseAdapter {
    private Context context;
    private JSONArray items;
    private String displayKey = "value_show"; //显示字段,value_show 默认
    private JSONObject currentItem;
    /**
     * -1 matches no position, so every cell starts unhighlighted until setSeclection is called.
     */
    private int selectedPosition = -1;

    public CircleGridAdapter(Context context, JSONArray items) {
        this.context = context;
        this.items = items;
    }

    public CircleGridAdapter(Context context, JSONArray items, String key) {
        this.context = context;
        // When StringUtils.isNull accepts the given key, the key falls back to value_show, so
        // every item is still read by some field name.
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
        CircleGridViewHolder holder;
        if (convertView == null) {
            holder = new CircleGridViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_normal_grid_circle, null);
            holder.numView = (TextView) convertView.findViewById(R.id.tv_num);
            convertView.setTag(holder);
        } else {
            holder = (CircleGridViewHolder) convertView.getTag();
        }
        // Overwritten on each bind, so it holds only the item drawn most recently, not the
        // selected one.
        currentItem = items.getJSONObject(i);
        holder.numView.setText(currentItem.getString(displayKey));
        // Both branches set the color and the background because a recycled cell may still carry
        // the other style from its previous position.
        if (selectedPosition == i) {
            holder.numView.setTextColor(context.getResources().getColor(R.color.app_color));
            holder.numView.setBackgroundResource(R.drawable.shape_border_blue);
        } else {
            holder.numView.setTextColor(context.getResources().getColor(R.color.color2));
            holder.numView.setBackgroundResource(R.drawable.shape_border_color3);
        }
        return convertView;
    }

    /**
     * The value is compared with adapter positions in getView; passing -1 clears the highlight
     * from all cells.
     */
    public void setSeclection(int selectedCategoryId) {
        this.selectedPosition = selectedCategoryId;
        notifyDataSetChanged();
    }

    class CircleGridViewHolder {
        private TextView numView;
    }
}
