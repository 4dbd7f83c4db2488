/*
 * Lets the user pick a server through three linked lists, game then area then server, from the
 * games passed as the Serializable extra "list". Tapping a game fills the area list from that
 * game, and tapping an area fills the server list. Tapping a server posts the chosen positions and
 * server code on the EventBus and closes the screen. Positions passed in the intent replay the
 * same three steps, in that order, when the screen opens.
 */
package com.velsatia.elephant.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AreaFilterAdapter;
import com.velsatia.elephant.adapter.GameFilterAdapter;
import com.velsatia.elephant.adapter.ServerFilterAdapter;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.bean.ServiceBean;
import com.velsatia.elephant.bean.TypedValue;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.LayoutUtils;
import com.velsatia.elephant.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityOrderServers extends BaseActivity {
    private ListView gameListView;

    private ListView areaListView;

    private ListView serverListView;
    private int gameId = 1;//选中的游戏id
    private String gameName = "";

    private String defaultGame = "";
    private String comeFrom = "";

    /**
     * The three indices are overwritten in onCreate from position_1, position_2 and position_3. A
     * value of -1 skips that level's restore in initView.
     */
    private int gameIndex = -1;//游戏的一级分类下标
    private int areaIndex = -1;//游戏的二级分类下标
    private int serverIndex = -1;//游戏的三级分类下标

    List<ServiceBean.DataBean> games = new ArrayList<>();


    JSONArray savedGames = new JSONArray();
    private View topView;

    public interface ConfirmListener {
        void onConfirm(int gameId, String gameTab2, String areaCode, String sidCode);
    }

    private ConfirmListener confirmListener;

    private GameFilterAdapter gameAdapter;
    private AreaFilterAdapter areaAdapter;
    private ServerFilterAdapter serverAdapter;

    private List<ServiceBean.DataBean.AreasBean> areas = new ArrayList<>();
    private List<ServiceBean.DataBean.AreasBean.ServersBean> servers = new ArrayList<>();

    public ConfirmListener getmOnConfirmListener() {
        return confirmListener;
    }

    public void setmOnConfirmListener(ConfirmListener mOnConfirmListener) {
        this.confirmListener = mOnConfirmListener;
    }

    public void click(View view) {
        if (view.getId() == R.id.click_to_dismiss) {
            finish();
        }
    }

    public void initView() {
        gameListView = findViewById(R.id.lv_1);
        areaListView = findViewById(R.id.lv_2);
        serverListView = findViewById(R.id.lv_3);
        topView = findViewById(R.id.view_top);

        // Passes the status bar height to LayoutUtils for view_top, since onCreate makes the
        // status bar transparent.
        LayoutUtils.get().layoutParams(topView, 1, StatusBarUtils.getStatusBarHeight(this));

        // The adapters hold the games, areas and servers lists themselves, so the select methods
        // clear and refill these same lists and then call notifyDataSetChanged instead of
        // assigning new ones.
        gameAdapter = new GameFilterAdapter(games, this, defaultGame, savedGames);
        gameListView.setAdapter(gameAdapter);

        areaAdapter = new AreaFilterAdapter(areas, this);
        areaListView.setAdapter(areaAdapter);

        serverAdapter = new ServerFilterAdapter(servers, this);
        serverListView.setAdapter(serverAdapter);

        gameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectGame(position, true);
            }
        });
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //区
                selectArea(position);
            }
        });
        serverListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //服，选择后直接结束
                selectServer(position, true);
            }
        });


        // Order matters here: selectArea reads the areas that selectGame loaded, and selectServer
        // reads the servers that selectArea loaded. For positions 2, 0, 5, game 2 loads its areas,
        // area 0 loads its servers, then server 5 is marked. selectServer gets false, so the
        // screen stays open, but it still posts its event.
        if (gameIndex != -1) {
            selectGame(gameIndex, false);
        }
        if (areaIndex != -1) {
            selectArea(areaIndex);
        }
        if (serverIndex != -1) {
            selectServer(serverIndex, false);
        }
    }

    private void selectServer(int position, boolean isFinish) {
        serverIndex = position;
        serverAdapter.setSeclection(position);
        serverAdapter.notifyDataSetChanged();

        JSONObject object = new JSONObject();
        object.put("position_1", gameIndex);
        object.put("position_2", areaIndex);
        object.put("position_3", serverIndex);
        object.put("game_name", gameName);
        object.put("server_code", servers.get(position).getCode());

        // Only "pub" and "sd" post, each under its own key. Any other come_from posts nothing,
        // though the screen still closes when isFinish is true.
        if (comeFrom.equals("pub")) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new TypedValue("event_bus_select_servers_pub", object));
        } else if (comeFrom.equals("sd")) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new TypedValue("event_bus_select_servers_sd", object));
        }
        if (isFinish) {
            finish();
        }
    }

    private void selectGame(int position, boolean isClick) {
        // A repeat tap on the current game returns early and keeps the lists as they are. Restore
        // passes false because gameIndex already equals the index there, and the early return
        // would otherwise skip loading the areas.
        if (isClick && gameIndex == position) return;
        gameIndex = position;

        gameAdapter.setSeclection(position);
        gameAdapter.notifyDataSetChanged();

        areaListView.setVisibility(View.VISIBLE);
        // A new game hides the server list and clears the area highlight until an area is picked.
        serverListView.setVisibility(View.INVISIBLE);

        areas.clear();
        areas.addAll(games.get(position).getAreas());

        this.gameId = games.get(position).getGame_id();
        this.gameName = games.get(position).getGame_name();

        areaAdapter.setSeclection(-1);
        areaAdapter.notifyDataSetChanged();
    }

    private void selectArea(int position) {
        areaIndex = position;
        areaAdapter.setSeclection(position);
        areaAdapter.notifyDataSetChanged();

        serverListView.setVisibility(View.VISIBLE);

        servers.clear();
        servers.addAll(areas.get(position).getServers());

        serverAdapter.setSeclection(-1);
        serverAdapter.notifyDataSetChanged();
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.transparencyBar(this);
        try {
            games = (List<ServiceBean.DataBean>) getIntent().getSerializableExtra("list");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing extra leaves games null, and a throwing cast leaves it as the initial empty
        // list. Either way the screen closes before any layout is set, so initView never runs.
        if (null == games || games.size() == 0) {
            finish();
            return;
        }
        comeFrom = CommonUtils.getIntentString(getIntent(), "come_from");
        gameIndex = CommonUtils.getIntentInteger(getIntent(), "position_1");
        areaIndex = CommonUtils.getIntentInteger(getIntent(), "position_2");
        serverIndex = CommonUtils.getIntentInteger(getIntent(), "position_3");
        setContentView(R.layout.activity_order_server);
        ButterKnife.bind(this);
        initView();
    }
}
