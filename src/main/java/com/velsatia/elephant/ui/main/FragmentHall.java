/*
 * Order-hall screen: a searchable, pull-to-refresh order list narrowed by a three-level
 * game/area/server picker, a sort list, type toggles and a separate advanced-filter screen. Every
 * filter lives in a string field that requestOrderList sends as a query parameter, and every
 * filter change resets pageIndex to 1 before querying again. Network replies and cached system
 * info arrive on a weak-referencing handler and are dispatched by message.what in handleResponse,
 * which fills the game lists, applies the default game and appends order pages. onCreateView
 * creates the adapters in initSearch and initTabs before applying cached defaults, since
 * applyDefaultGame needs gameAdapter.
 */
package com.velsatia.elephant.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AdapterOrderList;
import com.velsatia.elephant.adapter.AreaFilterAdapter;
import com.velsatia.elephant.adapter.GameFilterAdapter;
import com.velsatia.elephant.adapter.PopListAdapter;
import com.velsatia.elephant.adapter.ServerFilterAdapter;
import com.velsatia.elephant.bean.ServiceBean;
import com.velsatia.elephant.bean.TypedValue;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.config.AppConfig;
import com.velsatia.elephant.config.SelectOptions;
import com.velsatia.elephant.dialog.ActivityHallSelectActivity;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.ui.order.OrderDetailHallActivity;
import com.velsatia.elephant.ui.order.OrderFootActivity;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.KeyboardUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;
import com.yyydjk.library.DropDownMenu;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 大厅界面
 */
public class FragmentHall extends Fragment implements View.OnClickListener {

    private View rootView;
    /**
     * Content area under the drop-down menu that holds the order list; it is inflated by hand in
     * onCreateView instead of being bound.
     */
    LinearLayout dropDownContainer;
    private View gridDropView;
    @BindView(R.id.iv_hall_play)
    ImageView iv_hall_play;
    @BindView(R.id.iv_hall_rich)
    ImageView iv_hall_rich;
    @BindView(R.id.iv_search_clear)
    ImageView iv_search_clear;
    @BindView(R.id.ed_search)
    EditText ed_search;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    private PullToRefreshListView orderListView;
    private AdapterOrderList orderAdapter;
    /**
     * Mutated in place and never reassigned; the adapter built from it is notified after each
     * change.
     */
    private JSONArray orderList = new JSONArray();
    /**
     * This and the following filter strings are sent as-is by requestOrderList, so an empty string
     * is passed through as an empty parameter.
     */
    private String serverCode = "";
    private String gameTitle = "";
    private String keyword = "";
    private String orderSort = "";
    private String dailianType = "";
    private String priceStart = "";
    private String priceEnd = "";
    private String danStart = "";
    private String danEnd = "";
    private String kfRate = "";
    /**
     * Next page to request; pull-down and every filter change reset it to 1, and each non-empty
     * reply advances it.
     */
    private int pageIndex = 1;
    /**
     * Id of the game whose server filter is in effect; it changes only through applyDefaultGame or
     * a server pick, never on a bare game tap.
     */
    private int gameId = 1;
    /**
     * Compared with each newly applied game name so that switching games clears the game-specific
     * rank and type filters in changeGame.
     */
    private String lastGameName = "";

    /**
     * Filled from the same reply as gameJsonArray, so index i refers to the same game in both;
     * names here may gain a count suffix, while gameJsonArray keeps the raw names.
     */
    private List<ServiceBean.DataBean> games = new ArrayList<>();
    private JSONArray gameJsonArray = new JSONArray();
    /**
     * Backing lists for the area and server columns, refilled in place when a game or area is
     * chosen.
     */
    private List<ServiceBean.DataBean.AreasBean> areas = new ArrayList<>();
    private List<ServiceBean.DataBean.AreasBean.ServersBean> servers = new ArrayList<>();

    private ListView gameListView;
    private GameFilterAdapter gameAdapter;

    private ListView areaListView;
    private AreaFilterAdapter areaAdapter;

    private ListView serverListView;
    private ServerFilterAdapter serverAdapter;

    /**
     * Pending choice from the game column; it is copied into gameId only when a server is picked
     * in selectServer.
     */
    private int selectedGameId = 1;
    private String selectedGameName = "";
    private String selectedGameLabel = "";

    private String selectedOrderNo;
    private List<View> tabViews = new ArrayList<>();
    private String[] tabTitles = new String[]{
            "游戏区服",
            "综合排序",
            "高级筛选"
    };
    /**
     * -1 means no game is highlighted yet.
     */
    private int selectedGameIndex = -1;
    /**
     * Starts as "public"; the two toggle buttons switch it to "play", "great" or "".
     */
    private String orderType = "public";

    private PopListAdapter dropDownAdapter;
    private JSONArray dropDownJson = new JSONArray();
    /**
     * Echo of the last advanced-filter result, sent back to the filter screen so it can reopen
     * with those values.
     */
    private boolean isEdit = false;
    private JSONObject selectObject = new JSONObject();
    /**
     * Raw entry of the applied game, passed to the advanced-filter screen as init_data; it stays
     * an empty object until a server is selected.
     */
    private JSONObject selectedGameJson = new JSONObject();

    private void initListeners() {
        //友好提示
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_emptyview, null);
        orderListView.setEmptyView(emptyView);

        // Pull-down restarts at page 1, and pull-up requests pageIndex, which the previous
        // non-empty reply has already advanced.
        orderListView.setMode(PullToRefreshBase.Mode.BOTH);
        orderListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉列表
                pageIndex = 1;
                requestOrderList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载分页
                requestOrderList();
            }
        });
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Repeated fast taps are ignored so the detail screen is not opened twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getContext(), OrderDetailHallActivity.class);
                // List positions run one ahead of orderList, so tapping position 1 reads orderList
                // index 0.
                JSONObject orderItem = orderList.getJSONObject(position - 1);
                selectedOrderNo = orderItem.getString("order_no");
                intent.putExtra("order_no", selectedOrderNo);
                startActivity(intent);
                // The tapped order is also recorded in the local order history shown by
                // OrderFootActivity.
                AppLocalStore.getInstance().saveFoot(getContext(), orderItem);
            }
        });
    }

    private void requestHallConfig() {
        Map<String, String> params = new HashMap<>();
        // Sends an empty parameter map; the reply comes back through the shared handler.
        ApiClient.getInstance().request(getContext(), ApiUrls.orderServerCodeUrl, params, handler, 2, false, "", false);
    }

    /**
     * Builds the query from the current filter fields and pageIndex, and the reply is handled in
     * handleResponse.
     */
    private void requestOrderList() {
        //订单大厅查询
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + this.pageIndex);
        params.put("server_code", serverCode);
        params.put("kw", keyword);
        params.put("price_start", priceStart);
        params.put("price_end", priceEnd);
        params.put("type", orderType);
        params.put("type_id", dailianType);
        params.put("order", orderSort);
        params.put("dan_start", danStart);
        params.put("dan_end", danEnd);
        params.put("kf_rate", kfRate);
        ApiClient.getInstance().request(getContext(), ApiUrls.hallUrl, params, handler, 4, false, "", true);
    }

    /**
     * A user tap on the already highlighted game is ignored, while programmatic calls always
     * rebuild. The area column is shown and refilled, the server column is hidden until an area is
     * picked, and no query is sent because the choice only takes effect in selectServer.
     */
    private void selectGame(int position, boolean isFromManager) {
        //选择游戏区服
        if (isFromManager && selectedGameIndex == position) {
            return;
        }
        selectedGameIndex = position;
        gameAdapter.setSeclection(position);
        areaListView.setVisibility(View.VISIBLE);
        serverListView.setVisibility(View.INVISIBLE);
        areas.clear();
        areas.addAll(games.get(position).getAreas());
        selectedGameId = games.get(position).getGame_id();
        selectedGameName = games.get(position).getGame_name();
        // The label comes from gameJsonArray because the name in games may already carry a count
        // suffix.
        selectedGameLabel = gameJsonArray.getJSONObject(position).getString("game_name");
        areaAdapter.setSeclection(-1);
    }

    /**
     * Holds the fragment weakly, so pending replies do not keep it alive; a reply that arrives
     * after the fragment is collected is dropped.
     */
    private static class HallHandler extends Handler {
        WeakReference<FragmentHall> fragmentRef;

        public HallHandler(FragmentHall fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FragmentHall fragment = fragmentRef.get();
            if (null != fragment) {
                fragment.handleResponse(msg);
            }
        }
    }

    private void handleResponse(Message message) {
        switch (message.what) {
            case 2146:
                //处理都都有系统信息
                JSONObject systemObject = (JSONObject) message.obj;
                int systemStatus = JsonUtils.getJsonInteger(systemObject, "status");
                if (systemStatus == 0) {
                    JSONObject dataObject = JsonUtils.getJsonObject(systemObject, "data");
                    // The data is cached before the default game is applied, and applyDefaultGame
                    // then issues a fresh order query.
                    AppLocalStore.saveSystemInfo(getContext(), dataObject);
                    applyDefaultGame(JsonUtils.getJsonObject(dataObject, "default_game"));
                }
                break;
            case 2147:
                //游戏区服详细信息
                JSONObject gameServerReply = (JSONObject) message.obj;
                int status = JsonUtils.getJsonInteger(gameServerReply, "status");
                if (status == 0) {
                    // Both the typed beans and the raw array come from the same data, which keeps
                    // their indices aligned for later lookups.
                    ServiceBean serviceBean = JSON.parseObject(gameServerReply.toString(), ServiceBean.class);
                    games.clear();
                    games.addAll(serviceBean.getData());

                    gameJsonArray.clear();
                    JSONArray tempArray = gameServerReply.getJSONArray("data");
                    gameJsonArray.addAll(tempArray);

                    AppLocalStore.saveGameServerInfo(getContext(), tempArray);

                    // For the entry matching gameId, the game, its first area and its first server
                    // are selected, which sets serverCode and queries orders; if no entry matches,
                    // nothing is selected.
                    for (int i = 0; i < gameJsonArray.size(); i++) {
                        JSONObject gameItem = gameJsonArray.getJSONObject(i);
                        int itemGameId = gameItem.getInteger("game_id");
                        if (itemGameId == gameId) {
                            selectedGameIndex = i;
                            selectGame(i, false);
                            selectArea(0);
                            selectServer(0, false);
                        }
                    }
                }
                break;
            case 2149:
                //大厅订单
                JSONObject orderObject = (JSONObject) message.obj;
                int orderStatus = JsonUtils.getJsonInteger(orderObject, "status");
                String statusMessage = orderObject.getString("message");
                if (orderStatus == 0) {
                    JSONArray listArray = JsonUtils.getJsonArray(JsonUtils.getJsonObject(orderObject, "data"), "lists");
                    //清空之前的数据
                    if (pageIndex == 1) {
                        orderList.clear();
                    }
                    if (listArray.size() != 0) {
                        pageIndex++;
                    }
                    orderList.addAll(listArray);
                    orderAdapter.notifyDataSetChanged();
                    orderListView.onRefreshComplete();
                    //游戏名称统计信息
                    JSONObject publishCounts = null;
                    try {
                        // The publish counts are optional; a failure to read them is printed and
                        // the loop below is skipped.
                        publishCounts = JsonUtils.getJsonObject(JsonUtils.getJsonObject(orderObject, "data"), "publish");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    List<String> keyList = new ArrayList<>();
                    if (publishCounts != null) {
                        // Each count key is matched against game codes, and the matching game is
                        // renamed from its raw name, e.g. raw name "X" with count 5 becomes "X
                        // (5)". Because the raw name is reread each time, repeated replies do not
                        // stack suffixes.
                        for (String key : publishCounts.keySet()) {
                            keyList.add(key);
                        }
                        for (int i = 0; i < keyList.size(); i++) {
                            for (int j = 0; j < games.size(); j++) {
                                if (games.get(j).getCode().equals(keyList.get(i))) {
                                    JSONObject gameObject = gameJsonArray.getJSONObject(j);
                                    String labelName = gameObject.getString("game_name") + "  (" + publishCounts.getInteger(keyList.get(i)) + ")";
                                    games.get(j).setGame_name(labelName);
                                }
                            }
                        }
                    }
                } else {
                    // On failure the refresh indicator stops and the server message is shown,
                    // while orderList is left unchanged.
                    orderListView.onRefreshComplete();
                    ToastUtils.toastShort(statusMessage);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Expects title, code and id keys; it makes the default game's code the server filter, marks
     * the game in the game adapter and in tab 0, then queries with the current pageIndex. Any
     * exception from setTabText is only printed.
     */
    private void applyDefaultGame(JSONObject gameObject) {
        gameTitle = gameObject.getString("title");
        serverCode = gameObject.getString("code");
        gameId = gameObject.getInteger("id");
        gameAdapter.setDefaultGame(gameTitle);
        try {
            mDropDownMenu.setTabText(gameTitle, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        requestOrderList();
    }

    /**
     * Applies the pending game selection: it sets the server code, restarts at page 1, copies
     * selectedGameId into gameId and closes the menu only for a user tap. It then finds the raw
     * game entry for the advanced filter and clears the game-specific filters when the name
     * differs from the last one applied.
     */
    private void selectServer(int position, boolean isFromManager) {
        //选择游戏区服
        serverAdapter.setSeclection(position);
        mDropDownMenu.setTabText(selectedGameLabel);
        if (isFromManager) {
            mDropDownMenu.closeMenu();
        }
        serverCode = servers.get(position).getCode();
        pageIndex = 1;
        gameId = selectedGameId;
        for (int i = 0; i < gameJsonArray.size(); i++) {
            JSONObject gameItem = gameJsonArray.getJSONObject(i);
            int itemId = gameItem.getInteger("game_id");
            if (itemId == gameId) {
                selectedGameJson = gameJsonArray.getJSONObject(i);
                selectedGameName = selectedGameJson.getString("game_name");
                if (selectedGameName != lastGameName) {
                    lastGameName = selectedGameName;
                    changeGame();
                }
            }
        }
        requestOrderList();
    }

    /**
     * Shows the server column, refills it from the chosen area and clears the server highlight
     * until one is tapped.
     */
    private void selectArea(int position) {
        //选择游戏区服
        areaAdapter.setSeclection(position);
        serverListView.setVisibility(View.VISIBLE);
        servers.clear();
        servers.addAll(areas.get(position).getServers());
        serverAdapter.setSeclection(-1);
    }

    private Handler handler = new HallHandler(this);

    /**
     * Hiding the keyboard copies the text into keyword without querying, so the next query picks
     * it up; the search action applies it at once. The listener returns true, consuming every
     * editor action. This method also creates the order adapter and starts the hall config
     * request.
     */
    private void initSearch() {
        KeyboardUtils.get().setListener((Activity) getContext(), new KeyboardUtils.KeyboardListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                keyword = ed_search.getText().toString().trim();
            }
        });

        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On search, the keyword is applied and the list restarts at page 1.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = ed_search.getText().toString().trim();
                    pageIndex = 1;
                    requestOrderList();
                }
                return true;
            }
        });
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    iv_search_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_search_clear.setVisibility(View.GONE);
                }
            }
        });

        orderAdapter = new AdapterOrderList(orderList, getContext(), "hall");
        orderListView.setAdapter(orderAdapter);

        requestHallConfig();
        initListeners();
    }

    /**
     * Builds the three drop-down panels in the same order as tabTitles, because setDropDownMenu
     * pairs each title with the view at the same index.
     */
    private void initTabs() {
        //游戏tab
        View threeLevelView = getLayoutInflater().inflate(R.layout.layout_three_lv_hall, null);
        gameListView = ButterKnife.findById(threeLevelView, R.id.lv_1);
        gameAdapter = new GameFilterAdapter(games, getContext(), gameTitle, gameJsonArray);
        gameListView.setAdapter(gameAdapter);

        areaListView = ButterKnife.findById(threeLevelView, R.id.lv_2);
        areaAdapter = new AreaFilterAdapter(areas, getContext());
        areaListView.setAdapter(areaAdapter);

        serverListView = ButterKnife.findById(threeLevelView, R.id.lv_3);
        serverAdapter = new ServerFilterAdapter(servers, getContext());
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
                selectArea(position);
            }
        });
        serverListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectServer(position, true);
            }
        });

        //排序
        dropDownJson.clear();
        // Each sort option carries key_code, which is sent as the sort parameter, and value_show,
        // which becomes the tab text; the first option is highlighted even though orderSort starts
        // empty.
        dropDownJson.addAll(JSON.parseArray(SelectOptions.SORT_OPTIONS));

        ListView dropDownList = (ListView) getLayoutInflater().inflate(R.layout.litsview_drop, null);
        dropDownAdapter = new PopListAdapter(dropDownJson, getContext(), "");
        dropDownList.setAdapter(dropDownAdapter);
        dropDownAdapter.setSelection(0);

        dropDownList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                orderSort = dropDownJson.getJSONObject(position).getString("key_code");
                dropDownAdapter.setSelection(position);
                mDropDownMenu.setTabText(dropDownJson.getJSONObject(position).getString("value_show"));
                pageIndex = 1;
                requestOrderList();
                mDropDownMenu.closeMenu();
            }
        });

        gridDropView = getLayoutInflater().inflate(R.layout.layout_gv_drop, null);

        tabViews.add(threeLevelView);
        tabViews.add(dropDownList);
        tabViews.add(gridDropView);
        mDropDownMenu.setDropDownMenu(Arrays.asList(tabTitles), tabViews, dropDownContainer);
    }

    /**
     * Clears only the rank range and the type filter; the price range, kf_rate and isEdit survive
     * a game change.
     */
    public void changeGame() {
        danStart = "";
        danEnd = "";
        dailianType = "";
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hall, container, false);
        // The list container is inflated here, before ButterKnife binding, because initSearch and
        // initTabs use orderListView and dropDownContainer.
        dropDownContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.include_layout_listview, null);
        orderListView = (PullToRefreshListView) dropDownContainer.findViewById(R.id.plv_order);
        ButterKnife.bind(this, rootView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initSearch();
        initTabs();
        // When cached system info exists, the default game is applied at once; otherwise only the
        // network replies can set it.
        String allData = AppLocalStore.getSystemInfo(getContext(), "all", handler, 1);
        if (!"system_null".equals(allData)) {
            JSONObject allObject = JSON.parseObject(allData);
            applyDefaultGame(allObject.getJSONObject("default_game"));
        }
        return rootView;
    }

    /**
     * The two type toggles and the clear button fall through to a page-1 reload after the switch;
     * the history and advanced-filter actions return without querying.
     */
    @Override
    @OnClick({
            R.id.iv_hall_play,
            R.id.iv_hall_rich,
            R.id.iv_float_button_foot,
            R.id.iv_search_clear,
            R.id.view_selection,
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_hall_play:
                //代练
                if ("play".equals(orderType)) {
                    orderType = "";
                    iv_hall_play.setImageResource(R.mipmap.ic_hall_play_n);
                } else {
                    orderType = "play";
                    iv_hall_play.setImageResource(R.mipmap.ic_hall_play_s);
                    iv_hall_rich.setImageResource(R.mipmap.ic_hall_rich_n);
                }
                break;
            case R.id.iv_hall_rich:
                //大神
                if ("great".equals(orderType)) {
                    orderType = "";
                    iv_hall_rich.setImageResource(R.mipmap.ic_hall_rich_n);
                } else {
                    orderType = "great";
                    iv_hall_rich.setImageResource(R.mipmap.ic_hall_rich_s);
                    iv_hall_play.setImageResource(R.mipmap.ic_hall_play_n);
                }
                break;
            case R.id.iv_float_button_foot:
                //订单足迹
                if (ClickUtils.isFastClick()) {
                    return;
                }
                Intent intentFoot = new Intent(getContext(), OrderFootActivity.class);
                startActivity(intentFoot);
                return;
            case R.id.iv_search_clear:
                //搜索清空
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The query after the switch then runs without any keyword.
                ed_search.setText("");
                keyword = "";
                iv_search_clear.setVisibility(View.GONE);
                break;
            case R.id.view_selection:
                //高级筛选
                if (ClickUtils.isFastClick()) {
                    return;
                }
                mDropDownMenu.closeMenu();
                Intent intent = new Intent(getContext(), ActivityHallSelectActivity.class);
                // The filter screen receives the applied game, its id and a snapshot of the
                // current filters; its result comes back as the "event_bus_hall_select" event
                // handled in onEvent.
                intent.putExtra("init_data", selectedGameJson.toString());
                intent.putExtra("game_id", "" + gameId);
                JSONObject selectObject = new JSONObject();
                selectObject.put("is_edit", isEdit);
                selectObject.put("dailian_type", dailianType);
                selectObject.put("price_start", priceStart);
                selectObject.put("price_end", priceEnd);
                selectObject.put("dan_start", danStart);
                selectObject.put("dan_end", danEnd);
                selectObject.put("kf_rate", kfRate);
                intent.putExtra("object_select", selectObject.toString());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.animal_activity_bottom_silent);
                return;
            default:
                return;
        }
        pageIndex = 1;
        requestOrderList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in onCreateView behind a guard, so recreating the view does not
        // register twice.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TypedValue event) {
        // Copies every advanced filter out of the event object, with is_edit defaulting to false,
        // then reloads from page 1.
        if (event.getType().equals("event_bus_hall_select")) {
            selectObject = (JSONObject) event.getObject();
            isEdit = JsonUtils.getJsonBoolean(selectObject, "is_edit", false);
            dailianType = JsonUtils.getJsonString(selectObject, "dailian_type");
            danStart = JsonUtils.getJsonString(selectObject, "dan_start");
            danEnd = JsonUtils.getJsonString(selectObject, "dan_end");
            priceStart = JsonUtils.getJsonString(selectObject, "price_start");
            priceEnd = JsonUtils.getJsonString(selectObject, "price_end");
            kfRate = JsonUtils.getJsonString(selectObject, "kf_rate");
            pageIndex = 1;
            requestOrderList();
        }
    }

    /**
     * Forces the "great" type regardless of its current state, unlike the toggle in onClick, and
     * reloads from page 1.
     */
    public void getRichList() {
        //大神列表
        orderType = "great";
        iv_hall_rich.setImageResource(R.mipmap.ic_hall_rich_s);
        iv_hall_play.setImageResource(R.mipmap.ic_hall_play_n);
        pageIndex = 1;
        requestOrderList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The changed flag triggers one reload and is then cleared, so later starts skip it.
        if (AppConfig.IS_HALL_ORDER_CHANGED) {
            pageIndex = 1;
            requestOrderList();
            AppConfig.IS_HALL_ORDER_CHANGED = false;
        }
    }
}
