/*
 * Lists orders from a JSON array in a ListView, one object per row, with publisher avatar, title,
 * status, area, contact, locked amount, hours and price. Rows are recycled through a ViewHolder
 * kept as the view's tag, so each bind overwrites every field. Status text and color come from
 * order_status_desc, and one status switches to the remaining-hours value.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.StringUtils;

public class AdapterSdList extends BaseAdapter {

    private JSONArray lists;

    private Context context;

    public AdapterSdList(JSONArray lists, Context context) {
        this.lists = lists;
        this.context = context;
    }

    @Override
    public int getCount() {
        return lists != null ? lists.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per inflated row and cached in the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_plv_order, parent, false);
            holder.tv_order_title = (TextView) convertView.findViewById(R.id.tv_order_title);
            holder.tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
            holder.tv_game_area = (TextView) convertView.findViewById(R.id.tv_game_area);
            holder.tv_account_name = (TextView) convertView.findViewById(R.id.tv_account_name);
            holder.tv_left_time = (TextView) convertView.findViewById(R.id.tv_left_time);
            holder.tv_lock_money = (TextView) convertView.findViewById(R.id.tv_lock_money);
            holder.tv_order_price = (TextView) convertView.findViewById(R.id.tv_order_price);
            holder.im_title = (ImageView) convertView.findViewById(R.id.im_title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JSONObject object = lists.getJSONObject(position);


        // The avatar URL goes to CommonUtils.setImage, which loads it into the row's title image.
        CommonUtils.setImage(context, object.getString("pub_avatar"), holder.im_title);

        holder.tv_order_title.setText(object.getString("order_title"));
        // The status block below replaces this text, so the status finally shown is decided there.
        holder.tv_order_status.setText(object.getString("order_status_desc"));
        holder.tv_game_area.setText(object.getString("game_area"));

        holder.tv_account_name.setText(object.getString("order_contact"));
        holder.tv_lock_money.setText(object.getString("lock_money"));

        // Example: order_hour "10" shows as "10小时"; a value that StringUtils.isNotNull rejects is
        // shown unchanged.
        if (StringUtils.isNotNull(object.getString("order_hour"))) {
            holder.tv_left_time.setText(object.getString("order_hour") + "小时");
        } else {
            holder.tv_left_time.setText(object.getString("order_hour"));
        }

        // The price is prefixed with the currency sign from CommonUtils.getRMB.
        holder.tv_order_price.setText(CommonUtils.getRMB() + object.getString("order_price"));


        String status = object.getString("order_status_desc");
        // This literal status shows left_hour in color_order_status, and every other status shows
        // its description in color2. Both text and color are reset on every path, so recycled rows
        // never keep stale styling.
        if ("代练中".equals(status)) {
            holder.tv_order_status.setText(object.getString("left_hour"));
            holder.tv_order_status.setTextColor(context.getResources().getColor(R.color.color_order_status));
        } else {
            holder.tv_order_status.setText(status);
            holder.tv_order_status.setTextColor(context.getResources().getColor(R.color.color2));
        }


        return convertView;
    }


    class ViewHolder {

        ImageView im_title;
        TextView tv_order_title;
        TextView tv_order_status;
        TextView tv_game_area;

        TextView tv_left_time;
        TextView tv_order_price;
        TextView tv_lock_money;
        TextView tv_account_name;
    }

}
