/*
 * Feeds a RecyclerView with one image cell per string in a list. onCreateViewHolder inflates the
 * cell, and PhotoViewHolder caches its image view and hides its selection overlay.
 * onBindViewHolder then loads the string at the position into the image through
 * CommonUtils.setImage.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.CommonUtils;

import java.util.List;

public class PhotoPickerAdapter extends RecyclerView.Adapter<PhotoPickerAdapter.PhotoViewHolder> {

    private Context context;
    /**
     * 全部图片集合
     */
    private List<String> photos;

    public PhotoPickerAdapter(List<String> photos, Context context) {
        this.photos = photos;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so RecyclerView requests no bindings.
        if (photos != null) {
            return photos.size();
        }
        return 0;
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView photoView;
        private View selectedView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.iv_photo);
            selectedView = itemView.findViewById(R.id.v_selected);
            // The overlay is hidden only when the holder is created. onBindViewHolder does not
            // touch it.
            selectedView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        CommonUtils.setImage(context, photos.get(position), holder.photoView);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.__picker_item_photo, parent, false);
        return new PhotoViewHolder(view);
    }

}
