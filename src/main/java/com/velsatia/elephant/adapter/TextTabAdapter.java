/*
 * RecyclerView adapter for a row of text tabs built from a fastjson array of JSON objects. Each
 * row shows the string stored under titleKey, which is "title" unless a constructor supplies
 * another key. The row at selectedIndex is drawn in white and all others in white_6. setSeclection
 * moves the highlight and setData swaps the array, both redrawing every row; the adapter sets no
 * click listeners, so the caller decides when the selection changes.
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

public class TextTabAdapter extends RecyclerView.Adapter<TextTabAdapter.TextHolder> {
    private JSONArray data;
    private Context context;
    private String titleKey = "title";
    /**
     * Starts at 0, so the first tab is highlighted unless the four-argument constructor says
     * otherwise; an index outside the data highlights no row.
     */
    private int selectedIndex = 0;

    public TextTabAdapter(JSONArray data, Context context) {
        this.data = data;
        this.context = context;
    }

    public TextTabAdapter(JSONArray data, Context context, String key) {
        this.data = data;
        this.context = context;
        this.titleKey = key;
    }

    public TextTabAdapter(JSONArray data, Context context, String key, int selected) {
        this.data = data;
        this.context = context;
        this.titleKey = key;
        this.selectedIndex = selected;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(final TextHolder holder, final int position) {
        // Every entry must be a JSON object; the label is whatever string it holds under titleKey.
        JSONObject obj = data.getJSONObject(position);
        holder.textView.setText(obj.getString(titleKey));

        // Example: with selectedIndex 2, only the row at position 2 is white and every other row
        // uses white_6.
        if (selectedIndex == position) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.white_6));
        }
    }

    @Override
    public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_rv_normal, parent, false);
        return new TextHolder(view);
    }

    public void setData(JSONArray data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setSeclection(int selection) {
        this.selectedIndex = selection;
        // A full redraw is used because both the previously and the newly highlighted rows need
        // rebinding.
        notifyDataSetChanged();
    }

    public class TextHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public TextHolder(View itemView) {
            super(itemView);
            this.textView = itemView.findViewById(R.id.tv_game);
        }
    }
}
