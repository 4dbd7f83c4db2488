/*
 * Lists search results from a fastjson array, one row per object, each showing the object's
 * "last_title" and "title" joined by a space. These are the keys found on the child object that
 * AdapterDanRight passes to its listener, so such an object can be shown here as the group title
 * followed by the child title.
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

public class AdapterDanSearch extends BaseAdapter {
    private Context context;
    private JSONArray searchList;

    String titleKey = "title";
    private int selectedPosition = 0;

    public AdapterDanSearch(JSONArray searchList, Context context) {
        this.searchList = searchList;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (searchList != null) {
            return searchList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return searchList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Only new rows are inflated; recycled rows reuse the holder stored in their tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_dan_search, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        JSONObject jsonObject = searchList.getJSONObject(i);
        // String concatenation turns a missing key into the text "null"; for example, a result
        // with no last_title and title "A" shows as "null A".
        holder.tv_dan_search.setText(jsonObject.getString("last_title")+" "+jsonObject.getString("title"));

        return view;
    }

    public void setSelection(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

     class ViewHolder {
        @BindView(R.id.tv_dan_search)
        TextView tv_dan_search;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
