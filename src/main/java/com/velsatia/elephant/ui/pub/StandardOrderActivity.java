/*
 * Builds a standard order form for game ids "1" and "2", fetches a reference price from the
 * server, and passes that price to PubStandardOrderActivity. Any other game id is forwarded to
 * PubOrderActivity and this screen finishes. The game list (cached, then refreshed), the per-game
 * order conditions and the price come back as messages on one handler. Dan and server choices
 * arrive as EventBus events from PubDansActivity; the other choices come from WheelPickers
 * callbacks. Each selection lands in a string field, then calculateOrder checks whether the form
 * is complete. goNext then opens the picker for the first visible field that is still empty, so
 * the user is led through the form one field at a time.
 */
package com.velsatia.elephant.ui.pub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.bean.TypedValue;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.dialog.KeyValueSelectPopup;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.utils.WheelPickers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StandardOrderActivity extends BaseActivity {

    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.tv_actionbar_title)
    TextView tv_actionbar_title;
    @BindView(R.id.im_down)
    ImageView im_down;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_order_servers)
    TextView tv_order_servers;
    @BindView(R.id.tv_order_dailian_type)
    TextView tv_order_dailian_type;
    @BindView(R.id.ll_order_rank_type)
    LinearLayout ll_order_rank_type;
    @BindView(R.id.tv_order_rank_type)
    TextView tv_order_rank_type;
    @BindView(R.id.ll_cur_point)
    LinearLayout ll_cur_point;
    @BindView(R.id.ed_order_cur_point)
    EditText ed_order_cur_point;
    @BindView(R.id.ll_inscription)
    LinearLayout ll_inscription;
    @BindView(R.id.ed_order_inscription)
    EditText ed_order_inscription;
    @BindView(R.id.ll_hero_num)
    LinearLayout ll_hero_num;
    @BindView(R.id.ed_order_hero_num)
    EditText ed_order_hero_num;
    @BindView(R.id.ll_order_cur_dan)
    LinearLayout ll_order_cur_dan;
    @BindView(R.id.tv_order_cur_dan)
    TextView tv_order_cur_dan;
    @BindView(R.id.ll_order_aim_dan)
    LinearLayout ll_order_aim_dan;
    @BindView(R.id.tv_order_aim_dan)
    TextView tv_order_aim_dan;
    @BindView(R.id.ll_type_location)
    LinearLayout ll_type_location;
    @BindView(R.id.tv_order_last_dan)
    TextView tv_order_last_dan;
    @BindView(R.id.tv_order_need_count)
    TextView tv_order_need_count;
    @BindView(R.id.ll_type_promotion)
    LinearLayout ll_type_promotion;
    @BindView(R.id.tv_order_cur_win_count)
    TextView tv_order_cur_win_count;
    @BindView(R.id.tv_order_cur_def_count)
    TextView tv_order_cur_def_count;
    @BindView(R.id.tv_order_standard_price)
    TextView tv_order_standard_price;
    @BindView(R.id.tv_order_standard_time)
    TextView tv_order_standard_time;
    @BindView(R.id.actionbar)
    RelativeLayout actionbar;
    @BindView(R.id.tv_toast)
    TextView tv_toast;

    /**
     * Popup listing gameServers by "game_id" and "game_name"; its confirm callback passes its
     * first argument on as the game name and its second as the game id.
     */
    private KeyValueSelectPopup gamePicker;
    /**
     * Replaced by a new array when a fresh game list arrives, not refilled, so the popup must be
     * handed the new array again each time.
     */
    private JSONArray gameServers = new JSONArray();   //游戏列表
    private JSONArray serverList = new JSONArray();   //游戏服务器
    private JSONArray daiTypeList = new JSONArray();  //代练类型
    private JSONArray rankTypeList = new JSONArray();  //排位
    private JSONArray curDanList = new JSONArray();  //段位
    private JSONArray aimDanList = new JSONArray();  //段位
    private JSONArray lastDanList = new JSONArray(); //段位
    /**
     * The single source for both the win wheel and the loss wheel; it is refilled from the "num"
     * array each time a current dan is picked.
     */
    private JSONArray winDefCountList = new JSONArray(); //胜场或负场
    private JSONArray needCountList = new JSONArray();  //人数



    /**
     * An empty string means "not chosen"; calculateOrder and goNext test every field with
     * StringUtils.isNull. lastGameId and lastDaiType only serve to ignore re-picking the value
     * already in effect.
     */
    private String serverCode = "", daiType = "", teamType = "", gameId = "", lastGameId = "", gameName = "", lastDaiType = "";
    private String curDanId = "", aimDanId = "", lastDanId = "", needCountValue = "", winCount = "", defCount = "";
    private String curPoint = "";
    private String inscription = "";
    private String heroNum = "";
    /**
     * Index into gameServers of the game shown first, read from the "position" intent extra,
     * defaulting to 0.
     */
    private int initialPosition = 0;
    /**
     * Left-column indexes reported back by the picker screen, sent again as "index_left" so the
     * next picker opens on the same column.
     */
    private int serverIndex;
    private int aimDanIndex;
    private int curDanIndex;

    /**
     * Non-null only after a successful price reply; resetPriceDisplay nulls it, and the confirm
     * button refuses to continue while it is null.
     */
    private JSONObject priceInfo;

    /**
     * Holds the activity only weakly, so a reply that arrives after the activity is gone does not
     * keep it in memory and is simply dropped.
     */
    private static class ActivityHandler extends Handler {
        WeakReference<StandardOrderActivity> activityRef;

        public ActivityHandler(StandardOrderActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            StandardOrderActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleResponse(msg);
            }
        }
    }

    /**
     * This one handler receives every reply; it is passed to AppLocalStore in initViews and to
     * ApiClient for both requests.
     */
    private Handler handler = new StandardOrderActivity.ActivityHandler(this);

    /**
     * Each reply is a JSONObject whose integer "status" is 0 on success; any other status just
     * shows the server's "message" as a toast.
     */
    private void handleResponse(Message msg) {
        String message;
        switch (msg.what) {
            // The game list is stored in the popup and cached locally, then the default game is
            // selected again; onGameSelected ignores an id equal to lastGameId, so a refresh of an
            // unchanged list does not wipe the form.
            case 2146:
                JSONObject json = (JSONObject) msg.obj;
                if (json.getInteger("status") == 0) {
                    gameServers = JsonUtils.getJsonArray(json, "data");
                    gamePicker.setData(gameServers);
                    //暂存到本地
                    AppLocalStore.saveGameServerInfo(this, gameServers);
                    loadGameFromList();
                } else {
                    message = json.getString("message");
                    ToastUtils.toastShort(message);
                }
                break;
            // Order conditions for the current game; applyOrderOptions rebuilds the server list
            // and the type wheels from them.
            case 2147:
                JSONObject data = (JSONObject) msg.obj;
                if (data.getInteger("status") == 0) {
                    JSONObject dataJson = JsonUtils.getJsonObject(data, "data");
                    applyOrderOptions(dataJson);
                } else {
                    message = data.getString("message");
                    ToastUtils.toastShort(message);

                }
                break;
            // A successful price reply fills the price and time rows with the reference values,
            // each followed by its unit text.
            case 2148:
                JSONObject priceData = (JSONObject) msg.obj;
                if (priceData.getInteger("status") == 0) {
                    priceInfo = JsonUtils.getJsonObject(priceData, "data");
                    //更新UI相关
                    tv_order_standard_price.setText(priceInfo.getString("reference_price") + "元");
                    tv_order_standard_time.setText(priceInfo.getString("reference_time") + "小时");
                } else {
                    message = priceData.getString("message");
                    // When the error text contains this fixed phrase, the chosen target dan is
                    // cleared so that goNext asks for it again.
                    if (message.contains("正确的段位")) {
                        tv_order_aim_dan.setText("");
                        aimDanId = "";
                    }
                    ToastUtils.toastShort(message);
                }
                break;
        }
    }

    /**
     * The view is made focusable before requestFocus, which would otherwise have no effect, and
     * the keyboard is then asked to show with no flags.
     */
    private void focusAndShowKeyboard(EditText et) {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager im = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(et, 0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standard_order);

        // The guard keeps a second register call from throwing if this instance is already
        // subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops picker events from reaching a destroyed activity; the wheels are
        // released because they hold listeners that capture this activity.
        EventBus.getDefault().unregister(this);
        WheelPickers.releaseOrderPickers();
    }

    /**
     * Runs on the main thread because it updates views. Each handled type stores the picked id or
     * code, the shown label and the left index, then recalculates. For example, last_title "A"
     * with title "B" is shown as "A-B". Unknown types return before goNext.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TypedValue typedValue) {
        if (typedValue.getType().equals("wz_servers") || typedValue.getType().equals("lol_servers")) {
            JSONObject dataServer = (JSONObject) typedValue.getObject();
            serverCode = JsonUtils.getJsonString(dataServer, "code");
            tv_order_servers.setText(JsonUtils.getJsonString(dataServer, "last_title") + "-" + JsonUtils.getJsonString(dataServer, "title"));
            // Kept so openServerPicker can reopen on the same left column.
            serverIndex = JsonUtils.getJsonInteger(dataServer, "index_left");
            calculateOrder();
        } else if (typedValue.getType().equals("wz_aim_dans") || typedValue.getType().equals("lol_aim_dans")) {
            JSONObject dataDan = (JSONObject) typedValue.getObject();
            aimDanId = JsonUtils.getJsonString(dataDan, "id");
            tv_order_aim_dan.setText(JsonUtils.getJsonString(dataDan, "last_title") + "-" + JsonUtils.getJsonString(dataDan, "title"));
            aimDanIndex = JsonUtils.getJsonInteger(dataDan, "index_left");
            calculateOrder();
        } else if (typedValue.getType().equals("wz_cur_dans") || typedValue.getType().equals("lol_cur_dans")) {
            JSONObject dataDan = (JSONObject) typedValue.getObject();
            curDanId = JsonUtils.getJsonString(dataDan, "id");
            tv_order_cur_dan.setText(JsonUtils.getJsonString(dataDan, "last_title") + "-" + JsonUtils.getJsonString(dataDan, "title"));
            curDanIndex = JsonUtils.getJsonInteger(dataDan, "index_left");
            calculateOrder();
            // goNext runs once, at the end of the method, after the win/loss wheels are rebuilt.
            // Any other event type returns early and never reaches the final goNext.
            // Each current dan has its own win/loss choices ("num"). Both wheels are rebuilt and
            // earlier counts cleared, so no count from a different dan is left behind.
            winDefCountList.clear();
            winDefCountList.addAll(dataDan.getJSONArray("num"));
            clearWinDefCounts();
            // Both wheels share winDefCountList; each pick stores the chosen id, recalculates and
            // moves on to the next empty field.
            WheelPickers.initWheelWinCount(winDefCountList, StandardOrderActivity.this, new WheelPickers.OnSingleSelectListener() {
                @Override
                public void onSelect(String text, String id, int position) {
                    winCount = id;
                    tv_order_cur_win_count.setText(text);
                    calculateOrder();
                    goNext();
                }
            });
            WheelPickers.initWheelDefCount(winDefCountList, StandardOrderActivity.this, new WheelPickers.OnSingleSelectListener() {
                @Override
                public void onSelect(String text, String id, int position) {
                    defCount = id;
                    tv_order_cur_def_count.setText(text);
                    calculateOrder();
                    goNext();
                }
            });
        } else {
            return;
        }
        // Reached only by the three handled event types.
        goNext();
    }


    private void initViews() {
        setTitleText("");
        //初始化游戏本地服务器信息
        gamePicker = new KeyValueSelectPopup(this, gameServers, "game_id", "game_name", true);
        im_down.setVisibility(View.VISIBLE);
        tv_toast.setText("易代练全程为你提供担保服务");
        // Returns the cached game list or null; the handler and code are passed along with it, and
        // a fresh list later arrives as a handler message.
        JSONArray jsonArray = AppLocalStore.getGameServerInfo(this, handler, 1);
        if (jsonArray != null) {
            gameServers.clear();
            gameServers.addAll(jsonArray);
            gamePicker.setData(gameServers);
        }
        try {
            // Must be read before loadGameFromList, which uses it as the index of the default
            // game.
            initialPosition = getIntent().getIntExtra("position", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Watchers are added only after the first game load, so the setText("") calls made while
        // resetting do not fire them during startup.
        loadGameFromList();
        initInputWatchers();
    }

    /**
     * Passes the aim dan list as a JSON string. select_type names the event type that onEvent will
     * receive back. selected_code and index_left preselect the current choice. Game "1" uses the
     * "child" key for both the list and the grid; other games use "dan" for the list.
     */
    private void openAimDanPicker() {
        Intent intent = new Intent(this, PubDansActivity.class);
        intent.putExtra("list", aimDanList.toString());
        String type;
        if ("1".equals(gameId)) {
            intent.putExtra("key_right_list", "child");
            intent.putExtra("key_right_grid", "child");
            type = "lol_aim_dans";
        } else {
            intent.putExtra("key_right_list", "dan");
            intent.putExtra("key_right_grid", "child");
            type = "wz_aim_dans";
        }
        intent.putExtra("select_type", type);
        intent.putExtra("selected_code", aimDanId);
        intent.putExtra("index_left", aimDanIndex);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.animal_activity_bottom_silent);
    }

    /**
     * Same as openAimDanPicker but for the current dan, so the result returns as a "cur_dans"
     * event that also rebuilds the win and loss wheels.
     */
    private void openCurDanPicker() {
        Intent intent = new Intent(this, PubDansActivity.class);
        intent.putExtra("list", curDanList.toString());
        String type;
        if ("1".equals(gameId)) {
            intent.putExtra("key_right_list", "child");
            intent.putExtra("key_right_grid", "child");
            type = "lol_cur_dans";
        } else {
            intent.putExtra("key_right_list", "dan");
            intent.putExtra("key_right_grid", "child");
            type = "wz_cur_dans";
        }
        intent.putExtra("select_type", type);
        intent.putExtra("selected_code", curDanId);

        intent.putExtra("index_left", curDanIndex);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.animal_activity_bottom_silent);
    }

    /**
     * The server list uses the "server" key for both list and grid; the result returns as a
     * "servers" event.
     */
    private void openServerPicker() {
        CommonUtils.isSoftShowing(this);
        Intent intent = new Intent(this, PubDansActivity.class);
        intent.putExtra("list", serverList.toString());
        intent.putExtra("key_right_list", "server");
        intent.putExtra("key_right_grid", "server");
        String type;
        if ("1".equals(gameId)) {
            type = "lol_servers";
        } else {
            type = "wz_servers";
        }
        intent.putExtra("select_type", type);
        intent.putExtra("selected_code", serverCode);
        intent.putExtra("index_left", serverIndex);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.animal_activity_bottom_silent);
    }

    /**
     * 加载游戏服务器
     */
    private void loadGameFromList() {
        //加载默认显示游戏的服务器及基本信息
        if (gameServers.size() != 0) {
            // The integer id is turned into a string so it can be compared with "1" and "2". If
            // the list is empty, gameId and gameName keep their earlier values; at first start
            // both are "", which equals lastGameId, so nothing happens until a list arrives.
            gameId = gameServers.getJSONObject(initialPosition).getInteger("game_id") + "";
            gameName = gameServers.getJSONObject(initialPosition).getString("game_name");
        }
        onGameSelected(gameName, gameId);
        // Setting the listener again replaces the earlier one; the confirm listener is likewise
        // set again each time the popup opens.
        tv_actionbar_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gamePicker.showPopupWindow(actionbar);
                gamePicker.setmOnConfirmListener(new KeyValueSelectPopup.KeyValueSelectListener() {
                    @Override
                    public void onConfirm(String key, String value) {
                        onGameSelected(key, value);
                    }
                });
            }
        });
    }

    /**
     * Re-selecting the current game does nothing. A new game clears every selection and shows rows
     * by id. Game "2" hides the rank-type row. Game "1" hides the inscription, hero-count and both
     * dan rows until a type is picked. lastGameId is stored only for these two ids.
     */
    private void onGameSelected(String gameName, String gameId) {
        if (gameId.equals(lastGameId)) return;
        resetSelections();
        if ("1".equals(gameId) || "2".equals(gameId)) {
            ll_order_rank_type.setVisibility("2".equals(gameId) ? View.GONE : View.VISIBLE);
            ll_inscription.setVisibility("1".equals(gameId) ? View.GONE : View.VISIBLE);
            ll_hero_num.setVisibility("1".equals(gameId) ? View.GONE : View.VISIBLE);
            ll_order_cur_dan.setVisibility("1".equals(gameId) ? View.GONE : View.VISIBLE);
            ll_order_aim_dan.setVisibility("1".equals(gameId) ? View.GONE : View.VISIBLE);

            this.gameId = gameId;
            lastGameId = gameId;
            this.gameName = gameName;
            tv_actionbar_title.setText(gameName + "代练");
            // The conditions for the new game arrive later on the handler and rebuild the server
            // list and type wheels.
            getPubCondition();
        } else {
            // Game ids other than "1" and "2" go to the general order screen instead; finishing
            // keeps this form off the back stack.
            startActivityWithExtras(PubOrderActivity.class, "game_id", gameId);
            finish();
        }
    }

    /**
     * 重置所有选择的值
     */
    private void resetSelections() {
        clearInputFields();

        tv_order_servers.setText("");
        serverCode = "";

        tv_order_dailian_type.setText("");
        daiType = "";

        tv_order_rank_type.setText("");
        teamType = "";

        ll_cur_point.setVisibility(View.GONE);
        // Without this, picking the same type for a new game would return before the rows and
        // lists are set up.
        lastDaiType = "";
    }

    /**
     * Clearing the point and inscription fields fires their text watchers, and the point watcher
     * runs calculateOrder; resetPriceDisplay comes last so the price ends up cleared whatever the
     * watchers did.
     */
    private void clearInputFields() {
        tv_order_last_dan.setText("");
        lastDanId = "";

        tv_order_need_count.setText("");
        needCountValue = "";

        tv_order_cur_dan.setText("");
        curDanId = "";

        tv_order_aim_dan.setText("");
        aimDanId = "";

        ed_order_cur_point.setText("");
        curPoint = "";

        tv_order_cur_win_count.setText("");
        winCount = "";

        tv_order_cur_def_count.setText("");
        defCount = "";

        ed_order_inscription.setText("");
        inscription = "";

        ed_order_hero_num.setText("");
        heroNum = "";
        resetPriceDisplay();
    }

    /**
     * 清除选择的胜、负场
     */
    private void clearWinDefCounts() {
        tv_order_cur_win_count.setText("");
        tv_order_cur_def_count.setText("");
        winCount = "";
        defCount = "";
    }

    /**
     * The zero texts are only placeholders; the price counts as missing because priceInfo is null.
     */
    private void resetPriceDisplay() {
        priceInfo = null;
        tv_order_standard_price.setText("0.00元");
        tv_order_standard_time.setText("0.00小时");
    }


    /**
     * 计算标准订单
     */
    public void calculateOrder() {
        if (StringUtils.isNull(serverCode)) {
            resetPriceDisplay();
            return;
        }
        if (StringUtils.isNull(daiType)) {
            resetPriceDisplay();
            return;
        }
        //当为英雄联盟时
        if ("1".equals(gameId)) {
            if (StringUtils.isNull(teamType)) {
                resetPriceDisplay();
                return;
            }
            if ("rank".equals(daiType)) { //排位
                if (StringUtils.isNull(curDanId)) {
                    resetPriceDisplay();
                    return;
                }
                if (StringUtils.isNull(aimDanId)) {
                    resetPriceDisplay();
                    return;
                }
                // For game "1" rank, the point typed in the point field is also required; the
                // inscription and hero count are never checked here.
                if (StringUtils.isNull(curPoint)) {
                    resetPriceDisplay();
                    return;
                }
            } else if ("position".equals(daiType)) {
                if (StringUtils.isNull(lastDanId)) {
                    resetPriceDisplay();
                    return;
                }
                if (StringUtils.isNull(needCountValue)) {
                    resetPriceDisplay();
                    return;
                }
            } else if ("upgrade".equals(daiType)) {
                if (StringUtils.isNull(curDanId)) {
                    resetPriceDisplay();
                    return;
                }
                if (StringUtils.isNull(winCount)) {
                    resetPriceDisplay();
                    return;
                }
                if (StringUtils.isNull(defCount)) {
                    resetPriceDisplay();
                    return;
                }
            } else if ("others".equals(daiType)) {
                //跳转页面
                return;
            }
        } else if ("2".equals(gameId)) {
            if (!"rank".equals(daiType)) {
                resetPriceDisplay();
                return;
            }
            if (StringUtils.isNull(curDanId)) {
                resetPriceDisplay();
                return;
            }
            if (StringUtils.isNull(aimDanId)) {
                resetPriceDisplay();
                return;
            }
        }
        // 都完整则调用接口计算
        calculateRequest();
    }

    /**
     * 计费请求
     */
    public void calculateRequest() {
        resetPriceDisplay();
        Map<String, String> map = new HashMap<>();
        map.put("server_code", serverCode);
        map.put("type", daiType);
        map.put("team_type", teamType);
        // For "position", the dan picked on the last-dan wheel is the starting dan; for other
        // types the current dan is.
        map.put("dan_start", "position".equals(daiType) ? lastDanId : curDanId);
        map.put("dan_end", aimDanId);
        map.put("point", curPoint);
        map.put("need_num", needCountValue);
        map.put("win_num", winCount);
        map.put("lose_num", defCount);
        // The star fields repeat the current and target dan ids.
        map.put("star_start", curDanId);
        map.put("star_end", aimDanId);
        map.put("inscription", inscription);
        map.put("hero_num", heroNum);
        ApiClient.getInstance().request(this, ApiUrls.publisherCalculateUrl, map, handler, 3, false, "", true);
    }

    /**
     * Routes every clickable row by view id. Pickers that depend on data that has not arrived, or
     * on an earlier choice, show a toast instead of opening.
     */
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_order_servers:
                if (serverList == null || serverList.size() == 0) {
                    ToastUtils.toastShort("数据加载中,请稍后!");
                    return;
                }
                openServerPicker();
                break;
            case R.id.ll_order_type:
                CommonUtils.isSoftShowing(this);
                WheelPickers.showWheelDaiType();
                break;
            case R.id.ll_order_rank_type:
                CommonUtils.isSoftShowing(this);
                WheelPickers.showWheelRankType();
                break;
            case R.id.ll_order_cur_dan:
                CommonUtils.isSoftShowing(this);
                if (StringUtils.isNull(daiType)) {
                    ToastUtils.toastShort("请先选择代练类型");
                    return;
                }
                if (curDanList == null || curDanList.size() == 0) {
                    ToastUtils.toastShort("数据加载中,请稍后!");
                    return;
                }
                openCurDanPicker();
                break;
            case R.id.ll_order_aim_dan:
                CommonUtils.isSoftShowing(this);
                if (StringUtils.isNull(daiType)) {
                    ToastUtils.toastShort("请先选择代练类型");
                    return;
                }
                if (aimDanList == null || aimDanList.size() == 0) {
                    ToastUtils.toastShort("数据加载中,请稍后!");
                    return;
                }
                openAimDanPicker();
                break;
            case R.id.ll_order_last_dan:
                CommonUtils.isSoftShowing(this);
                WheelPickers.showWheelLastDan();
                break;
            case R.id.ll_order_need_count:
                CommonUtils.isSoftShowing(this);
                WheelPickers.showWheelNeedCount();
                break;
            // The win and loss wheels are built only when a current dan is picked, so both rows
            // require curDanId first.
            case R.id.ll_order_cur_win:
                if (StringUtils.isNull(curDanId)) {
                    ToastUtils.toastShort("请先选择当前段位");
                    return;
                }
                CommonUtils.isSoftShowing(this);
                WheelPickers.showWheelWinCount();
                break;
            case R.id.ll_order_cur_def:
                if (StringUtils.isNull(curDanId)) {
                    ToastUtils.toastShort("请先选择当前段位");
                    return;
                }
                CommonUtils.isSoftShowing(this);
                WheelPickers.showWheelDefCount();
                break;
            case R.id.btn_sure:
                // A second tap in quick succession is ignored, so the next screen is not opened
                // twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (priceInfo != null) {
                    // For game "2", the inscription and hero count are read from the fields at
                    // confirm time. Only an empty inscription blocks the step, and break leaves
                    // without opening the next screen.
                    if ("2".equals(gameId)) {
                        inscription = ed_order_inscription.getText().toString().trim();
                        heroNum = ed_order_hero_num.getText().toString().trim();
                        if (StringUtils.isNull(inscription)) {
                            ToastUtils.toastShort("请完善未填写内容，方可进行下一步操作");
                            break;
                        }
                    }

                    // The price reply is passed on as a JSON string together with the game, server
                    // and the two typed values.
                    Intent intent = new Intent(this, PubStandardOrderActivity.class);
                    intent.putExtra("object", priceInfo.toJSONString());
                    intent.putExtra("game_id", gameId);
                    intent.putExtra("game_name", gameName);
                    intent.putExtra("server_code", serverCode);
                    intent.putExtra("inscription", inscription);
                    intent.putExtra("hero_num", heroNum);
                    startActivity(intent);
                } else {
                    ToastUtils.toastShort("请完善未填写内容，方可进行下一步操作");
                }
                break;
        }
    }


    /**
     * 订单条件
     */
    public void getPubCondition() {
        Map<String, String> map = new HashMap<>();
        map.put("game_id", gameId);
        ApiClient.getInstance().request(this, ApiUrls.publisherConditionUrl, map, handler, 2,
                true, "", true);
    }

    /**
     * 跳到下一步
     */
    public void goNext() {
        // The server is the one field checked without a visibility condition.
        if (StringUtils.isNull(serverCode)) {
            openServerPicker();
        } else if (StringUtils.isNull(daiType)) {
            CommonUtils.isSoftShowing(this);
            WheelPickers.showWheelDaiType();
        } else if (ll_order_rank_type.getVisibility() == View.VISIBLE && StringUtils.isNull(teamType)) {
            CommonUtils.isSoftShowing(this);
            WheelPickers.showWheelRankType();
        } else if (ll_order_cur_dan.getVisibility() == View.VISIBLE && StringUtils.isNull(curDanId)) {
            openCurDanPicker();
        } else if (ll_order_aim_dan.getVisibility() == View.VISIBLE && StringUtils.isNull(aimDanId)) {
            openAimDanPicker();
        } else if (ll_cur_point.getVisibility() == View.VISIBLE && StringUtils.isNull(curPoint)) {
            focusAndShowKeyboard(ed_order_cur_point);
        } else if (ll_type_location.getVisibility() == View.VISIBLE && StringUtils.isNull(lastDanId)) {
            CommonUtils.isSoftShowing(this);
            WheelPickers.showWheelLastDan();
        } else if (ll_type_location.getVisibility() == View.VISIBLE && StringUtils.isNull(needCountValue)) {
            CommonUtils.isSoftShowing(this);
            WheelPickers.showWheelNeedCount();
        } else if (ll_type_promotion.getVisibility() == View.VISIBLE && StringUtils.isNull(winCount)) {
            CommonUtils.isSoftShowing(this);
            WheelPickers.showWheelWinCount();
        } else if (ll_type_promotion.getVisibility() == View.VISIBLE && StringUtils.isNull(defCount)) {
            CommonUtils.isSoftShowing(this);
            WheelPickers.showWheelDefCount();
        } else if (ll_inscription.getVisibility() == View.VISIBLE && StringUtils.isNull(inscription)) {
            focusAndShowKeyboard(ed_order_inscription);
        } else if (ll_hero_num.getVisibility() == View.VISIBLE && StringUtils.isNull(heroNum)) {
            focusAndShowKeyboard(ed_order_hero_num);
        }
    }


    /**
     * 根据订单条件初始化服务器、排位类型及代练类型的选择项
     *
     * @param object 订单条件数据
     */
    private void applyOrderOptions(JSONObject object) {

        serverList.clear();
        serverList.addAll(JsonUtils.getJsonArray(object, "servers"));

        if ("1".equals(gameId)) {
            rankTypeList.clear();
            rankTypeList.addAll(JsonUtils.getJsonArray(object, "team_types"));
            WheelPickers.initWheelRankType(rankTypeList, StandardOrderActivity.this, new WheelPickers.OnSingleSelectListener() {
                @Override
                public void onSelect(String text, String id, int position) {
                    teamType = id;
                    tv_order_rank_type.setText(text);
                    calculateOrder();
                    goNext();
                }
            });
        }
        daiTypeList.clear();
        daiTypeList.addAll(JsonUtils.getJsonArray(object, "types"));
        WheelPickers.initWheelDaiType(daiTypeList, StandardOrderActivity.this, new WheelPickers.OnSingleSelectListener() {
            @Override
            public void onSelect(String text, String id, int position) {
                daiType = id;
                tv_order_dailian_type.setText(text);
                // The label is updated first, and a repeat of the same type then keeps everything
                // already entered.
                if (daiType.equals(lastDaiType)) return;
                else lastDaiType = daiType;
                // Switching type clears every dependent field, but the server and rank type stay.
                clearInputFields();
                // The wheel was built from daiTypeList, so its position indexes this same list.
                JSONObject currentDaiType = daiTypeList.getJSONObject(position);
                if ("others".equals(id)) {
                    startActivityWithExtras(PubOrderActivity.class, "game_id", gameId, "game_name", gameName);
                    finish();
                    return;
                }
                // Upgrade shows the current-dan row and the win/loss row; the win and loss wheels
                // are built later, once a current dan is picked.
                if ("upgrade".equals(id)) {
                    ll_order_cur_dan.setVisibility(View.GONE);
                    ll_order_aim_dan.setVisibility(View.GONE);
                    ll_cur_point.setVisibility(View.GONE);

                    ll_order_cur_dan.setVisibility(View.VISIBLE);
                    ll_type_location.setVisibility(View.GONE);
                    ll_type_promotion.setVisibility(View.VISIBLE);

                    curDanList.clear();
                    curDanList.addAll(currentDaiType.getJSONArray("dans"));
                } else if ("position".equals(id)) {
                    ll_order_cur_dan.setVisibility(View.GONE);
                    ll_order_aim_dan.setVisibility(View.GONE);
                    ll_cur_point.setVisibility(View.GONE);

                    ll_order_cur_dan.setVisibility(View.GONE);
                    ll_type_location.setVisibility(View.VISIBLE);
                    ll_type_promotion.setVisibility(View.GONE);

                    lastDanList.clear();
                    lastDanList.addAll(currentDaiType.getJSONArray("dans"));

                    WheelPickers.initWheelLastDan(lastDanList, StandardOrderActivity.this, new WheelPickers.OnSingleSelectListener() {
                        @Override
                        public void onSelect(String text, String id, int position) {
                            lastDanId = id;
                            tv_order_last_dan.setText(text);
                            calculateOrder();
                            goNext();
                        }
                    });


                    needCountList.clear();
                    needCountList.addAll(currentDaiType.getJSONArray("nums"));
                    WheelPickers.initWheelNeedCount(needCountList, StandardOrderActivity.this, new WheelPickers.OnSingleSelectListener() {
                        @Override
                        public void onSelect(String text, String id, int position) {
                            needCountValue = id;
                            tv_order_need_count.setText(text);
                            calculateOrder();
                            goNext();
                        }
                    });
                } else if ("rank".equals(id)) {
                    ll_order_cur_dan.setVisibility(View.VISIBLE);
                    ll_order_aim_dan.setVisibility(View.VISIBLE);
                    ll_type_location.setVisibility(View.GONE);
                    ll_type_promotion.setVisibility(View.GONE);
                    if ("1".equals(gameId)) {
                        ll_cur_point.setVisibility(View.VISIBLE);
                        ll_hero_num.setVisibility(View.GONE);
                        ll_inscription.setVisibility(View.GONE);

                    } else if ("2".equals(gameId)) {
                        ll_cur_point.setVisibility(View.GONE);
                        ll_hero_num.setVisibility(View.VISIBLE);
                        ll_inscription.setVisibility(View.VISIBLE);
                    }

                    curDanList.clear();
                    curDanList.addAll(currentDaiType.getJSONArray("dans"));
                    aimDanList.clear();
                    aimDanList.addAll(currentDaiType.getJSONArray("end_dans"));

                } else {
                    // An unknown type id leaves the rows as they were and does not advance.
                    return;
                }

                goNext();


            }
        });
    }

    /**
     * Keeps curPoint and inscription in step with their fields as the user types.
     */
    public void initInputWatchers() {
        //当前段位分数
        ed_order_cur_point.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that is not a number leaves number at 0 and is kept. For example, "85" is
                // kept, while "101" is cleared. Clearing calls setText, which runs this watcher
                // again with empty text.
                curPoint = ed_order_cur_point.getText().toString().trim();
                int number = 0;
                try {
                    number = Integer.parseInt(curPoint);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (number > 100) {
                    ed_order_cur_point.setText("");
                    curPoint = "";
                }
                calculateOrder();
            }
        });
        // Unlike the point field, the inscription caps at 150 and does not recalculate, because
        // the price request does not depend on it.
        ed_order_inscription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                inscription = ed_order_inscription.getText().toString().trim();
                int number = 0;
                try {
                    number = Integer.parseInt(inscription);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (number > 150) {
                    ed_order_inscription.setText("");
                    inscription = "";
                }

            }
        });
    }
}
