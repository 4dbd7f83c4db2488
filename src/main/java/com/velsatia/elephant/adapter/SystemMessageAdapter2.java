/*
 * ListView adapter that shows each Notice as a row with a title and a content text view, reusing
 * recycled rows through a holder stored in the row's tag. setData replaces the list and asks the
 * ListView to redraw.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsatia.elephant.R;
import com.velsatia.elephant.bean.Notice;

import java.util.List;

/**
 * Desction:系统消息
 */
public class SystemMessageAdapter2 extends BaseAdapter {
    /**
     * Null is allowed for getCount, which then returns zero; getItem and getView index into it
     * directly.
     */
    private List<Notice> items;

    private Context context;

    class ViewHolder {
        TextView title;
        TextView content;
    }

    public SystemMessageAdapter2(List<Notice> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // findViewById runs once per inflated row; the holder is cached in the tag so recycled
        // rows skip the lookups.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_msg_system, viewGroup, false);
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            holder.content = (TextView) view.findViewById(R.id.tv_content);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Notice item = items.get(position);
        holder.title.setText(items.get(position).getTitle());
        holder.content.setText(items.get(position).getContent());
        return view;
    }

    public void setData(List<Notice> data) {
        // The new list is held by reference, not copied, so later changes made by the caller
        // appear on the next redraw.
        this.items = data;
        notifyDataSetChanged();
    }
}
