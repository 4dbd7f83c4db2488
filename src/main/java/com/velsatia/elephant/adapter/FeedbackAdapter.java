/*
 * Renders a feedback conversation as chat rows, and each message's position field chooses a
 * left-hand or right-hand layout. getItemViewType decides the side. getView inflates or recycles
 * the matching layout and holder, then fills in content, time, nickname and avatar. A picture
 * bubble is shown only when the message carries a pictures value, and tapping the picture opens a
 * PhotoPreview of that single picture, which needs the Context to be an Activity. Both sides go
 * through the same binding steps against their own holder type.
 */
package com.velsatia.elephant.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.StringUtils;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

public class FeedbackAdapter extends BaseAdapter{

    private Context context;
    /**
     * Reported to the list as the number of view types; every value getItemViewType returns must
     * stay below it.
     */
    private final int VIEW_TYPE_COUNT = 3;
    private final int VIEW_TYPE_LEFT = 0;
    private final int VIEW_TYPE_RIGHT = 1;
    /**
     * getCount calls size() on this array directly, so it must be non-null by the time the list
     * first asks for rows.
     */
    private JSONArray messages;

    public FeedbackAdapter(Context context, JSONArray messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        JSONObject jsonObject = messages.getJSONObject(position);
        // Only the exact value left gives the left layout and any other string gives the right
        // one; each message needs a position field, because equals is called on what getString
        // returns.
        if (jsonObject.getString("position").equals("left")) {
            return VIEW_TYPE_LEFT;
        } else{
            return VIEW_TYPE_RIGHT;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the holder that matches this row's type is assigned. The other stays null and is
        // never read on this call.
        LeftViewHolder leftViewHolder = null;
        RightViewHolder rightViewHolder = null;
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case VIEW_TYPE_LEFT:
                    leftViewHolder = new LeftViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_feedback_left, null);
                    leftViewHolder.bubbleLayout = (LinearLayout) convertView.findViewById(R.id.ll_feedback_left);
                    leftViewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_left);
                    leftViewHolder.avatarView = (ImageView) convertView.findViewById(R.id.im_left);
                    leftViewHolder.pictureView = (ImageView) convertView.findViewById(R.id.im_feedback_left);
                    leftViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name_left);
                    leftViewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time_left);
                    convertView.setTag(leftViewHolder);
                    break;
                case VIEW_TYPE_RIGHT:
                    rightViewHolder = new RightViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_feedback_right, null);
                    rightViewHolder.bubbleLayout = (LinearLayout) convertView.findViewById(R.id.ll_feedback_right);
                    rightViewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_right);
                    rightViewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time_right);
                    rightViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name_right);
                    rightViewHolder.avatarView = (ImageView) convertView.findViewById(R.id.im_right);
                    rightViewHolder.pictureView = (ImageView) convertView.findViewById(R.id.im_feedback_right);
                    convertView.setTag(rightViewHolder);
                    break;
            }
        } else{
            // The list hands back only a convertView of the same view type, so the tag cast
            // matches the holder class created for that type when the row was inflated.
            switch (type) {
                case VIEW_TYPE_LEFT:
                    leftViewHolder = (LeftViewHolder) convertView.getTag();
                    break;
                case VIEW_TYPE_RIGHT:
                    rightViewHolder = (RightViewHolder) convertView.getTag();
                    break;
            }
        }

        // The same message object is read by the binding below and by the click listener, which
        // captures it.
        JSONObject message = messages.getJSONObject(position);
        switch (type) {
            case VIEW_TYPE_LEFT:
                CommonUtils.setShowTextView(message.getString("content"), leftViewHolder.contentView);
                CommonUtils.setShowTextView(message.getString("created_at"), leftViewHolder.timeView);
                leftViewHolder.nameView.setText(message.getString("nickname"));
                CommonUtils.setImage(context, message.getString("avatar"), leftViewHolder.avatarView);
                //判断左侧图片是否为空
                if (StringUtils.isNull(message.getString("pictures"))) {
                    // Hidden when StringUtils.isNull accepts pictures, and shown with the loaded
                    // image otherwise; both branches are needed because a recycled row keeps its
                    // last visibility.
                    leftViewHolder.bubbleLayout.setVisibility(View.GONE);
                } else {
                    leftViewHolder.bubbleLayout.setVisibility(View.VISIBLE);
                    CommonUtils.setImage(context, message.getString("pictures"), leftViewHolder.pictureView);
                }
                //点击放大图片
                leftViewHolder.pictureView.setOnClickListener(new View.OnClickListener() {
                    // A new listener is created on every bind and replaces the one the recycled
                    // row held, so a tap previews the picture of the message drawn now.
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> pictures = new ArrayList<>();
                        // The preview list holds exactly one entry, this message's pictures
                        // string.
                        pictures.add(message.getString("pictures"));
                        // The start call casts the adapter's Context to Activity, so the adapter
                        // must be built with an Activity for a tap to open the preview.
                        PhotoPreview
                                .builder()
                                .setPhotos(pictures)
                                .setCurrentItem(position)
                                .setShowDeleteButton(false)
                                .start((Activity) context);
                    }
                });
                break;
            // Fills the same fields as the left branch, using the right-side holder and layout.
            case VIEW_TYPE_RIGHT:
                CommonUtils.setShowTextView(message.getString("content"), rightViewHolder.contentView);
                CommonUtils.setShowTextView(message.getString("created_at"), rightViewHolder.timeView);
                rightViewHolder.nameView.setText(message.getString("nickname"));
                CommonUtils.setImage(context, message.getString("avatar"), rightViewHolder.avatarView);
                //判断是否有图片
                if (StringUtils.isNull(message.getString("pictures"))) {
                    // Same visibility rule as the left side: no pictures value hides the bubble.
                    rightViewHolder.bubbleLayout.setVisibility(View.GONE);
                } else {
                    rightViewHolder.bubbleLayout.setVisibility(View.VISIBLE);
                    CommonUtils.setImage(context, message.getString("pictures"), rightViewHolder.pictureView);
                }
                //点击放大图片
                rightViewHolder.pictureView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> pictures = new ArrayList<>();
                        pictures.add(message.getString("pictures"));
                        PhotoPreview
                                .builder()
                                .setPhotos(pictures)
                                .setCurrentItem(position)
                                .setShowDeleteButton(false)
                                .start((Activity) context);
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * Views of one left-side row, kept as the row's tag so rebinding skips findViewById.
     */
    class LeftViewHolder {
        private LinearLayout bubbleLayout;
        private TextView contentView, nameView, timeView;
        private ImageView avatarView, pictureView;
    }

    /**
     * Same fields as LeftViewHolder; a separate class keeps each tag cast tied to its own layout.
     */
    class RightViewHolder {
        private LinearLayout bubbleLayout;
        private TextView contentView, nameView, timeView;
        private ImageView avatarView, pictureView;
    }
}
