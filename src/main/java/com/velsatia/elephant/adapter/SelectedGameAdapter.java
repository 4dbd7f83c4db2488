/*
 * Shows a list of games from a JSON array, with a logo and a name per row. getView reuses rows
 * through a tag-held holder, takes the game object at the position and loads its game_logo into
 * the image view via CommonUtils.setImage.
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
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.CommonUtils;

public class SelectedGameAdapter extends BaseAdapter {
    private JSONArray games;
    private Context context;
    /**
     * Overwritten on every getView call, so it holds the object of whichever row was bound last,
     * not a user choice.
     */
    private JSONObject currentGame;

    public SelectedGameAdapter(Context context, JSONArray games) {
        this.context = context;
        this.games = games;
    }

    @Override
    public int getCount() {
        // The games array must be non-null here, since its size is read directly.
        return games.size();
    }

    @Override
    public Object getItem(int i) {
        return games.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class SelectedGameViewHolder {
        private ImageView logoView;
        private TextView nameView;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SelectedGameViewHolder holder;
        if (view == null) {
            holder = new SelectedGameViewHolder();
            // Inflated without a parent, so root layout params in the XML are ignored. The holder
            // avoids repeated id lookups on recycled rows.
            view = LayoutInflater.from(context).inflate(R.layout.item_selectgames, null);
            holder.logoView = (ImageView) view.findViewById(R.id.im_heroHead);
            holder.nameView = (TextView) view.findViewById(R.id.tv_heroName);
            view.setTag(holder);
        } else {
            holder = (SelectedGameViewHolder) view.getTag();
        }
        currentGame = games.getJSONObject(i);
        holder.nameView.setText(currentGame.getString("game_name"));
        CommonUtils.setImage(context, currentGame.getString("game_logo"), holder.logoView);
        return view;
    }


}
