/*
 * Lists the servers of an area by name for a filter and highlights at most one. setSeclection
 * records the position and triggers a redraw. getView then colours the matching row with app_color
 * and the rest with color2.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsatia.elephant.R;
import com.velsatia.elephant.bean.ServiceBean;

import java.util.List;

public class ServerFilterAdapter extends BaseAdapter {
    List<ServiceBean.DataBean.AreasBean.ServersBean> servers;
    Context context;
    /**
     * Starts at -1, which matches no row, so no server is highlighted at first. setSeclection(-1)
     * clears a highlight again.
     */
    private int selectedIndex = -1;

    public ServerFilterAdapter(List<ServiceBean.DataBean.AreasBean.ServersBean> servers, Context context) {
        this.servers = servers;
        this.context = context;
    }

    @Override
    public int getCount() {
        return servers.size();
    }

    @Override
    public Object getItem(int i) {
        return servers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class ServerFilterViewHolder {
        private TextView nameView;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ServerFilterViewHolder holder;
        if (view == null) {
            holder = new ServerFilterViewHolder();
            // Rows are inflated without a parent, and each keeps one holder to avoid repeated view
            // lookups.
            view = LayoutInflater.from(context).inflate(R.layout.item_three_lv1, null);
            holder.nameView = (TextView) view.findViewById(R.id.tv_item_three_lv);
            view.setTag(holder);
        } else {
            holder = (ServerFilterViewHolder) view.getTag();
        }
        holder.nameView.setText(servers.get(i).getServer_name());
        // Both colours are assigned explicitly because a recycled row could still show the last
        // highlight. For example, after the selection moves from row 1 to row 3, the view reused
        // for row 1 must lose its app_color.
        if (selectedIndex == i)
            holder.nameView.setTextColor(context.getResources().getColor(R.color.app_color));
        else
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color2));

        return view;
    }

    public void setSeclection(int position) {
        selectedIndex = position;
        notifyDataSetChanged();
    }
}
