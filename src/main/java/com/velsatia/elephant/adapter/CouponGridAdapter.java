/*
 * Displays a JSON array of image strings as a grid of thumbnails. Each cell's holder caches its
 * ImageView, and getView passes the string at that index to CommonUtils.setImage.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.CommonUtils;

public class CouponGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Entries are read with getString, so each is an image reference string rather than an object;
     * a null array gives an empty grid.
     */
    private JSONArray coupons;
    private JSONObject extraData;

    public CouponGridAdapter(Context context, JSONArray coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int i) {
        return coupons.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        CouponViewHolder holder;
        if (convertView == null) {
            holder = new CouponViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_normal_grid_coupon, null);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.iv_thumb);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }
        // The image is set on every bind, for new and recycled cells alike, so a reused cell is
        // pointed at this index's entry.
        CommonUtils.setImage(context, coupons.getString(i), holder.thumbView);
        return convertView;
    }

    class CouponViewHolder {
        private ImageView thumbView;
    }
}
