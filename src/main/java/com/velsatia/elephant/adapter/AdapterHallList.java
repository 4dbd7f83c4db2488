/*
 * Binds a list of PageResponse order items to hall list rows, using a ViewHolder cached in each
 * row's tag. getView copies avatar, title, game area, contact, lock money, price and hours from
 * the item at that position. It adds a unit suffix or currency prefix to each amount only when
 * StringUtils.isNotNull accepts the value. The im_great icon is shown only when is_rich equals Y.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsatia.elephant.R;
import com.velsatia.elephant.bean.PageResponse;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.widget.CircleImageView;

import java.util.List;

public class AdapterHallList extends BaseAdapter {

    private List<PageResponse.OrderPage.OrderItem> lists;
    private Context context;
    private boolean is_rich;

    public AdapterHallList(List<PageResponse.OrderPage.OrderItem> lists, Context context) {
        this.lists = lists;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so ListView never calls getItem or getView on it.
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
            // Passing the parent with attachToRoot false keeps the item XML's layout params
            // without attaching the row here.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_plv_hall, parent, false);
            holder.im_title = (CircleImageView) convertView.findViewById(R.id.im_title);
            holder.im_great = (ImageView) convertView.findViewById(R.id.im_great);
            holder.tv_order_title = (TextView) convertView.findViewById(R.id.tv_order_title); //订单标题
            holder.tv_game_area = (TextView) convertView.findViewById(R.id.tv_game_area); //游戏区服
            holder.tv_account_name = (TextView) convertView.findViewById(R.id.tv_account_name); //游戏账号
            holder.tv_lock_money = (TextView) convertView.findViewById(R.id.tv_lock_money);//游戏币
            holder.tv_order_price = (TextView) convertView.findViewById(R.id.tv_order_price); //实际金额
            holder.tv_order_hour = (TextView) convertView.findViewById(R.id.tv_order_hour); //上班时长
            convertView.setTag(holder);
        } else {
            // The tag was set when the row was first inflated, so a recycled row already carries
            // its holder.
            holder = (ViewHolder) convertView.getTag();
        }

        // Every view is set on each bind, because a recycled row still holds the previous item's
        // values.
        PageResponse.OrderPage.OrderItem listsBean = lists.get(position);
        String  pub_avatar = listsBean.getPub_avatar();

        CommonUtils.setImage(context, pub_avatar, holder.im_title);
        holder.tv_order_title.setText(listsBean.getOrder_title());
        holder.tv_game_area.setText(listsBean.getGame_area()); //游戏区服
        holder.tv_account_name.setText(listsBean.getOrder_contact()); //游戏账号

        // When the check fails, the raw value is set with no suffix, so the row never shows a bare
        // unit.
        if (StringUtils.isNotNull(listsBean.getLock_money())) {
            holder.tv_lock_money.setText(listsBean.getLock_money() + "元");
        } else {
            holder.tv_lock_money.setText(listsBean.getLock_money());
        }

        // The same pattern applies to the price: the currency prefix is added only when the value
        // passes the check.
        if (StringUtils.isNotNull(listsBean.getOrder_price())) {
            holder.tv_order_price.setText("¥" + listsBean.getOrder_price()); //实际金额
        } else {
            holder.tv_order_price.setText(listsBean.getOrder_price());
        }

        // The hour is turned into text by concatenation before the check, so the check sees that
        // text form; an accepted value gets 小时 appended.
        if (StringUtils.isNotNull(listsBean.getOrder_hour() + "")) {
            holder.tv_order_hour.setText(listsBean.getOrder_hour()+"小时");
        } else {
            holder.tv_order_hour.setText(listsBean.getOrder_hour());
        }
        // Only Y shows the icon. Null or any other value hides it, and both branches set
        // visibility so recycled rows are reset.
        if ("Y".equals(listsBean.getIs_rich())) {
            holder.im_great.setVisibility(View.VISIBLE);
        }else {
            holder.im_great.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        CircleImageView im_title; //头像
        ImageView im_great;
        TextView tv_order_title; //订单标题
        TextView tv_game_area;//游戏区服
        TextView tv_account_name; // 游戏账号
        TextView tv_lock_money; //游戏币
        TextView tv_order_price; //实际金额
        TextView tv_order_hour; //上班时长
    }

}
