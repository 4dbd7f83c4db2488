/*
 * Lists progress-photo uploads; each row shows the author, upload time, a note and up to five
 * pictures from the item's images array. Every call to getView inflates a fresh row rather than
 * reusing convertView. Picture slots beyond the array's length are skipped by catching the index
 * error separately for slots two to five.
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

/**
 * 描述:进度照片adapter
 */

public class ProgressPicAdapter extends BaseAdapter {

    private Context context;
    private JSONArray data;
    private List<Boolean> checked = new ArrayList<>();

    public ProgressPicAdapter(JSONArray data, Context context) {
        this.data = data;
        this.context = context;
        for (int i = 0; i < data.size(); i++)
            checked.add(false);
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 每次都新建视图, 不复用 convertView
        ProgressPicViewHolder holder = new ProgressPicViewHolder();
        // The holder lives only inside this call and is never set as the view's tag, so it serves
        // as a local group of view references.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_plv_progresspic, parent, false);
        holder.imageView1 = (ImageView) view.findViewById(R.id.im_progresspic);
        holder.imageView2 = (ImageView) view.findViewById(R.id.im_progresspic2);
        holder.imageView3 = (ImageView) view.findViewById(R.id.im_progresspic3);
        holder.imageView4 = (ImageView) view.findViewById(R.id.im_progresspic4);
        holder.imageView5 = (ImageView) view.findViewById(R.id.im_progresspic5);
        holder.authorView = (TextView) view.findViewById(R.id.tv_upload_autor);
        holder.timeView = (TextView) view.findViewById(R.id.tv_upload_time);
        holder.noteView = (TextView) view.findViewById(R.id.tv_pic_note);// 备注
        holder.authorView.setText(data.getJSONObject(position).getString("account_name"));
        holder.timeView.setText(data.getJSONObject(position).getString("created_at"));
        holder.noteView.setText(data.getJSONObject(position).getString("pic_desc"));
        // 照片
        JSONArray arrPaths = data.getJSONObject(position).getJSONArray("images");
        final ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < arrPaths.size(); i++) {
            list.add(arrPaths.get(i).toString());
        }
        CommonUtils.setImage(context, arrPaths.get(0).toString(), holder.imageView1);
        // Each of slots two to five is wrapped separately. For example, an item with three images
        // fills the first three views. The index errors for slots four and five are caught and
        // printed, and those image views stay as inflated.
        try {
            CommonUtils.setImage(context, arrPaths.get(1).toString(), holder.imageView2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            CommonUtils.setImage(context, arrPaths.get(2).toString(), holder.imageView3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            CommonUtils.setImage(context, arrPaths.get(3).toString(), holder.imageView4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            CommonUtils.setImage(context, arrPaths.get(4).toString(), holder.imageView5);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }


    /**
     * Five image slots plus author, time and note views, matching the five picture places in the
     * row layout.
     */
    class ProgressPicViewHolder {
        ImageView imageView1;
        ImageView imageView2;
        ImageView imageView3;
        ImageView imageView4;
        ImageView imageView5;
        TextView authorView;
        TextView timeView;
        TextView noteView;
    }

}
