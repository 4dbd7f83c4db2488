/*
 * Shows text items from a JSON array, reading one configurable key from each object, and marks one
 * position as selected by its text color. The selected index lives in clickTemp. setSeclection and
 * setData both trigger a full rebind, so colors are recomputed for every item.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;

public class AdapterRvNormal extends RecyclerView.Adapter<AdapterRvNormal.ViewHolder> {

    private JSONArray lists;
    private Context context;
    /**
     * Key read from each object for the label; it defaults to title.
     */
    private String value_show = "title";
    /**
     * Starts at 0, so the first item is highlighted until setSeclection is called.
     */
    private int clickTemp = 0;

    public AdapterRvNormal(JSONArray lists, Context context) {
        this.lists = lists;
        this.context = context;
    }

    public AdapterRvNormal(JSONArray lists, Context context, String value_show) {
        this.lists = lists;
        this.context = context;
        this.value_show = value_show;
    }

    public AdapterRvNormal(JSONArray lists, Context context, String value_show, int clickTemp) {
        this.lists = lists;
        this.context = context;
        this.value_show = value_show;
        this.clickTemp = clickTemp;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_rv_normal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JSONObject object = lists.getJSONObject(position);
        holder.tv_game.setText(object.getString(value_show));

        // Example: after setSeclection(2), item 2 is drawn in white and all others in white_6. An
        // index outside the list highlights nothing.
        if (clickTemp == position) {
            holder.tv_game.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.tv_game.setTextColor(context.getResources().getColor(R.color.white_6));
        }
    }


    public void setSeclection(int posiTion) {
        clickTemp = posiTion;
        // A full refresh is needed so the previously selected item is redrawn in the normal color
        // too.
        notifyDataSetChanged();
    }


    public void setData(JSONArray lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_game;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_game = (TextView) itemView.findViewById(R.id.tv_game);
        }
    }
}
