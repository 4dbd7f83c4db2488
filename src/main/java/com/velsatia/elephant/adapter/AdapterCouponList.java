/*
 * Fills a list of coupon rows from a fastjson array, one object per row, reusing recycled row
 * views whose child views are cached in a ViewHolder tag. Each row shows the coupon's text fields,
 * a status label styled by its "status" value and a check icon, and couponMode decides whether the
 * status label or the check icon is visible. setSelection records one checked row and triggers a
 * redraw, and getView compares each position against it. Tapping an "unused" status label opens a
 * screen chosen by the coupon's "type".
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.ui.pub.SelectGamesActivity;
import com.velsatia.elephant.utils.JsonUtils;

public class AdapterCouponList extends BaseAdapter {
    private Context context;
    private JSONArray couponList;

    /**
     * Index of the checked row; -1 means none, since getView is never given a negative position.
     */
    private int selectedPosition = -1;

    // coupon：显示状态按钮；coupon_can：显示选择框
    private String couponMode;

    public AdapterCouponList(JSONArray couponList, Context context,String couponMode) {
        this.couponList = couponList;
        this.context = context;
        this.couponMode = couponMode;
    }

    @Override
    public int getCount() {
        if (couponList != null) {
            return couponList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return couponList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view already carries its holder as its tag, so the view lookups only run for
        // newly inflated rows.
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_coupon_list, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final JSONObject couponItem = couponList.getJSONObject(i);
        holder.tv_reduction.setText(JsonUtils.getJsonString(couponItem, "reduction"));
        holder.tv_satisfy.setText(JsonUtils.getJsonString(couponItem, "satisfy"));
        holder.tv_title.setText(JsonUtils.getJsonString(couponItem, "title"));
        holder.tv_level.setText(JsonUtils.getJsonString(couponItem, "level"));
        holder.tv_game.setText(JsonUtils.getJsonString(couponItem, "game"));
        holder.tc_vld.setText("有效期：" + JsonUtils.getJsonString(couponItem, "vld"));
        final String status = JsonUtils.getJsonString(couponItem, "status");
        // The defaults are the blue background and white text used for "unused", and later
        // branches overwrite only what differs; for example, "ing" switches to the green
        // background and keeps the white text.
        int statusBgRes = R.drawable.shape_bg_blue;
        int statusTextColorRes = R.color.white;
        // 未知状态时不修改背景与文字颜色
        boolean hasStatus = true;
        if ("unused".equals(status)) {
            holder.tv_status.setText("去使用");
        } else if ("ing".equals(status)) {
            holder.tv_status.setText("使用中");
            statusBgRes = R.drawable.shape_bg_green;
        } else if ("used".equals(status)) {
            holder.tv_status.setText("已使用");
            statusBgRes = R.drawable.shape_bg_color4_r0;
            statusTextColorRes = R.color.color3;
        } else if ("expired".equals(status)) {
            holder.tv_status.setText("已过期");
            statusBgRes = R.drawable.shape_bg_color4_r0;
            statusTextColorRes = R.color.color3;
        }else if ("delete".equals(status)) {
            holder.tv_status.setText("已废除");
            statusBgRes = R.drawable.shape_bg_color4_r0;
            statusTextColorRes = R.color.color3;
        } else {
            holder.tv_status.setVisibility(View.GONE);
            hasStatus = false;
        }
        if (hasStatus) {
            holder.tv_status.setBackgroundResource(statusBgRes);
            holder.tv_status.setTextColor(context.getResources().getColor(statusTextColorRes));
        }
        // Each bind replaces the previous listener, so a recycled view never acts on an earlier
        // row's status or type; the captured status and couponItem belong to this position.
        holder.tv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("unused".equals(status)) {
                    String type = JsonUtils.getJsonString(couponItem, "type");
                    Intent intent = null;
                    if ("jiedan".equals(type)) {
                        intent = new Intent(context, MainActivity.class);
                        intent.putExtra("go_main_detail", "goHall");
                    } else if ("fadan".equals(type)) {
                        intent = new Intent(context, SelectGamesActivity.class);
                    } else {
                        // Types other than "jiedan" and "fadan" return without starting any
                        // screen.
                        return;
                    }
                    context.startActivity(intent);
                }
            }
        });
        if ("coupon_can".equals(couponMode)) {
            holder.iv_check.setVisibility(View.VISIBLE);
        }else{
            holder.iv_check.setVisibility(View.GONE);
        }

        // This runs after the status branches, so it decides the final visibility of tv_status:
        // VISIBLE in "coupon" mode even when the status branch hid it, and GONE in every other
        // mode.
        if("coupon".equals(couponMode)){
            holder.tv_status.setVisibility(View.VISIBLE);
        }else{
            holder.tv_status.setVisibility(View.GONE);
        }
        // Every row resets its icon, because a recycled view may still show the checked icon from
        // another position.
        if (selectedPosition == i) {
            holder.iv_check.setImageResource(R.drawable.ic_checked);
        } else {
            holder.iv_check.setImageResource(R.drawable.ic_check_not);
        }

        // In "coupon_can" mode only the last row shows view_empty; with 5 coupons, only position 4
        // shows it. Every row in other modes hides it.
        if (i == couponList.size()-1 && "coupon_can".equals(couponMode)) {
            holder.view_empty.setVisibility(View.VISIBLE);
        } else {
            holder.view_empty.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Any int is accepted; a value outside 0..getCount()-1, such as -1, leaves every row
     * unchecked. notifyDataSetChanged makes the list call getView again, so the icons follow the
     * new value.
     */
    public void setSelection(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

     class ViewHolder {
        @BindView(R.id.tv_reduction)
        TextView tv_reduction;
        @BindView(R.id.tv_satisfy)
        TextView tv_satisfy;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_level)
        TextView tv_level;
        @BindView(R.id.tv_game)
        TextView tv_game;
        @BindView(R.id.tc_vld)
        TextView tc_vld;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.iv_check)
        ImageView iv_check;

        @BindView(R.id.view_empty)
        View view_empty;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
