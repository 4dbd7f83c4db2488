/*
 * Shows a list of published orders, one JSON object per row, with title, status, area, hours,
 * price and locked amount. Each row's "handle" actions decide whether the edit and delete buttons
 * appear in place of the status text. Delete opens PubDeleteOrderDialog with the order number and
 * the shared Handler, so the result of a deletion reaches whoever owns that Handler. Edit starts
 * PubOrderActivity in edit mode. Rows are recycled through a ViewHolder tag, so every field and
 * listener is reset on each bind.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.dialog.PubDeleteOrderDialog;
import com.velsatia.elephant.ui.pub.PubOrderActivity;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.StringUtils;

public class AdapterPubList extends BaseAdapter {

    private JSONArray lists;

    private Context context;

    /**
     * The adapter never uses this itself; it is passed through to each delete dialog.
     */
    private Handler handler;


    public AdapterPubList(JSONArray lists, Context context, Handler handler) {
        this.lists = lists;
        this.context = context;
        this.handler = handler;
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
        // A recycled row already carries its holder as a tag, so only new rows are inflated and
        // looked up.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_plv_pub, parent, false);
            holder.tv_order_title = (TextView) convertView.findViewById(R.id.tv_order_title);
            holder.tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
            holder.tv_game_area = (TextView) convertView.findViewById(R.id.tv_game_area);
            holder.tv_left_time = (TextView) convertView.findViewById(R.id.tv_left_time);
            holder.tv_order_price = (TextView) convertView.findViewById(R.id.tv_order_price);
            holder.tv_lock_money = (TextView) convertView.findViewById(R.id.tv_lock_money);

            holder.tv_pub_delete = (TextView) convertView.findViewById(R.id.tv_pub_delete);
            holder.tv_pub_edit = (TextView) convertView.findViewById(R.id.tv_pub_edit);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so the click listeners below can capture this row's object and order number.
        final JSONObject jsonObject = lists.getJSONObject(position);

        final String order_no = jsonObject.getString("order_no");
        holder.tv_order_title.setText(jsonObject.getString("title"));
        String status = jsonObject.getString("status_desc");
        // When status_desc equals this literal, the status slot shows left_hour in
        // color_order_status; any other status shows its description in color2. Text and color are
        // set on every path, so a recycled row never keeps the previous row's styling.
        if ("代练中".equals(status)) {
            holder.tv_order_status.setText(jsonObject.getString("left_hour"));
            holder.tv_order_status.setTextColor(context.getResources().getColor(R.color.color_order_status));
        } else {
            holder.tv_order_status.setText(status);
            holder.tv_order_status.setTextColor(context.getResources().getColor(R.color.color2));
        }
        holder.tv_game_area.setText(jsonObject.getString("game_area"));
        holder.tv_lock_money.setText(jsonObject.getString("lock_money"));

        String order_hours = jsonObject.getString("order_hours");
        // The hour suffix is added only when StringUtils.isNotNull accepts the value; otherwise
        // the raw value is shown as is.
        if (StringUtils.isNotNull(order_hours)) {
            holder.tv_left_time.setText(order_hours + "小时");
        } else {
            holder.tv_left_time.setText(order_hours);
        }
        holder.tv_order_price.setText(CommonUtils.getRMB() + jsonObject.getString("price"));

        //动态判断是否可编辑，可删除
        JSONArray handle = jsonObject.getJSONArray("handle");
        // If the handle key is missing, getJSONArray returns null and size() throws. size then
        // stays 0, which is treated the same as an empty array.
        int size = 0;
        try {
            size = handle.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: handle ["pub_delete"] hides the status, hides edit and shows delete. An empty
        // or missing handle shows only the status.
        if (size > 0) {
            holder.tv_order_status.setVisibility(View.GONE);
            if (handle.contains("pub_edit")) {
                holder.tv_pub_edit.setVisibility(View.VISIBLE);
            } else {
                holder.tv_pub_edit.setVisibility(View.GONE);
            }

            if (handle.contains("pub_delete")) {
                holder.tv_pub_delete.setVisibility(View.VISIBLE);
            } else {
                holder.tv_pub_delete.setVisibility(View.GONE);
            }
        } else {
            holder.tv_order_status.setVisibility(View.VISIBLE);
            holder.tv_pub_edit.setVisibility(View.GONE);
            holder.tv_pub_delete.setVisibility(View.GONE);
        }


        //删除订单事件
        holder.tv_pub_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PubDeleteOrderDialog dialog_delete = new PubDeleteOrderDialog(context, order_no, handler);
                dialog_delete.show();
            }
        });

        //编辑订单事件
        holder.tv_pub_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_edit = new Intent(context, PubOrderActivity.class);
                // getInteger returns null when game_id is absent, and the string concatenation
                // turns that into the text "null".
                intent_edit.putExtra("game_id", "" + jsonObject.getInteger("game_id"));
                intent_edit.putExtra("order_no", jsonObject.getString("order_no"));
                intent_edit.putExtra("pub_type", "edit");
                context.startActivity(intent_edit);
            }
        });


        return convertView;
    }


    class ViewHolder {
        TextView tv_order_title;
        TextView tv_order_status;
        TextView tv_game_area;
        TextView tv_left_time;
        TextView tv_order_price;
        TextView tv_lock_money;

        //编辑跟删除
        TextView tv_pub_edit;
        TextView tv_pub_delete;
    }

}
