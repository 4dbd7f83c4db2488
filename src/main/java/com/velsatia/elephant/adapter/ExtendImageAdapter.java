/*
 * Shows a list of image URLs from a fastjson array in a RecyclerView, one ImageView per row. On
 * bind, each URL is loaded with "&random=" and the result of CommonUtils.random(10000) appended. A
 * long press sends the plain URL to the caller's Handler as message 2161. A tap opens
 * ExtendShowPicActivity with the plain URL under "img_url". setData swaps the array and redraws
 * every row.
 */
package com.velsatia.elephant.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.velsatia.elephant.R;
import com.velsatia.elephant.ui.my.extend.ExtendShowPicActivity;
import com.velsatia.elephant.utils.CommonUtils;

public class ExtendImageAdapter extends RecyclerView.Adapter<ExtendImageAdapter.ImageHolder> {
    /**
     * May be null, and getItemCount then reports zero rows; onBindViewHolder reads it by position
     * without a null check.
     */
    private JSONArray data;
    private Context context;
    /**
     * Optional; when null, long presses are still consumed but no message is sent.
     */
    private Handler handler;

    public ExtendImageAdapter(JSONArray data, Context context, Handler handler) {
        this.data = data;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The suffix goes only on the URL given to the loader; the long-press and click listeners
        // below read the stored URL without it.
        CommonUtils.setImage(context, data.getString(position) + "&random=" + CommonUtils.random(10000), holder.image);

        holder.image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (handler != null) {
                    // The receiver gets what 2161 and the raw URL string in obj.
                    Message msg = handler.obtainMessage(2161);
                    msg.obj = data.getString(position);
                    handler.sendMessage(msg);
                }
                // Returning true consumes the long press, so the click listener does not fire for
                // the same touch.
                return true;
            }
        });

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ExtendShowPicActivity.class);
                intent.putExtra("img_url", data.getString(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_rv_extend, parent, false);
        return new ImageHolder(view);
    }

    public void setData(JSONArray data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        private ImageView image;

        public ImageHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.im_extend);
        }
    }
}
