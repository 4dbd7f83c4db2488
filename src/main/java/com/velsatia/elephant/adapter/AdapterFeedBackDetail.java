/*
 * Renders a feedback conversation from a fastjson JSONArray as chat rows, choosing a left-hand or
 * right-hand layout for each item from its position field. getItemViewType picks the type. getView
 * then inflates or reuses a row of that type with its matching holder and fills in content, time,
 * nickname and avatar. It shows the attached picture area only when StringUtils.isNull rejects the
 * pictures field. Tapping the picture opens PhotoPreview with a one-photo list, and the click
 * handler casts the Context to Activity, so the adapter must be built with an Activity.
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

public class AdapterFeedBackDetail extends BaseAdapter {

    /**
     * Kept as passed in; getCount reads its size without a null check, so it must be non-null.
     */
    private JSONArray list_total;
    private Context context;
    /**
     * Reported by getViewTypeCount. It is larger than the two types getItemViewType produces,
     * which ListView accepts because every returned type stays below it.
     */
    private final int VIEW_TYPE = 3;// 类型数量
    private final int VIEW_TYPE_LEFT = 0;// 左边头像
    private final int VIEW_TYPE_RIGHT = 1;// 右边头像

    public AdapterFeedBackDetail(Context context, JSONArray lists) {
        this.context = context;
        this.list_total = lists;
    }

    @Override
    public int getCount() {
        return list_total.size();
    }

    public int getItemViewType(int position) {
        // A record without a position key gives null here, and the equals call below then throws
        // NullPointerException.
        String type = list_total.getJSONObject(position).getString("position");
        // Any value other than "left", including "right" or an unknown value, maps to
        // VIEW_TYPE_RIGHT.
        return type.equals("left") ? VIEW_TYPE_LEFT : VIEW_TYPE_RIGHT;

    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public Object getItem(int position) {
        return list_total.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder_TYPE1 viewHolder1 = null;
        ViewHolder_TYPE2 viewHolder2 = null;
        // The type is computed before recycling so the tag cast matches the layout. ListView only
        // hands back a convertView created for the same type, so the tag holds the matching holder
        // class.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case VIEW_TYPE_LEFT:
                    viewHolder1 = new ViewHolder_TYPE1();
                    // Inflating with a null parent means the root layout_ attributes in the item
                    // XML are ignored, and the list applies its default row params.
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.layout_item_feedback_left, null);
                    viewHolder1.ll_feedback_left = (LinearLayout) convertView
                            .findViewById(R.id.ll_feedback_left);
                    viewHolder1.tv_content_left = (TextView) convertView
                            .findViewById(R.id.tv_left);
                    viewHolder1.im_head_left = (ImageView) convertView
                            .findViewById(R.id.im_left);
                    viewHolder1.im_feedback_left = (ImageView) convertView
                            .findViewById(R.id.im_feedback_left);
                    viewHolder1.tv_name_left = (TextView) convertView
                            .findViewById(R.id.tv_name_left);
                    viewHolder1.tv_time_left = (TextView) convertView
                            .findViewById(R.id.tv_time_left);
                    convertView.setTag(viewHolder1);
                    break;
                case VIEW_TYPE_RIGHT:
                    viewHolder2 = new ViewHolder_TYPE2();
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.layout_item_feedback_right, null);
                    viewHolder2.ll_feedback_right = (LinearLayout) convertView
                            .findViewById(R.id.ll_feedback_right);
                    viewHolder2.tv_content_right = (TextView) convertView
                            .findViewById(R.id.tv_right);
                    viewHolder2.tv_time_right = (TextView) convertView
                            .findViewById(R.id.tv_time_right);
                    viewHolder2.tv_name_right = (TextView) convertView
                            .findViewById(R.id.tv_name_right);
                    viewHolder2.im_head_right = (ImageView) convertView
                            .findViewById(R.id.im_right);
                    viewHolder2.im_feedback_right = (ImageView) convertView
                            .findViewById(R.id.im_feedback_right);
                    convertView.setTag(viewHolder2);
                    break;
                // Unreachable while getItemViewType returns only VIEW_TYPE_LEFT or VIEW_TYPE_RIGHT;
                // both holders would stay null.
                default:
                    break;
            }
        } else {
            // Reuse branch: the tag holds the holder that was created for this type when the row
            // was first inflated.
            switch (type) {
                case VIEW_TYPE_LEFT:
                    viewHolder1 = (ViewHolder_TYPE1) convertView.getTag();
                    break;
                case VIEW_TYPE_RIGHT:
                    viewHolder2 = (ViewHolder_TYPE2) convertView.getTag();
                    break;
                default:
                    break;
            }
        }
        // Only the holder for this type is non-null at this point, and each case touches only its
        // own holder.
        switch (type) {
            case VIEW_TYPE_LEFT: {
                // Declared final so the click listener can capture it. Each bind replaces the
                // listener, so a recycled row opens the picture of the record it currently shows.
                final JSONObject object = list_total.getJSONObject(position);
                CommonUtils.setShowTextView(object.getString("content"), viewHolder1.tv_content_left);
                CommonUtils.setShowTextView(object.getString("created_at"), viewHolder1.tv_time_left);
                viewHolder1.tv_name_left.setText(object.getString("nickname"));
                CommonUtils.setImage(context, object.getString("avatar"), viewHolder1.im_head_left);
                // Visibility is set in both branches because a recycled row may carry the picture
                // state of a previous record.
                if (StringUtils.isNull(object.getString("pictures"))) {
                    viewHolder1.ll_feedback_left.setVisibility(View.GONE);
                } else {
                    viewHolder1.ll_feedback_left.setVisibility(View.VISIBLE);
                    CommonUtils.setImage(context, object.getString("pictures"), viewHolder1.im_feedback_left);
                }
                viewHolder1.im_feedback_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> photoPaths = new ArrayList<>();
                        photoPaths.add(object.getString("pictures"));
                        // The preview gets a list holding just this record's pictures string, with
                        // the delete button turned off.
                        PhotoPreview.builder()
                                .setPhotos(photoPaths)
                                .setCurrentItem(position)
                                .setShowDeleteButton(false)
                                .start((Activity) context);
                    }
                });
                break;
            }
            case VIEW_TYPE_RIGHT: {

                // Same binding as the left branch, but using the right-hand holder and its views.
                final JSONObject object2 = list_total.getJSONObject(position);
                CommonUtils.setShowTextView(object2.getString("content"), viewHolder2.tv_content_right);
                CommonUtils.setShowTextView(object2.getString("created_at"), viewHolder2.tv_time_right);
                viewHolder2.tv_name_right.setText(object2.getString("nickname"));
                CommonUtils.setImage(context, object2.getString("avatar"), viewHolder2.im_head_right);
                if (StringUtils.isNull(object2.getString("pictures"))) {
                    viewHolder2.ll_feedback_right.setVisibility(View.GONE);
                } else {
                    viewHolder2.ll_feedback_right.setVisibility(View.VISIBLE);
                    CommonUtils.setImage(context, object2.getString("pictures"), viewHolder2.im_feedback_right);
                }
                viewHolder2.im_feedback_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> photoPaths = new ArrayList<>();
                        photoPaths.add(object2.getString("pictures"));
                        PhotoPreview.builder()
                                .setPhotos(photoPaths)
                                .setCurrentItem(position)
                                .setShowDeleteButton(false)
                                .start((Activity) context);
                    }
                });
                break;
            }
            default:
                break;
        }
        return convertView;
    }

    /**
     * Views of the right-hand layout; stored as the tag of rows of type VIEW_TYPE_RIGHT.
     */
    class ViewHolder_TYPE2 {
        private TextView tv_content_right;
        private TextView tv_time_right;
        private TextView tv_name_right;
        private ImageView im_head_right;
        private ImageView im_feedback_right;
        private LinearLayout ll_feedback_right;
    }

    /**
     * Views of the left-hand layout; stored as the tag of rows of type VIEW_TYPE_LEFT.
     */
    class ViewHolder_TYPE1 {
        private TextView tv_content_left;
        private TextView tv_time_left;
        private TextView tv_name_left;
        private ImageView im_head_left;
        private ImageView im_feedback_left;
        private LinearLayout ll_feedback_left;
    }

}
