/*
 * Backs a popup list of JSON objects, showing one string field from each and colouring the
 * selected row. Callers replace the data with setData and move the highlight with setSelection;
 * both refresh the list at once.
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
import com.velsatia.elephant.utils.StringUtils;

public class PopListAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty array with its argument, which may be null; getCount
     * treats null as empty.
     */
    private JSONArray items = new JSONArray();
    private Context context;
    private String displayKey;// 该key 为 json中所需显示的key
    /**
     * -1 matches no row, so nothing is highlighted until setSelection is called.
     */
    private int selectedPosition = -1;


    public PopListAdapter(JSONArray items, Context context, String displayKey) {
        this.items = items;
        this.context = context;
        this.displayKey = displayKey;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopListViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new PopListViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_pop_listview, null);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (PopListViewHolder) view.getTag();
        }
        // When displayKey is null or empty according to StringUtils.isNull, the field value_show
        // is shown instead.
        String key = StringUtils.isNull(displayKey) ? "value_show" : displayKey;
        holder.titleView.setText(items.getJSONObject(position).getString(key));
        // Every bind sets one of the two colours, so a highlighted row that is recycled for
        // another item is reset.
        if (selectedPosition == position)
            holder.titleView.setTextColor(context.getResources().getColor(R.color.app_color));
        else
            holder.titleView.setTextColor(context.getResources().getColor(R.color.color3));
        return view;
    }

    public void setData(JSONArray items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * Accepts any int. A value outside 0 to getCount() - 1 matches no row and so clears the
     * highlight.
     */
    public void setSelection(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    class PopListViewHolder {
        private TextView titleView;
    }

}
