/*
 * Binds each entry of a JSON array of progress-picture posts to a list row showing the uploader,
 * time, note and up to five images. The constructor stores the array and the context. getCount,
 * getItem and getView all read that same array by position, so it must stay in step with the list
 * that shows it. getView builds a fresh row on each call and passes each image URL to
 * CommonUtils.setImage for loading.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AdapterProgressPicList extends BaseAdapter {

    /**
     * Each entry is an object read by the keys account_name, created_at, pic_desc and images;
     * images is an array of image URLs.
     */
    private JSONArray lists;

    private Context context;

    /**
     * One flag per row, filled with false in the constructor and never read; it does not grow if
     * the list changes later.
     */
    private List<Boolean> mChecked = new ArrayList<>();

    public AdapterProgressPicList(JSONArray lists, Context context) {
        this.lists = lists;
        this.context = context;

        for (int i = 0; i < lists.size(); i++) {
            mChecked.add(false);
        }

    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Each call inflates a new row and never reads convertView. The holder only groups this
        // call's view lookups and is not stored as a tag.
        ViewHolder holder = new ViewHolder();

        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_plv_progresspic, parent, false);

        holder.im_progresspic = (ImageView) view.findViewById(R.id.im_progresspic);
        holder.im_progresspic2 = (ImageView) view.findViewById(R.id.im_progresspic2);
        holder.im_progresspic3 = (ImageView) view.findViewById(R.id.im_progresspic3);
        holder.im_progresspic4 = (ImageView) view.findViewById(R.id.im_progresspic4);
        holder.im_progresspic5 = (ImageView) view.findViewById(R.id.im_progresspic5);

        holder.tv_upload_autor = (TextView) view.findViewById(R.id.tv_upload_autor);
        holder.tv_upload_time = (TextView) view.findViewById(R.id.tv_upload_time);
        holder.tv_pic_note = (TextView) view.findViewById(R.id.tv_pic_note);

        holder.tv_upload_autor.setText(lists.getJSONObject(position).getString("account_name"));
        holder.tv_upload_time.setText(lists.getJSONObject(position).getString("created_at"));
        holder.tv_pic_note.setText(lists.getJSONObject(position).getString("pic_desc"));

        // fastjson's getJSONArray returns null when the key is absent, so every entry is expected
        // to carry an images array.
        JSONArray images = lists.getJSONObject(position).getJSONArray("images");


        // Built from every image, not just the first five, and never read after the loop.
        final ArrayList<String> photoPaths = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            photoPaths.add(images.get(i).toString());
        }

        //显示图片
        CommonUtils.setImage(context, images.get(0).toString(), holder.im_progresspic);

        // Slots two to five are each wrapped on their own. For a post with two images, the first
        // two views get URLs, the get calls for indexes 2, 3 and 4 throw and are caught, and the
        // last three views keep the layout's default content.
        try {
            CommonUtils.setImage(context, images.get(1).toString(), holder.im_progresspic2);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            CommonUtils.setImage(context, images.get(2).toString(), holder.im_progresspic3);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            CommonUtils.setImage(context, images.get(3).toString(), holder.im_progresspic4);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            CommonUtils.setImage(context, images.get(4).toString(), holder.im_progresspic5);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }


    /**
     * Holds the row's five image slots and three text fields; it is only used locally inside
     * getView.
     */
    class ViewHolder {

        ImageView im_progresspic;
        ImageView im_progresspic2;
        ImageView im_progresspic3;
        ImageView im_progresspic4;
        ImageView im_progresspic5;

        TextView tv_upload_autor;
        TextView tv_upload_time;
        TextView tv_pic_note;

    }

}
