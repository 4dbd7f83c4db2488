/*
 * Single-choice ListView adapter: each CheckableItem row shows its title and a checked or
 * unchecked icon. Tapping a row flips that item's flag and clears the flags of all other items,
 * working directly on the list the caller passed in, so at most one item is checked afterwards.
 * The registered listener then receives the checked title, or an empty string when the tap
 * unchecked the selected row.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsatia.elephant.R;

import java.util.List;

/**
 * Desction:单选的adapter
 */
public class ReportReasonAdapter extends BaseAdapter {
    /**
     * Shared with the caller by reference; the click handler changes check flags in place.
     * getCount tolerates null, but getItem and getView index into it directly.
     */
    private List<CheckableItem> items;

    private Context context;

    /**
     * Optional; without it taps still update the flags, just nobody is told.
     */
    private OnItemSelectListener listener;

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    class ViewHolder {
        TextView title;
        ImageView icon;
        LinearLayout container;
    }

    public ReportReasonAdapter(List<CheckableItem> items, Context context) {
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
        // Returns the CheckableItem itself, so a caller can read its key as well as its title.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Views are inflated and looked up only for a new row; a recycled row brings its holder
        // back through the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_report, viewGroup, false);
            holder.title = (TextView) view.findViewById(R.id.tv_reason);
            holder.icon = (ImageView) view.findViewById(R.id.im_reason);
            holder.container = view.findViewById(R.id.ll_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CheckableItem item = items.get(position);
        holder.title.setText(item.getTitle());
        if (item.isCheck()) {
            holder.icon.setImageResource(R.drawable.ic_checked);
        } else {
            holder.icon.setImageResource(R.drawable.ic_check_not);
        }
        // A fresh listener is set on each bind so it captures this row's position.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // toggle the clicked item and clear all others
                for (int i = 0; i < items.size(); i++) {
                    if (position == i) {
                        // Example: if item 2 is already checked and is tapped again, it is cleared
                        // along with every other item, leaving nothing selected.
                        if (!items.get(position).isCheck()) {
                            items.get(position).setCheck(true);
                        } else {
                            items.get(position).setCheck(false);
                        }
                    } else {
                        items.get(i).setCheck(false);
                    }
                }
                if (listener != null) {
                    // Stays empty when nothing is checked; since the loop above leaves at most one
                    // item checked, the last match is the only one.
                    String name = "";
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).isCheck()) {
                            name = items.get(i).getTitle();
                        }
                    }
                    listener.onItemSelect(name);
                }
            }
        });

        return view;
    }

    public interface OnItemSelectListener {
        void onItemSelect(String name);
    }
}
