/*
 * Renders log entries as a chat-like list with three row kinds. Left and right entries show
 * avatar, account name, content and time; centered entries show only content and time.
 * getItemViewType derives the kind from each entry's position string. getView then inflates or
 * recycles a row of that kind with a matching holder stored in its tag, and fills it from the
 * entry at that position.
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
import com.velsatia.elephant.bean.LogResponse;
import com.velsatia.elephant.utils.CommonUtils;

import java.util.List;

public class AdapterMessageRecord extends BaseAdapter {
    private Context context;
    /**
     * Must stay 3 to cover VIEW_TYPE_LEFT to VIEW_TYPE_CENTER. ListView requires every value from
     * getItemViewType to be below this count.
     */
    private final int VIEW_TYPE = 3;// 类型数量
    private final int VIEW_TYPE_LEFT = 0;// 左边头像
    private final int VIEW_TYPE_RIGHT = 1;// 右边头像
    private final int VIEW_TYPE_CENTER = 2;// 操作消息

    /**
     * Kept as passed in; getCount reads its size without a null check, so it must be non-null.
     */
    List<LogResponse.LogPage.LogEntry> list;

    public AdapterMessageRecord(Context context, List<LogResponse.LogPage.LogEntry> lists) {
        this.context = context;
        list = lists;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public int getItemViewType(int position) {
        String type = list.get(position).getPosition();
        // "left" maps to VIEW_TYPE_LEFT, "right" to VIEW_TYPE_RIGHT, and any other value to
        // VIEW_TYPE_CENTER. A null position throws on equals.
        return type.equals("left")? VIEW_TYPE_LEFT : type.equals("right")? VIEW_TYPE_RIGHT: VIEW_TYPE_CENTER;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder_TYPE1 viewHolder1 = null;
        ViewHolder_TYPE2 viewHolder2 = null;
        ViewHolder_TYPE3 viewHolder3 = null;
        // Computed first so the recycling cast and the binding below use the same kind. A recycled
        // convertView always comes from the same kind, so its tag holds the matching holder class.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case VIEW_TYPE_LEFT:
                    viewHolder1 = new ViewHolder_TYPE1();
                    // Inflating with a null parent means the root layout_ attributes in the item
                    // XML are ignored, and the list applies its default row params.
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.layout_item_one, null);
                    viewHolder1.contentView = (TextView) convertView
                            .findViewById(R.id.tv_left);
                    viewHolder1.avatarView = (ImageView) convertView
                            .findViewById(R.id.im_left);
                    viewHolder1.tv_name_left = (TextView) convertView
                            .findViewById(R.id.tv_name_left);
                    viewHolder1.tv_time_left = (TextView) convertView
                            .findViewById(R.id.tv_time_left);
                    convertView.setTag(viewHolder1);
                    break;
                case VIEW_TYPE_RIGHT:
                    viewHolder2 = new ViewHolder_TYPE2();
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.layout_item_two, null);
                    viewHolder2.contentView = (TextView) convertView
                            .findViewById(R.id.tv_right);
                    viewHolder2.tv_time_right = (TextView) convertView.findViewById(R.id.tv_time_right);
                    viewHolder2.tv_name_right = (TextView) convertView.findViewById(R.id.tv_name_right);
                    viewHolder2.avatarView = (ImageView) convertView
                            .findViewById(R.id.im_right);
                    convertView.setTag(viewHolder2);
                    break;
                case VIEW_TYPE_CENTER:
                    viewHolder3 = new ViewHolder_TYPE3();
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.layout_item_three, null);
                    viewHolder3.contentView = (TextView) convertView
                            .findViewById(R.id.tv_center);
                    viewHolder3.tv_center_time = (TextView)convertView.findViewById(R.id.tv_center_time);
                    convertView.setTag(viewHolder3);
                    break;
                // Not reached while getItemViewType returns only the three kinds. All holders
                // would stay null, and the binding switch would skip too.
                default:
                    break;
            }
        } else {
            switch (type) {
                case VIEW_TYPE_LEFT:
                    viewHolder1 = (ViewHolder_TYPE1) convertView.getTag();
                    break;
                case VIEW_TYPE_RIGHT:
                    viewHolder2 = (ViewHolder_TYPE2) convertView.getTag();
                    break;

                case VIEW_TYPE_CENTER:
                    viewHolder3 = (ViewHolder_TYPE3) convertView.getTag();
                    break;
                default:
                    break;
            }
        }


        // Exactly one holder is non-null here, the one for this kind, and each case touches only
        // its own holder.
        switch (type) {
            case VIEW_TYPE_LEFT:
                viewHolder1.contentView.setText(list.get(position)
                        .getLog_content());
                viewHolder1.tv_time_left.setText(list.get(position)
                        .getCreated_at());
                viewHolder1.tv_name_left.setText(list.get(position)
                        .getAccount_name());
                CommonUtils.setImage(context, list.get(position).getHead_pic(),viewHolder1.avatarView);
                break;
            case VIEW_TYPE_RIGHT:
                viewHolder2.contentView.setText(list.get(position)
                        .getLog_content());
                CommonUtils.setImage(context, list.get(position).getHead_pic(),viewHolder2.avatarView);
                viewHolder2.tv_time_right.setText(list.get(position).getCreated_at());
                viewHolder2.tv_name_right.setText(list.get(position).getAccount_name());
                break;
            // Centered rows have no avatar or name, only the log content and its creation time.
            case VIEW_TYPE_CENTER: {
                viewHolder3.contentView.setText(list.get(position)
                        .getLog_content());
                viewHolder3.tv_center_time.setText(list.get(position).getCreated_at());
                break;
            }
            default:
                break;
        }
        return convertView;
    }

    /**
     * Views of the right-hand layout; tagged on rows of kind VIEW_TYPE_RIGHT.
     */
    class ViewHolder_TYPE2 {
        private TextView contentView;
        private ImageView avatarView;
        private TextView tv_time_right;
        private TextView tv_name_right;
    }

    /**
     * Views of the left-hand layout; tagged on rows of kind VIEW_TYPE_LEFT.
     */
    class ViewHolder_TYPE1 {
        private TextView contentView;
        private ImageView avatarView;
        private TextView tv_time_left;
        private TextView tv_name_left;
    }

    /**
     * Views of the centered layout; tagged on rows of kind VIEW_TYPE_CENTER.
     */
    class ViewHolder_TYPE3 {
        private TextView contentView;
        private TextView tv_center_time;
    }

}
