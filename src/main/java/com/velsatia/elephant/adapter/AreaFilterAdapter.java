/*
 * Lists game areas by name for a filter and highlights at most one of them. setSeclection stores
 * the chosen position and asks the list to redraw. getView then colours that row with app_color
 * and every other row with color2.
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

public class AreaFilterAdapter extends BaseAdapter {
    List<ServiceBean.DataBean.AreasBean> areas;
    Context context;
    /**
     * -1 matches no position, so nothing is highlighted until setSeclection is called.
     */
    private int selectedIndex = -1;

    public AreaFilterAdapter(List<ServiceBean.DataBean.AreasBean> areas, Context context) {
        this.areas = areas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int i) {
        return areas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class AreaFilterViewHolder {
        private TextView nameView;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AreaFilterViewHolder holder;
        if (view == null) {
            holder = new AreaFilterViewHolder();
            // Inflated with no parent, so the root layout params from the XML are not applied. The
            // holder tag lets recycled rows skip findViewById.
            view = LayoutInflater.from(context).inflate(R.layout.item_three_lv1, null);
            holder.nameView = (TextView) view.findViewById(R.id.tv_item_three_lv);
            view.setTag(holder);
        } else {
            holder = (AreaFilterViewHolder) view.getTag();
        }
        holder.nameView.setText(areas.get(i).getArea_name());
        // The colour is set in both branches because a recycled row may still carry the highlight
        // of its previous position.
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
