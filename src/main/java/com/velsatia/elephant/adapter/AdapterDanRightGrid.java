/*
 * Renders one group's child cells as a grid, each cell showing its object's "title", with at most
 * one highlighted cell. AdapterDanRight creates one of these per row, passes in that row's "child"
 * array, and calls setSelection both on taps and when re-applying a stored selection. getView
 * gives the selected position the shape_border_blue background and app_color text, and every other
 * cell shape_border_color3 and color2.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.JsonUtils;

public class AdapterDanRightGrid extends BaseAdapter {
    private Context context;
    private JSONArray childList;

    private LayoutInflater inflater;

    /**
     * -1 means no highlighted cell until setSelection is called.
     */
    private int selectedPosition = -1;

    private String titleKey = "title";
    public DanRightGridListener listener;

    public AdapterDanRightGrid(Context context, JSONArray childList) {
        this.context = context;
        this.childList = childList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (childList != null) {
            return childList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int positio) {
        // A null child array returns null here, consistent with getCount returning 0.
        if (childList != null) {
            return childList.get(positio);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dan_right_grid, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JSONObject jsonObject = JsonUtils.getJsonObject(childList, position);
        final String title = JsonUtils.getJsonString(jsonObject, titleKey);
        holder.tv_dan_grid.setText(title);
        // Both branches set the background and the text colour, so a reused cell drops any old
        // highlight.
        if (selectedPosition == position) {
            holder.tv_dan_grid.setBackgroundResource(R.drawable.shape_border_blue);
            holder.tv_dan_grid.setTextColor(context.getResources().getColor(R.color.app_color));
        } else {
            holder.tv_dan_grid.setBackgroundResource(R.drawable.shape_border_color3);
            holder.tv_dan_grid.setTextColor(context.getResources().getColor(R.color.color2));
        }
        return convertView;
    }

    public void setListener(DanRightGridListener listener) {
        this.listener = listener;
    }

    /**
     * notifyDataSetChanged makes the grid call getView again, so the highlight moves to the new
     * index.
     */
    public void setSelection(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public interface DanRightGridListener {
        void onItemClick(JSONObject jsonObject);
    }

     class ViewHolder {
        @BindView(R.id.tv_dan_grid)
        TextView tv_dan_grid;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
