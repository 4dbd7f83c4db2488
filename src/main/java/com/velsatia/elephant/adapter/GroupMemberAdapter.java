/*
 * Shows AccountInfo members with avatar, nickname, account name and a checkbox, and stores each
 * member's checked state on its AccountInfo object. When a box is toggled, the member is updated
 * and the whole list is passed to the OnShowItemClickListener, so the owner can recount
 * selections. Because the state lives in the data rather than in the row, recycled rows can be
 * reset to the right box state.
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
import com.velsatia.elephant.bean.AccountInfo;
import com.velsatia.elephant.utils.CommonUtils;

import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {
    private Context context;
    private List<AccountInfo> members;
    /**
     * Called on every checkbox change without a null check, so it must be set before any box can
     * be toggled or restored.
     */
    private OnShowItemClickListener listener;

    public GroupMemberAdapter(List<AccountInfo> members, Context context) {
        this.members = members;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (members != null) {
            return members.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return members.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        GroupMemberViewHolder viewHolder;
        if (view == null) {
            viewHolder = new GroupMemberViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_group, parent, false);
            viewHolder.avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
            viewHolder.nicknameView = (TextView) view.findViewById(R.id.tv_nickname);
            viewHolder.idView = (TextView) view.findViewById(R.id.tv_id);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.listview_select_cb);
            view.setTag(viewHolder);
        } else {
            viewHolder = (GroupMemberViewHolder) view.getTag();
        }
        final AccountInfo account = members.get(i);
        viewHolder.nicknameView.setText(account.getNickname());
        viewHolder.idView.setText("用户名:" + account.getAccount_name());
        CommonUtils.setImage(context, account.getAvatar(), -1, viewHolder.avatarView);
        // The listener is replaced before setChecked below. If the order were reversed, restoring
        // the box on a recycled row would fire the old listener and overwrite the previous
        // member's state.
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                if (isChecked) {
                    account.setChecked(true);
                } else {
                    account.setChecked(false);
                }
                // Passes the full list rather than the changed member, so the receiver scans
                // isChecked itself.
                listener.onShowItemClick(members);
            }
        });
        // Any change fired here goes to the new listener, which writes the same value back to this
        // member and notifies the owner.
        viewHolder.checkBox.setChecked(account.isChecked());
        return view;
    }

    public void setOnShowItemClickListener(OnShowItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnShowItemClickListener {
        void onShowItemClick(List<AccountInfo> members);
    }

    class GroupMemberViewHolder {
        ImageView avatarView;
        TextView nicknameView, idView;
        CheckBox checkBox;
    }
}
