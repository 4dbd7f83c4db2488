/*
 * Feeds a RecyclerView with image URLs from a JSON array of strings. A tap opens
 * ExtendShowPicActivity for that URL. A long press sends the URL to the optional Handler so its
 * owner can act on the chosen image. setData swaps in a new array and redraws every item.
 */
package com.velsatia.elephant.adapter;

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

public class AdapterRvExtendPhoto extends RecyclerView.Adapter<AdapterRvExtendPhoto.ViewHolder> {

    private JSONArray lists;
    private Context context;

    private Handler handler;

    public AdapterRvExtendPhoto(JSONArray lists, Context context, Handler handler) {
        this.lists = lists;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_rv_extend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Each element is read as a string and used directly as the image address.
        CommonUtils.setImage(context, lists.getString(position), holder.im_extend);

        //长按照片，把图片地址发给handler
        holder.im_extend.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (handler != null) {
                    // The receiver must check for message code 2161 to pick up these messages; obj
                    // holds the URL.
                    Message message = handler.obtainMessage(2161);
                    message.obj = lists.getString(position);
                    handler.sendMessage(message);
                }
                // Returning true consumes the long press even when there is no handler, so the tap
                // listener does not also fire.
                return true;
            }
        });

        //查看大图事件
        holder.im_extend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_showpic = new Intent(context, ExtendShowPicActivity.class);
                // position is the value captured at bind time; both listeners are replaced on each
                // bind.
                intent_showpic.putExtra("img_url", lists.getString(position));
                context.startActivity(intent_showpic);
            }
        });

    }


    public void setData(JSONArray lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView im_extend;

        public ViewHolder(View itemView) {
            super(itemView);
            im_extend = (ImageView) itemView.findViewById(R.id.im_extend);
        }
    }
}
