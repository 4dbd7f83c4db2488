/*
 * Shows message items with an optional selection checkbox and keeps each item's checked state on
 * its BeanMyMsgItem. State changes are reported through an OnShowItemClickListener. getView binds
 * content, nickname, time, read badge and picture for the item at that position. howManyNotRead
 * counts unread items and updates a shared flag in Constants. The listener must be set before any
 * checkbox changes state, because the change handler calls it without a null check.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsatia.elephant.R;
import com.velsatia.elephant.bean.BeanMyMsgItem;
import com.velsatia.elephant.constains.Constants;
import com.velsatia.elephant.utils.DateUtils;
import com.velsatia.elephant.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AdapterMessageOrder extends BaseAdapter {

    private List<BeanMyMsgItem> lists;
    private Context context;
    private OnShowItemClickListener onShowItemClickListener;

    public AdapterMessageOrder(List<BeanMyMsgItem> lists, Context context) {
        this.lists = lists;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows; howManyNotRead has no such guard and needs a non-null
        // list.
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_message_order, parent, false);
            holder.tv = (TextView) convertView.findViewById(R.id.tv);
            holder.tv_nickName = (TextView) convertView.findViewById(R.id.tv_nickName);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_is_read = (TextView) convertView.findViewById(R.id.tv_is_read);
            holder.im = (ImageView) convertView.findViewById(R.id.im_activity);
            holder.cb = (CheckBox) convertView.findViewById(R.id.listview_select_cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BeanMyMsgItem bean = lists.get(position);

        // Visibility follows the item's isShow flag and is set on every bind, so recycled rows
        // don't keep it.
        if (bean.isShow()) {
            holder.cb.setVisibility(View.VISIBLE);
        } else {
            holder.cb.setVisibility(View.GONE);
        }
        holder.tv.setText(lists.get(position).getContent());
        holder.tv_nickName.setText(lists.get(position).getNickName());

        String time = lists.get(position).getTime();
        // A null time throws on length and is caught below. The text view then keeps whatever a
        // recycled row held.
        try {
            // a 13-digit value is a millisecond timestamp
            if (time.length() == 13) {
                holder.tv_time.setText(DateUtils.stampToDate(time));
            } else {
                holder.tv_time.setText(time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the exact string true hides the unread badge. A null flag throws
        // NullPointerException, because equals is called on it.
        if (lists.get(position).getIs_readed().equals("true")) {
            holder.tv_is_read.setVisibility(View.GONE);
        } else {
            holder.tv_is_read.setVisibility(View.VISIBLE);
        }

        CommonUtils.setImage(context, lists.get(position).getPic_url(), holder.im);
        // The listener is replaced on each bind before setChecked runs. Restoring the state of a
        // recycled checkbox therefore updates this row's bean, not the bean it showed before.
        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    bean.setChecked(true);
                } else {
                    bean.setChecked(false);
                }
                onShowItemClickListener.onShowItemClick(bean);
            }
        });
        // If the restored state differs from the recycled checkbox, this call fires the listener
        // above. The listener writes the same value back and notifies onShowItemClickListener.
        holder.cb.setChecked(bean.isChecked());
        return convertView;
    }

    class ViewHolder {
        TextView tv;
        TextView tv_nickName;
        TextView tv_time;
        TextView tv_is_read; //是否已读
        ImageView im;
        CheckBox cb;
    }

    /**
     * Counts items whose read flag is exactly "false". As a side effect it sets
     * Constants.HAS_UNREAD_PUSH_MSG to true when any such item exists. For example, flags true, false,
     * false return 2 and set it to true.
     */
    public int howManyNotRead() {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < lists.size(); i++) {
            list.add(lists.get(i).getIs_readed());
        }
        // An empty list contains no "false" entry, so the flag becomes false.
        Constants.HAS_UNREAD_PUSH_MSG = list.contains("false");

        int j = 0;
        if (lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                // A null flag throws here even though the contains check above accepts it.
                if (lists.get(i).getIs_readed().equals("false")) {
                    j++;
                }

            }
        }
        return j;
    }

    //============================================check信息区/====================================
    public void setOnShowItemClickListener(OnShowItemClickListener onShowItemClickListener) {
        this.onShowItemClickListener = onShowItemClickListener;
    }

    /**
     * Called with the bean after its checked field has been updated to the checkbox state.
     */
    public interface OnShowItemClickListener {
        void onShowItemClick(BeanMyMsgItem bean);
    }

}
