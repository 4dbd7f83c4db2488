/*
 * Lists games by name for a filter and highlights one row, matched either by a default game name
 * or by a position chosen with setSeclection. Names are rendered as HTML. While a default name is
 * set, saved game data exists and no position has been chosen, the row whose saved entry has that
 * game_name is highlighted. Once setSeclection gives any position other than -1, position matching
 * takes over. Both setters redraw the list.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.velsatia.elephant.R;
import com.velsatia.elephant.bean.ServiceBean;
import com.velsatia.elephant.utils.StringUtils;

import java.util.List;

public class GameFilterAdapter extends BaseAdapter {
    List<ServiceBean.DataBean> games;
    Context context;
    /**
     * -1 means no row has been picked yet, which also keeps the default-game branch active.
     */
    private int selectedIndex = -1;
    private String defaultGame = "";
    /**
     * getView reads it by row position, using the same index as games.
     */
    private JSONArray savedGames;

    public GameFilterAdapter(List<ServiceBean.DataBean> games, Context context, String defaultGame, JSONArray savedGames) {
        this.games = games;
        this.context = context;
        this.defaultGame = defaultGame;
        this.savedGames = savedGames;
    }

    @Override
    public int getCount() {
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

    class GameFilterViewHolder {
        private TextView nameView;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GameFilterViewHolder holder;
        if (view == null) {
            holder = new GameFilterViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_three_lv1, null);
            holder.nameView = (TextView) view.findViewById(R.id.tv_item_three_lv);
            view.setTag(holder);
        } else {
            holder = (GameFilterViewHolder) view.getTag();
        }
        // Html.fromHtml parses the name as markup, so tags or entities in it are shown formatted
        // rather than literally.
        holder.nameView.setText(Html.fromHtml(games.get(i).getGame_name()));

        // Worked case: with defaultGame "A", selectedIndex -1 and savedGames present, a row whose
        // saved game_name is "A" gets app_color and the others get color2. After setSeclection(2),
        // only row 2 is highlighted.
        if (StringUtils.isNotNull(defaultGame) && savedGames != null && selectedIndex == -1) {
            Log.d("flag", "1=" + defaultGame);
            String gameName = savedGames.getJSONObject(i).getString("game_name");
            Log.d("flag", "2=" + gameName);

            if (!gameName.equals(defaultGame)) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.color2));
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.app_color));
            }
        } else {

            if (selectedIndex != i)
                holder.nameView.setTextColor(context.getResources().getColor(R.color.color2));
            else
                holder.nameView.setTextColor(context.getResources().getColor(R.color.app_color));

        }


        return view;
    }


    public void setDefaultGame(String defaultGame) {
        this.defaultGame = defaultGame;
        notifyDataSetChanged();
    }


    public void setSeclection(int position) {
        selectedIndex = position;
        notifyDataSetChanged();
    }
}
