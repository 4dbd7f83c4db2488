/*
 * Feeds a ranking list from a JSON array, one object per row, in array order. getView reuses
 * recycled rows through a ViewHolder kept in the row's tag. It marks the first three rows with
 * rank images and later rows with their rank number. It then fills the nickname, earnings, team
 * and order counts and the avatar from that row's object.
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

public class AdapterExtendRank extends BaseAdapter {

    private Context context;
    /**
     * Row objects in display order; may be null, in which case getCount reports no rows.
     */
    private JSONArray data;

    /**
     * 收益排行类的数据
     */
    class ViewHolder {
        @BindView(R.id.tv_num)
        TextView tv_num;
        @BindView(R.id.tv_nickName)
        TextView tv_nickName;
        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.tv_team)
        TextView tv_team;
        @BindView(R.id.tv_total_handle)
        TextView tv_total_handle;
        @BindView(R.id.im_num)
        ImageView im_num;
        @BindView(R.id.im_head)
        ImageView im_head;

        /**
         * ButterKnife.bind finds AdapterExtendRank$ViewHolder_ViewBinding and runs it, which fills
         * every annotated field from view.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public AdapterExtendRank(JSONArray data, Context context) {
        this.data = data;
        this.context = context;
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
        // The row id is just the position, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterExtendRank.ViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its holder
        // is kept in the tag; later reuses then skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_layout_plv_extend, parent, false);
            holder = new AdapterExtendRank.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AdapterExtendRank.ViewHolder) convertView.getTag();
        }

        JSONObject jsonObject = this.data.getJSONObject(position);

        // Every branch sets the visibility of both im_num and tv_num, since a recycled row may
        // still show the other one. Positions 0 to 2 get ic_extend_rank_1 to 3; from position 3 on
        // the text shows position + 1, e.g. position 3 shows 4.
        if (position == 0) {
            holder.im_num.setVisibility(View.VISIBLE);
            holder.im_num.setImageResource(R.mipmap.ic_extend_rank_1);
            holder.tv_num.setVisibility(View.GONE);
        } else if (position == 1) {
            holder.im_num.setVisibility(View.VISIBLE);
            holder.im_num.setImageResource(R.mipmap.ic_extend_rank_2);
            holder.tv_num.setVisibility(View.GONE);
        } else if (position == 2) {
            holder.im_num.setVisibility(View.VISIBLE);
            holder.im_num.setImageResource(R.mipmap.ic_extend_rank_3);
            holder.tv_num.setVisibility(View.GONE);
        } else {
            holder.im_num.setVisibility(View.GONE);
            holder.tv_num.setVisibility(View.VISIBLE);
            holder.tv_num.setText((position + 1) + "");
        }


        holder.tv_nickName.setText(jsonObject.getString("nickname"));
        holder.tv_money.setText("奖金  " + jsonObject.getString("earn") + " 元");
        // getInteger yields an Integer, so a missing team_num or order_num prints as null in the
        // text.
        holder.tv_team.setText("团队新增  " + jsonObject.getInteger("team_num"));
        holder.tv_total_handle.setText("总接单  " + jsonObject.getInteger("order_num"));


        CommonUtils.setImage(context, jsonObject.getString("avatar"), holder.im_head);
        return convertView;
    }
}
