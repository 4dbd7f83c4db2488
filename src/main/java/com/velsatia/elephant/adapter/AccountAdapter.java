/*
 * Binds a JSON array of account objects to list rows, each showing bank_true_name, bank_account
 * and an icon chosen from bank_type. A row's child views are looked up once, when the row is
 * inflated, and cached in a holder stored as the view's tag, so a recycled row only has its text
 * and icon reset. setData replaces the whole array and asks the list to redraw, and a null array
 * gives an empty list.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.os.Handler;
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
import com.velsatia.elephant.utils.JsonUtils;

public class AccountAdapter extends BaseAdapter{

    private Handler handler;
    private Context context;
    /**
     * The constructor and setData store the caller's array itself, so edits made to it elsewhere
     * appear only after the list redraws.
     */
    private JSONArray accounts;

    public AccountAdapter(JSONArray accounts, Context context, Handler handler) {
        this.accounts = accounts;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        // A null array counts as zero rows, so the list can be shown before any data arrives.
        if (accounts != null) {
            return accounts.size();
        } else{
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountViewHolder accountViewHolder;
        if (convertView == null) {
            accountViewHolder = new AccountViewHolder();
            // Passing the parent with attachToRoot false gives the row its layout params from the
            // parent without adding it to the parent here.
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_layout_select_account, parent, false);
            accountViewHolder.typeView = (TextView) convertView.findViewById(R.id.tv_account_type);
            accountViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_account_name);
            accountViewHolder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_type);
            convertView.setTag(accountViewHolder);
        } else{
            accountViewHolder = (AccountViewHolder) convertView.getTag();
        }
        final JSONObject jsonObject = accounts.getJSONObject(position);
        accountViewHolder.typeView.setText(jsonObject.getString("bank_true_name"));
        accountViewHolder.nameView.setText(jsonObject.getString("bank_account"));
        // equals is called on the literal, so a null from getJsonString picks ic_ali_pay instead
        // of throwing; only an exact match picks ic_wx_main.
        CommonUtils.setImage(context,
                "微信".equals(JsonUtils.getJsonString(jsonObject, "bank_type")) ? R.mipmap.ic_wx_main : R.mipmap.ic_ali_pay,
                accountViewHolder.typeIcon);
        return convertView;
    }

    class AccountViewHolder {
        TextView typeView, nameView;
        private ImageView typeIcon;
    }

    /**
     * Passing null empties the list, because getCount then returns 0.
     */
    public void setData(JSONArray jsonArray) {
        this.accounts = jsonArray;
        notifyDataSetChanged();
    }
}
