/*
 * Shows photo paths in a RecyclerView, each with a delete button and a tap-to-preview action. The
 * adapter works on the caller's ArrayList itself. A delete removes the path from that list and
 * refreshes every row. A tap opens the photo picker's preview screen over the same list, starting
 * at the tapped item.
 */
package com.velsatia.elephant.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.CommonUtils;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

/**
 * 描述:上传照片和图片adapter
 */

public class PhotoUploadAdapter extends RecyclerView.Adapter<PhotoUploadAdapter.PhotoViewHolder> {

    private ArrayList<String> photoPaths;
    private Context context;

    /**
     * The context is stored as a Context but must be an Activity, because the preview click casts
     * it back to start the preview screen.
     */
    public PhotoUploadAdapter(ArrayList<String> photoPaths, Activity context) {
        this.photoPaths = photoPaths;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return photoPaths == null ? 0 : photoPaths.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {

        holder.photoView.setVisibility(View.VISIBLE);
        // 1. 设置图片
        CommonUtils.setImage(context, photoPaths.get(position), holder.photoView);

        // 2.删除按钮
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by value: the path at this position is looked up, and the first equal
                // string in the list is removed. With duplicate paths, the earliest copy goes.
                // notifyDataSetChanged then rebinds all rows, giving their listeners the new
                // positions.
                photoPaths.remove(photoPaths.get(position));
                notifyDataSetChanged();
            }
        });
        // 3.预览照片
        holder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview gets the full list with its start index set to this row, and its own
                // delete button is turned off.
                PhotoPreview.builder().setPhotos(photoPaths)
                        .setCurrentItem(position)
                        .setShowDeleteButton(false)
                        .start((Activity) context);
            }
        });

    }

    @Override
    public PhotoUploadAdapter.PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_photo_upload, parent, false);
        return new PhotoViewHolder(view);
    }

    /**
     * Holds the photo and delete-button views, looked up once when the holder is created.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView photoView;
        ImageView deleteButton;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            deleteButton = (ImageView) itemView.findViewById(R.id.im_delete);
            photoView = (ImageView) itemView.findViewById(R.id.im_photo);
        }
    }


}
