/*
 * Turns a fastjson JSONArray of order records into list rows, with one inflated item layout for
 * each record. getView reuses a recycled row through the ViewHolder kept in its tag, then copies
 * string fields from the JSONObject at that position into the row's text views. A row shows its
 * remark block only when the record's is_apply field equals the exact string 已驳回; otherwise the
 * block is hidden.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.velsatia.elephant.R;

public class AdapterActivityList extends BaseAdapter {

    private JSONArray lists;
    private Context context;

    public AdapterActivityList(JSONArray lists, Context context) {
        this.lists = lists;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null array counts as zero rows. getItem and getView index the array directly, so
        // ListView only reaches them once the count is above zero.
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing the parent with attachToRoot false applies the item XML's layout params
            // without adding the row to the list here.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_plv_activity, parent, false);
            holder.tv_order_title = (TextView) convertView.findViewById(R.id.tv_order_title);
            holder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.ll_remark = (LinearLayout) convertView.findViewById(R.id.ll_remark);
            holder.tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
            holder.tv_order_no = (TextView) convertView.findViewById(R.id.tv_order_no);
            holder.tv_game_name = (TextView) convertView.findViewById(R.id.tv_game_name);
            holder.tv_activity_type = (TextView) convertView.findViewById(R.id.tv_activity_type);
            holder.tv_assigned_at = (TextView) convertView.findViewById(R.id.tv_assigned_at);
            holder.tv_order_price = (TextView) convertView.findViewById(R.id.tv_order_price);
            // The holder is stored in the tag so a recycled row skips the findViewById lookups;
            // the else branch relies on every row being created through this path.
            convertView.setTag(holder);
        } else {
            holder = (AdapterActivityList.ViewHolder) convertView.getTag();
        }
        // Each field is read again by position. A missing key gives null from getString, and
        // setText shows that as empty text.
        holder.tv_order_title.setText(lists.getJSONObject(position).getString("order_title"));
        holder.tv_order_status.setText(lists.getJSONObject(position).getString("order_status"));
        holder.tv_order_no.setText(lists.getJSONObject(position).getString("order_no"));
        holder.tv_game_name.setText(lists.getJSONObject(position).getString("game_name"));
        holder.tv_activity_type.setText(lists.getJSONObject(position).getString("title"));
        holder.tv_assigned_at.setText(lists.getJSONObject(position).getString("assigned_at"));
        // The price gets a currency-sign prefix; through string concatenation, a null rebate_price
        // becomes the literal text ¥null.
        holder.tv_order_price.setText("¥" + lists.getJSONObject(position).getString("rebate_price"));
        // Both branches set visibility, because a recycled row may still show the remark block
        // from an earlier record.
        if ("已驳回".equals(lists.getJSONObject(position).getString("is_apply"))) {
            holder.ll_remark.setVisibility(View.VISIBLE);
            holder.tv_remark.setText(lists.getJSONObject(position).getString("remark"));
        } else {
            holder.ll_remark.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv_order_title; //订单标题
        TextView tv_remark; //备注
        LinearLayout ll_remark; //备注
        TextView tv_order_status; //订单状态
        TextView tv_order_no; //订单号
        TextView tv_game_name;//游戏 名字
        TextView tv_activity_type; //活动类型
        TextView tv_assigned_at; //下单时间
        TextView tv_order_price; //实际金额
    }
}
