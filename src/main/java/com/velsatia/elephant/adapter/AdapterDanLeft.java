/*
 * Shows a list of titles, read from each object's "title" key, with one highlighted row.
 * setSelection stores the highlighted index and triggers a redraw. getView paints the matching row
 * with a blue_1 background and app_color text, and every other row with a white background and
 * color1 text.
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

public class AdapterDanLeft extends BaseAdapter {
    private Context context;
    private JSONArray danList;

    String titleKey = "title";
    /**
     * Starts at 0, so the first row looks selected before any setSelection call; an empty array
     * shows no highlight.
     */
    private int selectedPosition = 0;

    public AdapterDanLeft(JSONArray danList,Context context) {
        this.danList = danList;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (danList != null) {
            return danList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return danList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_dan_left, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        JSONObject jsonObject = danList.getJSONObject(i);
        // fastjson's getString returns null for a missing key, and setText then shows an empty
        // row.
        String title = jsonObject.getString("title");
        holder.textView.setText(title);
        // Both branches set both colours, so a recycled row never keeps the highlight of the
        // position it showed before.
        if(selectedPosition == i){
            holder.textView.setBackgroundColor(context.getResources().getColor(R.color.blue_1));
            holder.textView.setTextColor(context.getResources().getColor(R.color.app_color));
        }else{
            holder.textView.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.textView.setTextColor(context.getResources().getColor(R.color.color1));
        }

        return view;
    }

    public void setSelection(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

     class ViewHolder {
        @BindView(R.id.textView)
        TextView textView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
