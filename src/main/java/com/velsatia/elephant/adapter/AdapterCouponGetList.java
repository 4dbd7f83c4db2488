/*
 * Feeds a list view with coupon rows taken from a fastjson array. getCount sizes the list from the
 * array, and getView builds one row for each position. A row is inflated and wired once, and its
 * holder is kept in the view's tag. Recycled rows then skip findViewById and only get fresh text
 * from the JSON object at their position.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.JsonUtils;

/**
 * 领券中心: one coupon on offer per row; tapping the row opens its claim page.
 */
public class AdapterCouponGetList extends BaseAdapter {
    private Context context;
    private JSONArray data;

    /**
     * The array is held by reference, not copied, so changes to it show only after
     * notifyDataSetChanged.
     */
    public AdapterCouponGetList(JSONArray data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null array gives an empty list instead of a crash.
        return data != null ? data.size() : 0;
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
        CouponViewHolder holder = null;
        View view = null;
        // Only a new row is inflated and looked up; a recycled convertView already carries its
        // holder in the tag.
        if (convertView == null) {
            holder = new CouponViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_coupon_list, parent, false);
            holder.reductionView = (TextView) view.findViewById(R.id.tv_reduction);
            holder.satisfyView = (TextView) view.findViewById(R.id.tv_satisfy);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.levelView = (TextView) view.findViewById(R.id.tv_level);
            holder.gameView = (TextView) view.findViewById(R.id.tv_game);
            holder.vldView = (TextView) view.findViewById(R.id.tc_vld);
            holder.statusView = (TextView) view.findViewById(R.id.tv_status);
            // The checkbox and empty-state views of the shared coupon row layout are hidden once,
            // at inflation. Nothing here shows them again, so recycled rows keep them hidden.
            view.findViewById(R.id.iv_check).setVisibility(View.GONE);
            view.findViewById(R.id.view_empty).setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CouponViewHolder) view.getTag();
        }
        // Every text is set on every call, for new and recycled rows alike, so a reused row never
        // keeps the previous coupon's text.
        JSONObject item = JsonUtils.getJsonObject(data, position);
        holder.reductionView.setText(JsonUtils.getJsonString(item, "reduction"));
        holder.satisfyView.setText(JsonUtils.getJsonString(item, "satisfy"));
        holder.titleView.setText(JsonUtils.getJsonString(item, "title"));
        holder.levelView.setText(JsonUtils.getJsonString(item, "level"));
        holder.gameView.setText(JsonUtils.getJsonString(item, "game"));
        // Only the validity text gets a label prefix, and the status label is the same on every
        // row.
        holder.vldView.setText("有效期：" + JsonUtils.getJsonString(item, "vld"));
        holder.statusView.setText("去领取");
        return view;
    }

    /**
     * Caches a row's text views so they are looked up only once per inflated row.
     */
    class CouponViewHolder {
        TextView reductionView;
        TextView satisfyView;
        TextView titleView;
        TextView levelView;
        TextView gameView;
        TextView vldView;
        TextView statusView;
    }
}
