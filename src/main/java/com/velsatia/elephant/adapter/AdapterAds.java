/*
 * Shows hall ad entries from a fastjson array in an adapter view, one inflated row per entry.
 * getView reuses recycled rows through the holder kept as the row's tag, fills title and
 * description from the entry, and picks the picture and bottom spacer by row position. A null
 * array gives an empty list.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.CommonUtils;

/**
 * 大厅广告
 */
public class AdapterAds extends BaseAdapter {

    private JSONArray data;
    private Context context;

    public AdapterAds(JSONArray data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return null != data ? data.size() : 0;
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

        ViewHolder holder = null;
        // A row is inflated and bound only when nothing is recycled; keeping the holder as the tag
        // avoids repeating view lookups on reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_hall_ads, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JSONObject jsonObject = data.getJSONObject(position);

        holder.tv_title.setText(jsonObject.getString("title"));
        holder.tv_desc.setText(jsonObject.getString("desc"));

        // The picture follows the row position rather than the entry: rows 0 to 3 each map to one
        // bundled image, and no image is read from the entry.
        if (position == 0) {
            CommonUtils.setImage(context, R.mipmap.ic_hall_ads_1, holder.iv_ads);
        } else if (position == 1) {
            CommonUtils.setImage(context, R.mipmap.ic_hall_ads_2, holder.iv_ads);
        } else if (position == 2) {
            CommonUtils.setImage(context, R.mipmap.ic_hall_ads_3, holder.iv_ads);
        } else if (position == 3) {
            CommonUtils.setImage(context, R.mipmap.ic_hall_ads_4, holder.iv_ads);
        }

        // The spacer shows only on row 3, the fourth of four entries; every other row hides it,
        // which also resets a recycled row that showed it.
        if (position == 3) {
            holder.view_empty.setVisibility(View.VISIBLE);
        } else {
            holder.view_empty.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {

        @BindView(R.id.iv_ads)
        ImageView iv_ads;

        @BindView(R.id.tv_title)
        TextView tv_title;

        @BindView(R.id.tv_desc)
        TextView tv_desc;

        @BindView(R.id.view_empty)
        View view_empty;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
