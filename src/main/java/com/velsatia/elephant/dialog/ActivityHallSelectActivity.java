/*
 * A full-screen filter panel for the hall lets the user pick a service type, a price range, a
 * start and end dan, and a kf rate. readIntentData loads the option source ("init_data") and the
 * current choice ("object_select") from the intent. initViews then builds a grid per option,
 * preselecting the cells that match that choice. Each grid tap writes its value into a string
 * field. Confirm packs those fields into a JSON object, posts it as an "event_bus_hall_select"
 * EventBus event and closes. Price works in two modes: a preset range (id1/id2), or custom typed
 * bounds when editMode is true.
 */
package com.velsatia.elephant.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.CircleGridAdapter;
import com.velsatia.elephant.adapter.PriceRangeAdapter;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.bean.TypedValue;
import com.velsatia.elephant.config.SelectOptions;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.StatusBarUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.widget.MyGridView;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

/**
 * 大厅选择弹窗
 */
public class ActivityHallSelectActivity extends BaseActivity {
    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    @BindView(R.id.ll_dans)
    LinearLayout ll_dans;
    @BindView(R.id.gridView_type)
    MyGridView gridView_type;
    @BindView(R.id.gridView_price)
    MyGridView gridView_price;
    @BindView(R.id.gridView_dan_start)
    MyGridView gridView_dan_start;
    @BindView(R.id.gridView_dan_end)
    MyGridView gridView_dan_end;
    @BindView(R.id.gridView_kf)
    MyGridView gridView_kf;
    /**
     * typeAdapter and both dan adapters are created only when their sections have data, so they
     * stay null when the section is hidden.
     */
    private CircleGridAdapter typeAdapter;
    private PriceRangeAdapter priceAdapter;
    private CircleGridAdapter kfAdapter;
    private CircleGridAdapter danStartAdapter;
    private CircleGridAdapter danEndAdapter;

    /**
     * Hold typed custom bounds, which are copied into priceStart/priceEnd only on confirm while
     * editMode is true.
     */
    private String startPriceInput = "";
    private String endPriceInput = "";
    private boolean editMode = false;//默认不是编辑模式
    /**
     * typeList and danList get a leading "不限" entry with an empty id or key, so picking it yields
     * "" — the same value tv_clear sets.
     */
    private JSONArray typeList = new JSONArray();
    private JSONArray priceList = new JSONArray();
    private JSONArray kfList = new JSONArray();
    private JSONArray danList = new JSONArray();

    private String dailianType = ""; //当前选择的代练类型
    private String priceStart = "0";    //当前选择的最低价格
    private String priceEnd = "";         //当前选择的最高价格
    private String danStart = "";      //起始段位
    private String danEnd = "";        //结束段位
    private String kfRate = "";

    /**
     * selectObject is the incoming selection. initData supplies the "types" and "dans" option
     * arrays.
     */
    private JSONObject selectObject = new JSONObject();
    private JSONObject initData = new JSONObject();

    private Handler handler = new WeakHandler(this);

    /**
     * Holds the activity only weakly so queued messages do not keep a destroyed activity alive. A
     * message is forwarded only while the activity is still reachable.
     */
    private static class WeakHandler extends Handler {
        WeakReference<ActivityHallSelectActivity> activityRef;

        public WeakHandler(ActivityHallSelectActivity activity) {
            activityRef = new WeakReference<ActivityHallSelectActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ActivityHallSelectActivity activity = activityRef.get();
            if (activity != null) {
                activity.dispatchMessage(msg);
            }
        }
    }

    private void dispatchMessage(Message msg) {
        int typeCode = msg.what;
    }

    /**
     * Must run before initViews, which matches these values against the option lists to choose
     * default cells.
     */
    private void readIntentData() {
        initData = JsonUtils.parseJsonObject(CommonUtils.getIntentString(getIntent(), "init_data"));
        selectObject = JsonUtils.parseJsonObject(CommonUtils.getIntentString(getIntent(), "object_select"));
        editMode = JsonUtils.getJsonBoolean(selectObject, "is_edit", false);
        dailianType = JsonUtils.getJsonString(selectObject, "dailian_type");//当前选中的选择
        danStart = JsonUtils.getJsonString(selectObject, "dan_start");//当前选中的选择
        danEnd = JsonUtils.getJsonString(selectObject, "dan_end");//当前选中的选择
        priceStart = JsonUtils.getJsonString(selectObject, "price_start");//当前选中的选择
        priceEnd = JsonUtils.getJsonString(selectObject, "price_end");//当前选中的选择
        // Outside edit mode an empty start price becomes "0". In edit mode the saved bounds seed
        // the custom inputs, so confirming without changes sends them back unchanged.
        if (!editMode) {
            priceStart = StringUtils.isNull(priceStart) ? "0" : priceStart;
        } else {
            startPriceInput = priceStart;
            endPriceInput = priceEnd;
        }
        kfRate = JsonUtils.getJsonString(selectObject, "kf_rate");//当前选中的选择
    }

    private void initViews() {
        JSONObject anyTypeItem = new JSONObject();
        anyTypeItem.put("id", "");
        anyTypeItem.put("title", "不限");

        JSONObject danObj = new JSONObject();
        danObj.put("key", "");
        danObj.put("value", "不限");

        //代练类型选择处理
        JSONArray helpTypeList = JsonUtils.getJsonArray(initData, "types");
        // With no types the section is hidden and typeAdapter stays null. tv_clear guards on
        // typeList being empty for this reason.
        if (helpTypeList.size() == 0) {
            ll_type.setVisibility(View.GONE);
        } else {
            ll_type.setVisibility(View.VISIBLE);
            typeList.clear();
            typeList.add(anyTypeItem);
            typeList.addAll(helpTypeList);
            typeAdapter = new CircleGridAdapter(this, typeList, "title");
            gridView_type.setAdapter(typeAdapter);
            gridView_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    JSONObject jsonObject = JsonUtils.getJsonObject(typeList, position);
                    dailianType = JsonUtils.getJsonString(jsonObject, "id");
                    typeAdapter.setSeclection(position);
                }
            });
            // The first item whose id equals dailianType wins, falling back to 0, the "不限" item.
            // For example, dailianType "" selects index 0.
            int defaultSelect = 0;
            for (int i = 0; i < typeList.size(); i++) {
                JSONObject jsonObject = JsonUtils.getJsonObject(typeList, i);
                if (JsonUtils.getJsonString(jsonObject, "id").equals(dailianType)) {
                    defaultSelect = i;
                    break;
                }
            }
            typeAdapter.setSeclection(defaultSelect);
        }

        //价格选择处理
        priceList.clear();
        priceList.addAll(JSONArray.parseArray(SelectOptions.PRICE_RANGES));
        priceAdapter = new PriceRangeAdapter(ActivityHallSelectActivity.this, priceList, "price");
        gridView_price.setAdapter(priceAdapter);
        // In edit mode the adapter shows the typed bounds. Otherwise the scan has no break, so the
        // last preset whose id1 and id2 both match is selected, and 0 is used when none match.
        if (editMode) {
            priceAdapter.setEditPrice(priceStart, priceEnd);
        } else {
            int defaultSelect = 0;
            for (int i = 0; i < priceList.size(); i++) {
                JSONObject jsonObject = JsonUtils.getJsonObject(priceList, i);
                if (priceStart.equals(JsonUtils.getJsonString(jsonObject, "id1"))
                        && priceEnd.equals(JsonUtils.getJsonString(jsonObject, "id2"))) {
                    defaultSelect = i;
                }
            }
            priceAdapter.setSeclection(defaultSelect);
        }
        // Typing in either custom box switches to edit mode and blanks the preset values, so the
        // typed pair is what confirm sends.
        priceAdapter.setOnEditPriceListener(new PriceRangeAdapter.OnEditPriceListener() {
            @Override
            public void setStartPrice(String price) {
                editMode = true;
                startPriceInput = price;
                priceStart = "";
                priceEnd = "";
            }

            @Override
            public void setEndPrice(String price) {
                editMode = true;
                endPriceInput = price;
                priceStart = "";
                priceEnd = "";
            }
        });
        gridView_price.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, with 8 entries positions 0–5 are presets and taps on 6 and 7 are
                // ignored here. Choosing a preset leaves edit mode and discards any typed text.
                if (position < priceList.size() - 2) { //最后两个是自定义的输入框
                    editMode = false;
                    startPriceInput = "";
                    endPriceInput = "";

                    JSONObject jsonObject = JsonUtils.getJsonObject(priceList, position);
                    priceStart = jsonObject.getString("id1");
                    priceEnd = jsonObject.getString("id2");
                    priceAdapter.setSeclection(position);
                    priceAdapter.notifyDataSetChanged();
                }
            }
        });

        //段位选择处理
        JSONArray danArray = JsonUtils.getJsonArray(initData, "dans");
        if (danArray.size() == 0) {
            ll_dans.setVisibility(View.GONE);
        } else {
            ll_dans.setVisibility(View.VISIBLE);
            danList.clear();
            danList.add(danObj);
            danList.addAll(danArray);
            // Start and end grids share danList but keep separate adapters, so each selection is
            // tracked on its own.
            danStartAdapter = new CircleGridAdapter(this, danList, "value");
            gridView_dan_start.setAdapter(danStartAdapter);
            gridView_dan_start.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    JSONObject jsonObject = JsonUtils.getJsonObject(danList, position);
                    danStart = jsonObject.getString("key");
                    danStartAdapter.setSeclection(position);
                    danStartAdapter.notifyDataSetChanged();
                }
            });
            danEndAdapter = new CircleGridAdapter(this, danList, "value");
            gridView_dan_end.setAdapter(danEndAdapter);
            gridView_dan_end.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    JSONObject jsonObject = JsonUtils.getJsonObject(danList, position);
                    danEnd = jsonObject.getString("key");
                    danEndAdapter.setSeclection(position);
                    danEndAdapter.notifyDataSetChanged();
                }
            });
            // No break in this scan, so the last matching key wins for each end. An unmatched key
            // leaves index 0.
            int danStartIndex = 0;
            int danEndIndex = 0;
            for (int i = 0; i < danList.size(); i++) {
                JSONObject jsonObject = JsonUtils.getJsonObject(danList, i);
                if (JsonUtils.getJsonString(jsonObject, "key").equals(danStart)) {
                    danStartIndex = i;
                }
                if (JsonUtils.getJsonString(jsonObject, "key").equals(danEnd)) {
                    danEndIndex = i;
                }
            }
            danStartAdapter.setSeclection(danStartIndex);
            danEndAdapter.setSeclection(danEndIndex);
        }

        //kf_rate选择处理
        kfList.clear();
        kfList.addAll(JSONArray.parseArray(SelectOptions.DISCOUNT_RATES));
        // Options come from DISCOUNT_RATES and are matched by "key_code". The first match breaks
        // the scan, and 0 is the fallback.
        kfAdapter = new CircleGridAdapter(ActivityHallSelectActivity.this, kfList);
        gridView_kf.setAdapter(kfAdapter);
        int kfRateIndex = 0;
        for (int i = 0; i < kfList.size(); i++) {
            JSONObject jsonObject = JsonUtils.getJsonObject(kfList, i);
            if (JsonUtils.getJsonString(jsonObject, "key_code").equals(kfRate)) {
                kfRateIndex = i;
                break;
            }
        }
        kfAdapter.setSeclection(kfRateIndex);
        gridView_kf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                kfRate = kfList.getJSONObject(position).getString("key_code");
                kfAdapter.setSeclection(position);
                kfAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * ll_dismiss falls through to finish without posting a result. tv_clear returns early so the
     * panel stays open. Unknown ids return without closing.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_dismiss:
                break;
            case R.id.tv_clear:
                dailianType = "";
                priceStart = "";
                priceEnd = "";
                danStart = "";
                danEnd = "";
                kfRate = "";
                // Both checks stand in for null checks, since each list is empty exactly when its
                // adapter was never built.
                if (typeList.size() != 0) {
                    typeAdapter.setSeclection(0);
                }
                if (danList.size() != 0) {
                    danStartAdapter.setSeclection(0);
                    danEndAdapter.setSeclection(0);
                }
                // After a clear the price grid shows its first cell, but priceStart is "" and
                // editMode is false, so confirm sends empty bounds.
                priceAdapter.setSeclection(0);
                kfAdapter.setSeclection(0);
                editMode = false;
                return;
            case R.id.tv_sure:
                if (editMode) {
                    priceStart = startPriceInput;
                    priceEnd = endPriceInput;
                }
                // The keys mirror those read in readIntentData, so this result has the same shape
                // as the incoming "object_select".
                JSONObject intentObj = new JSONObject();
                intentObj.put("is_edit", editMode);
                intentObj.put("dailian_type", dailianType);
                intentObj.put("price_start", priceStart);
                intentObj.put("price_end", priceEnd);
                intentObj.put("dan_start", danStart);
                intentObj.put("dan_end", danEnd);
                intentObj.put("kf_rate", kfRate);
                EventBus.getDefault().post(new TypedValue("event_bus_hall_select", intentObj));
                break;
            default:
                return;
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the slide-out-right animation for this screen, paired with the silent bottom
        // animation for the screen revealed underneath.
        overridePendingTransition(R.anim.animal_activity_bottom_silent, R.anim.out_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hall_select);
        StatusBarUtils.transparencyBar(this);
        readIntentData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and callback for this handler.
        handler.removeCallbacksAndMessages(null);
    }
}
