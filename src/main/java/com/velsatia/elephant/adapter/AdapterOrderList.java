/*
 * Renders each order in a JSON array as a list row, with the layout shaped by the type string
 * given at construction. "similar" rows get a tinted background and no contact row, while "pub"
 * and "sd" rows show a status text when the order offers no actions. When an order's handle list
 * holds pub_edit or pub_delete, its row shows buttons that open PubOrderActivity for editing or an
 * OrderDeleteDialog. After a successful delete the registered OnPubDeleteListener is told. Orders
 * flagged is_handled are greyed out, and each row property is set on both branches because rows
 * are recycled.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.dialog.OrderDeleteDialog;
import com.velsatia.elephant.ui.pub.PubOrderActivity;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.widget.CircleImageView;

public class AdapterOrderList extends BaseAdapter {
    /**
     * Orders in display order; a null array yields an empty list through getCount.
     */
    private JSONArray data;
    private Context context;
    /**
     * Display mode, such as "similar", "pub" or "sd". A null or any other value falls to the
     * default branch of every check below, because equals is called on the string literals.
     */
    private String type;
    /**
     * Optional; the delete callback checks it for null before calling, so rows work without one.
     */
    OnPubDeleteListener listener;

    public void setListClickListener(OnPubDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Called only after OrderDeleteDialog reports a successful delete, not when the delete button
     * is merely tapped.
     */
    public interface OnPubDeleteListener {
        void onPubDelete();

    }

    class ViewHolder {
        @BindView(R.id.ll_item)
        LinearLayout ll_item;
        @BindView(R.id.tv_order_title)
        TextView tv_order_title;
        @BindView(R.id.tv_game_area)
        TextView tv_game_area;
        @BindView(R.id.tv_contact_name)
        TextView tv_contact_name;
        @BindView(R.id.tv_lock_money)
        TextView tv_lock_money;
        @BindView(R.id.tv_order_price)
        TextView tv_order_price;
        @BindView(R.id.tv_lock_desc)
        TextView tv_lock_desc;
        @BindView(R.id.tv_hour_desc)
        TextView tv_hour_desc;
        @BindView(R.id.tv_order_hour)
        TextView tv_order_hour;
        @BindView(R.id.im_lose)
        ImageView im_lose;
        @BindView(R.id.im_title)
        CircleImageView im_title;
        @BindView(R.id.iv_rmb)
        ImageView iv_rmb;
        @BindView(R.id.ll_contact)
        LinearLayout ll_contact;
        @BindView(R.id.view_cover)
        View view_cover;
        @BindView(R.id.tv_rich)
        TextView tv_rich;
        @BindView(R.id.tv_play)
        TextView tv_play;
        @BindView(R.id.tv_private)
        TextView tv_private;
        @BindView(R.id.tv_order_status)
        TextView tv_order_status;
        @BindView(R.id.tv_pub_delete)
        TextView tv_pub_delete;
        @BindView(R.id.tv_pub_edit)
        TextView tv_pub_edit;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Leaves type null, so rows get the white background, show the contact row and never show
     * tv_order_status.
     */
    public AdapterOrderList(JSONArray data, Context context) {
        this.data = data;
        this.context = context;
    }

    public AdapterOrderList(JSONArray data, Context context, String type) {
        this.data = data;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        if (this.data != null) {
            return this.data.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_layout_plv_hall, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if ("similar".equals(this.type)) {
            holder.ll_item.setBackgroundResource(R.color.color4);
        } else {
            holder.ll_item.setBackgroundResource(R.color.white);
        }


        final JSONObject jsonObject = this.data.getJSONObject(position);

        // Kept final so that the delete click listener created below uses this row's order number.
        final String orderNo = jsonObject.getString("order_no");
        String order_title = JsonUtils.getJsonString(jsonObject, "order_title");
        holder.tv_order_title.setText(order_title);
        holder.tv_game_area.setText("所在区服：" + JsonUtils.getJsonString(jsonObject, "game_area"));

        // For rows that are not "similar", the publisher's avatar and nickname are used first.
        // When pub_avatar fails StringUtils.isNotNull, sd_avatar is loaded instead, and the
        // nickname falls back to sd_nickname the same way. The contact row is hidden only when
        // both avatars count as null, even if a nickname exists.
        if (!"similar".equals(this.type)) {
            // Reset to visible first, because a recycled row may have been hidden by the
            // both-avatars-null check for an earlier order.
            holder.ll_contact.setVisibility(View.VISIBLE);
            String pub_avatar = JsonUtils.getJsonString(jsonObject, "pub_avatar");
            String sd_avatar = JsonUtils.getJsonString(jsonObject, "sd_avatar");
            if (StringUtils.isNotNull(pub_avatar)) {
                CommonUtils.setImage(context, pub_avatar, holder.im_title);
            } else {
                CommonUtils.setImage(context, sd_avatar, holder.im_title);
            }

            String nick_name = JsonUtils.getJsonString(jsonObject, "pub_nickname");
            if (!StringUtils.isNotNull(nick_name)) {
                nick_name = JsonUtils.getJsonString(jsonObject, "sd_nickname");
            }

            holder.tv_contact_name.setText(nick_name);
            if (StringUtils.isNull(pub_avatar) && StringUtils.isNull(sd_avatar)) {
                holder.ll_contact.setVisibility(View.GONE);
            }
        } else {
            holder.ll_contact.setVisibility(View.GONE);
        }

        // A present lock_money key is shown as given. Otherwise the amount is speed_money plus
        // safe_money, e.g. 10 and 5.5 give 15.5, which is passed through StringUtils.getDoubleTwo
        // before the 元 suffix is added.
        if (jsonObject.containsKey("lock_money")) {
            String lockMoney = JsonUtils.getJsonString(jsonObject, "lock_money");
            holder.tv_lock_money.setText(lockMoney + "元");
        } else {
            String speedMoney = JsonUtils.getJsonString(jsonObject, "speed_money");
            String safeMoney = JsonUtils.getJsonString(jsonObject, "safe_money");
            double money = JsonUtils.getDouble(speedMoney) + JsonUtils.getDouble(safeMoney);
            holder.tv_lock_money.setText(StringUtils.getDoubleTwo(money) + "元");
        }


        String orderPrice = JsonUtils.getJsonString(jsonObject, "order_price");
        holder.tv_order_price.setText(orderPrice);
        holder.tv_order_hour.setText(JsonUtils.getJsonInteger(jsonObject, "order_hours") + "小时");

        // Each badge appears only for the exact string Y; any other value, including a missing
        // field, hides it.
        if ("Y".equals(JsonUtils.getJsonString(jsonObject, "is_rich"))) {
            holder.tv_rich.setVisibility(View.VISIBLE);
        } else {
            holder.tv_rich.setVisibility(View.GONE);
        }

        if ("Y".equals(JsonUtils.getJsonString(jsonObject, "is_play"))) {
            holder.tv_play.setVisibility(View.VISIBLE);
        } else {
            holder.tv_play.setVisibility(View.GONE);
        }

        if ("Y".equals(JsonUtils.getJsonString(jsonObject, "is_private"))) {
            holder.tv_private.setVisibility(View.VISIBLE);
        } else {
            holder.tv_private.setVisibility(View.GONE);
        }


        String orderStatusDesc = JsonUtils.getJsonString(jsonObject, "order_status_desc");

        // For 代练中 the status cell shows the left_hour value in place of the description. The three
        // completion descriptions use color2, and every other description is shown as it is in
        // color_order_status.
        if ("代练中".equals(orderStatusDesc)) {
            holder.tv_order_status.setText(jsonObject.getString("left_hour"));
            holder.tv_order_status.setTextColor(context.getResources().getColor(R.color.color_order_status));
        } else if ("订单完成".equals(orderStatusDesc)
                || "撤销完成".equals(orderStatusDesc)
                || "客服处理完成".equals(orderStatusDesc)) {
            holder.tv_order_status.setText(orderStatusDesc);
            holder.tv_order_status.setTextColor(context.getResources().getColor(R.color.color2));
        } else {
            holder.tv_order_status.setText(orderStatusDesc);
            holder.tv_order_status.setTextColor(context.getResources().getColor(R.color.color_order_status));
        }


        // The handle array lists the actions the order allows. Only pub_edit and pub_delete are
        // looked for here, as exact strings, and the array's size decides whether the status cell
        // below is shown.
        final JSONArray allHandle = JsonUtils.getJsonArray(jsonObject, "handle");
        int handleNum = allHandle.size();
        if (allHandle.contains("pub_edit")) {
            holder.tv_pub_edit.setVisibility(View.VISIBLE);
        } else {
            holder.tv_pub_edit.setVisibility(View.GONE);
        }


        if (allHandle.contains("pub_delete")) {
            holder.tv_pub_delete.setVisibility(View.VISIBLE);
        } else {
            holder.tv_pub_delete.setVisibility(View.GONE);
        }

        // The status text set above is visible only in pub or sd mode, and only when the order has
        // no actions. For example, a pub order with handle [pub_edit] shows the edit button and
        // hides the status.
        if (("pub".equals(this.type) || "sd".equals(this.type)) && handleNum == 0) {
            holder.tv_order_status.setVisibility(View.VISIBLE);
        } else {
            holder.tv_order_status.setVisibility(View.GONE);
        }


        // Listeners are replaced on every bind, so a recycled row never acts on the order it
        // showed before. The adapter's listener field is read when the dialog reports success, not
        // when the row was bound.
        holder.tv_pub_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDeleteDialog orderDeleteDialog
                        = new OrderDeleteDialog(context, orderNo, new OrderDeleteDialog.OrderDeleteListener() {
                    @Override
                    public void onDeleteSuccess() {
                        if (listener != null) {
                            listener.onPubDelete();
                        }
                    }
                });
                orderDeleteDialog.show();


            }
        });


        holder.tv_pub_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PubOrderActivity.class);
                // game_id is sent as a string, so a missing game_id becomes the text null through
                // string concatenation. order_no is read again from the row object, and pub_type
                // is set to edit.
                intent.putExtra("game_id", "" + jsonObject.getInteger("game_id"));
                intent.putExtra("order_no", jsonObject.getString("order_no"));
                intent.putExtra("pub_type", "edit");
                context.startActivity(intent);
            }
        });

        // Handled orders get the cover view, the im_lose image, grey color3 text and badges, and
        // the grey rmb icon; other orders get the normal colors back. Every property is set on
        // both branches because a recycled row may still carry the other state. tv_game_area is
        // color3 in both branches.
        if ("Y".equals(JsonUtils.getJsonString(jsonObject, "is_handled"))) {
            holder.view_cover.setVisibility(View.VISIBLE);
            holder.im_lose.setVisibility(View.VISIBLE);

            holder.tv_order_title.setTextColor(context.getResources().getColor(R.color.color3));
            holder.tv_game_area.setTextColor(context.getResources().getColor(R.color.color3));

            holder.tv_lock_desc.setTextColor(context.getResources().getColor(R.color.color3));
            holder.tv_lock_money.setTextColor(context.getResources().getColor(R.color.color3));
            holder.tv_hour_desc.setTextColor(context.getResources().getColor(R.color.color3));
            holder.tv_order_hour.setTextColor(context.getResources().getColor(R.color.color3));

            holder.tv_order_price.setTextColor(context.getResources().getColor(R.color.color3));
            holder.tv_rich.setBackgroundResource(R.color.color3);
            holder.tv_play.setBackgroundResource(R.color.color3);
            holder.tv_private.setBackgroundResource(R.color.color3);
            holder.iv_rmb.setImageResource(R.mipmap.ic_rmb_gray);
        } else {
            holder.view_cover.setVisibility(View.GONE);
            holder.im_lose.setVisibility(View.GONE);

            holder.tv_order_title.setTextColor(context.getResources().getColor(R.color.color1));
            holder.tv_game_area.setTextColor(context.getResources().getColor(R.color.color3));

            holder.tv_lock_desc.setTextColor(context.getResources().getColor(R.color.color2));
            holder.tv_lock_money.setTextColor(context.getResources().getColor(R.color.green));
            holder.tv_hour_desc.setTextColor(context.getResources().getColor(R.color.color2));
            holder.tv_order_hour.setTextColor(context.getResources().getColor(R.color.green));

            holder.tv_order_price.setTextColor(context.getResources().getColor(R.color.app_color));
            holder.tv_rich.setBackgroundResource(R.color.app_color);
            holder.tv_play.setBackgroundResource(R.color.red);
            holder.tv_private.setBackgroundResource(R.color.green);
            holder.iv_rmb.setImageResource(R.mipmap.ic_rmb_blue);
        }


        return convertView;
    }
}
