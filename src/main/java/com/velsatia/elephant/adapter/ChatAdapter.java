/*
 * Renders a list of log entries as a chat-style conversation in a ListView, choosing one of three
 * row layouts for each entry from its position string. getItemViewType maps "left", "right" and
 * anything else to three view types. getViewTypeCount reports three, so the list keeps a separate
 * recycling pool for each type. getView then either inflates the matching layout and stores a
 * holder in the view's tag, or takes a recycled view and reads its holder back, before filling the
 * fields. The adapter keeps a reference to the caller's list, so changes to that list appear once
 * the list is notified.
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

/**
 * 描述:聊天 圈圈 adapter
 */

public class ChatAdapter extends BaseAdapter {

    private Context context;
    /**
     * View type ids must stay within 0 to VIEW_TYPE_COUNT - 1, because the ListView uses them as
     * indexes into its per-type recycle pools.
     */
    private final int VIEW_TYPE_LEFT = 0;
    private final int VIEW_TYPE_RIGHT = 1;
    private final int VIEW_TYPE_CENTER = 2;
    private final int VIEW_TYPE_COUNT = 3;

    /**
     * Entries are shown in list order. Each entry's getPosition value picks its row layout, and
     * its other getters supply the text and the avatar.
     */
    List<LogResponse.LogPage.LogEntry> logs;

    public ChatAdapter(Context context, List<LogResponse.LogPage.LogEntry> logs) {
        this.context = context;
        this.logs = logs;
    }

    @Override
    public int getCount() {
        return logs.size();
    }

    @Override
    public Object getItem(int position) {
        return logs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The comparison is case-sensitive, so "Left" or any unknown value falls to the centre
        // layout. For example, "left" gives 0, "right" gives 1 and "system" gives 2. A null
        // position throws here, because equals is called on it.
        String type = logs.get(position).getPosition();
        if (type.equals("left")) {
            return VIEW_TYPE_LEFT;
        } else if (type.equals("right")) {
            return VIEW_TYPE_RIGHT;
        } else {
            return VIEW_TYPE_CENTER;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return. The list relies on
        // this count to hand each row a recycled view of the same type.
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View view = null;
        LeftViewHolder leftHolder = null;
        RightViewHolder rightHolder = null;
        CenterViewHolder centerHolder = null;
        // A null convertView means no recycled row is available. The layout for this type is
        // inflated, and its child views are looked up once and cached in a holder set as the
        // view's tag.
        if (convertView == null) {
            switch (type) {
                case VIEW_TYPE_LEFT:
                    leftHolder = new LeftViewHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.layout_item_left, null);
                    leftHolder.contentView = (TextView) view.findViewById(R.id.tv_left);
                    leftHolder.avatarView = (ImageView) view.findViewById(R.id.im_left);
                    leftHolder.nameView = (TextView) view.findViewById(R.id.tv_name_left);
                    leftHolder.timeView = (TextView) view.findViewById(R.id.tv_time_left);
                    view.setTag(leftHolder);
                    break;
                case VIEW_TYPE_RIGHT:
                    rightHolder = new RightViewHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.layout_item_right, null);
                    rightHolder.contentView = (TextView) view.findViewById(R.id.tv_right);
                    rightHolder.timeView = (TextView) view.findViewById(R.id.tv_time_right);
                    rightHolder.nameView = (TextView) view.findViewById(R.id.tv_name_right);
                    rightHolder.avatarView = (ImageView) view.findViewById(R.id.im_right);
                    view.setTag(rightHolder);
                    break;
                case VIEW_TYPE_CENTER:
                    centerHolder = new CenterViewHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.layout_item_center, null);
                    centerHolder.contentView = (TextView) view.findViewById(R.id.tv_center);
                    centerHolder.timeView = (TextView) view.findViewById(R.id.tv_center_time);
                    view.setTag(centerHolder);
                    break;
            }
        } else {
            view = convertView;
            // Because view types are counted separately, the list hands back only a view created
            // for the same type. The tag can therefore be cast to that type's holder.
            switch (type) {
                case VIEW_TYPE_LEFT:
                    leftHolder = (LeftViewHolder) view.getTag();
                    break;
                case VIEW_TYPE_RIGHT:
                    rightHolder = (RightViewHolder) view.getTag();
                    break;
                case VIEW_TYPE_CENTER:
                    centerHolder = (CenterViewHolder) view.getTag();
                    break;
            }
        }

        // Only the holder that matches the type is non-null at this point. Centre rows have no
        // name or avatar, so those fields are set only for left and right rows.
        switch (type) {
            case VIEW_TYPE_LEFT:
                leftHolder.contentView.setText(logs.get(position).getLog_content());
                leftHolder.timeView.setText(logs.get(position).getCreated_at());
                leftHolder.nameView.setText(logs.get(position).getAccount_name());
                // Loads the entry's head_pic into the avatar view through the shared helper. It
                // runs on every bind, so a recycled row shows this entry's picture.
                CommonUtils.setImage(context, logs.get(position).getHead_pic(), leftHolder.avatarView);
                break;
            case VIEW_TYPE_RIGHT:
                rightHolder.contentView.setText(logs.get(position).getLog_content());
                CommonUtils.setImage(context, logs.get(position).getHead_pic(), rightHolder.avatarView);
                rightHolder.timeView.setText(logs.get(position).getCreated_at());
                rightHolder.nameView.setText(logs.get(position).getAccount_name());
                break;
            case VIEW_TYPE_CENTER:
                centerHolder.contentView.setText(logs.get(position).getLog_content());
                centerHolder.timeView.setText(logs.get(position).getCreated_at());
                break;
        }
        return view;
    }

    /**
     * Caches the four child views of a left-aligned row, so findViewById runs only when the row is
     * first inflated.
     */
    class LeftViewHolder {
        private TextView contentView;
        private TextView nameView;
        private TextView timeView;
        private ImageView avatarView;
    }

    class RightViewHolder {
        private TextView contentView;
        private ImageView avatarView;
        private TextView timeView;
        private TextView nameView;
    }

    /**
     * Centre rows carry only the content and the time.
     */
    class CenterViewHolder {
        private TextView contentView;
        private TextView timeView;
    }

}
