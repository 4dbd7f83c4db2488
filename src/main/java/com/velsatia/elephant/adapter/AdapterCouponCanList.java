/*
 * Lists coupons that can be applied, each row showing the reduction, satisfy and title strings of
 * a fastjson entry plus a check icon. The adapter keeps one selected position; setSelection stores
 * it and asks the list to redraw, and getView then marks just that row as checked.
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
import com.velsatia.elephant.utils.JsonUtils;

/**
 * 可用优惠券列表
 */
public class AdapterCouponCanList extends BaseAdapter {

    private JSONArray data;
    private Context context;
    /**
     * -1 matches no row, since positions start at 0, so no coupon is checked until setSelection is
     * called.
     */
    private int selectedPosition = -1;

    public AdapterCouponCanList(JSONArray data, Context context) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_coupon_can_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JSONObject jsonObject = data.getJSONObject(position);

        holder.tv_reduction.setText(JsonUtils.getJsonString(jsonObject, "reduction"));
        holder.tv_satisfy.setText(JsonUtils.getJsonString(jsonObject, "satisfy"));
        holder.tv_title.setText(JsonUtils.getJsonString(jsonObject, "title"));

        holder.iv_check.setVisibility(View.VISIBLE);
        // Every row is checked against selectedPosition, so after setSelection(2) row 2 shows the
        // checked icon and a recycled row that was checked before goes back to unchecked.
        holder.iv_check.setImageResource(selectedPosition == position ? R.drawable.ic_checked : R.drawable.ic_check_not);

        // The spacer shows only under the final entry: with 5 coupons, that is position 4.
        if (position == data.size() - 1) {
            holder.view_empty.setVisibility(View.VISIBLE);
        } else {
            holder.view_empty.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setSelection(int position) {
        // notifyDataSetChanged makes the list call getView again for visible rows, which is how
        // the previously checked row clears; passing -1 clears the selection.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    class ViewHolder {

        @BindView(R.id.tv_reduction)
        TextView tv_reduction;

        @BindView(R.id.tv_title)
        TextView tv_title;

        @BindView(R.id.tv_satisfy)
        TextView tv_satisfy;

        @BindView(R.id.iv_check)
        ImageView iv_check;

        @BindView(R.id.view_empty)
        View view_empty;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
