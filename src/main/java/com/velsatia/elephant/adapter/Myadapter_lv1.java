/*
 * First-level list of a game picker. Labels come from data, while the highlighted row is chosen
 * either by matching a default game name against the parallel list_orgin array or by the clicked
 * position. Both sources are read by the same position, so they must list the games in the same
 * order, and list_orgin must be at least as long as data.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.velsatia.elephant.R;
import com.velsatia.elephant.bean.ServiceBean;
import com.velsatia.elephant.utils.StringUtils;

import java.util.List;

public class Myadapter_lv1 extends BaseAdapter {
    private List<ServiceBean.DataBean> data;
    Context context;

    /**
     * -1 means nothing has been clicked yet, which is what lets the default-name match apply.
     */
    private int clickTemp = -1;

    //初始默认选项
    private String default_game_name = "";

    //原始第一级数据集合
    private JSONArray list_orgin;


    public Myadapter_lv1(List<ServiceBean.DataBean> data, Context context, String default_game_name, JSONArray list_orgin) {
        this.data = data;
        this.context = context;
        this.default_game_name = default_game_name;

        this.list_orgin = list_orgin;
    }


    /**
     * Repaints all rows with the new name, but the name only takes effect while clickTemp is still
     * -1.
     */
    public void setDefaultGame(String default_game_name) {
        this.default_game_name = default_game_name;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return data.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_three_lv1, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_item_three_lv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The name goes through Html.fromHtml, so any markup in it is rendered rather than shown
        // as text.
        holder.textView.setText(Html.fromHtml(data.get(position).getGame_name()));

        // Example: with default "X" and no click, the row whose list_orgin game_name equals "X"
        // turns app_color. After setSeclection(3), only row 3 does, and the default is ignored
        // from then on.
        if (StringUtils.isNotNull(default_game_name) && list_orgin != null && clickTemp == -1) {
            Log.d("flag", "1=" + default_game_name);
            String game_name = list_orgin.getJSONObject(position).getString("game_name");
            Log.d("flag", "2=" + game_name);

            if (game_name.equals(default_game_name)) {
                holder.textView.setTextColor(context.getResources().getColor(R.color.app_color));
            } else {
                holder.textView.setTextColor(context.getResources().getColor(R.color.color2));
            }

        } else if (clickTemp == position) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.app_color));
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.color2));
        }


        return convertView;
    }

    /**
     * Only stores the index; the caller must call notifyDataSetChanged for the colors to change.
     * Passing -1 brings back default-name matching.
     */
    public void setSeclection(int posiTion) {
        clickTemp = posiTion;
    }


    class ViewHolder {
        private TextView textView;
    }

}
