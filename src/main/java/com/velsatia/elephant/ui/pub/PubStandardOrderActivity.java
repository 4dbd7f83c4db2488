/*
 * Collects the details of a game order from JSON passed in the intent, lets the user adjust price,
 * time and surcharge options, validates the form, and submits it to the server before opening
 * HandleOrderActivity. initData fills the views from the intent and from the order's "rate"
 * object. The option rows flip boolean flags and call updatePriceAdd or updateTimeAdd, which
 * recompute priceAdd and timeAdd and then rebuild the shown title through updateOrderTitle. Price
 * and time edits come back from PubEditMoneyActivity as an EventBus event that replaces
 * currentPrice and currentTime. On confirm, click copies the inputs into fields, validates them,
 * may warn about a below-reference price, checks the pay password and sends requestPublishCheck;
 * replies arrive through a weakly held Handler.
 */
package com.velsatia.elephant.ui.pub;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.bean.TypedValue;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.dialog.GroupPubDialog;
import com.velsatia.elephant.dialog.PayPasswordDialog2;
import com.velsatia.elephant.dialog.ToastDialog;
import com.velsatia.elephant.dialog.WarmingPubPriceDialog;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.ui.order.HandleOrderActivity;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.InputUtils;
import com.velsatia.elephant.utils.InputValidator;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PubStandardOrderActivity extends BaseActivity {

    @BindView(R.id.tv_pub_order_title)
    TextView tv_pub_order_title;

    @BindView(R.id.tv_pub_service_code)
    TextView tv_pub_service_code;

    @BindView(R.id.ed_pub_order_safeprice)
    EditText ed_pub_order_safeprice;

    @BindView(R.id.ed_pub_order_speedprice)
    EditText ed_pub_order_speedprice;

    @BindView(R.id.ed_pub_game_account)
    EditText ed_pub_game_account;

    @BindView(R.id.ed_pub_game_pw)
    EditText ed_pub_game_pw;

    @BindView(R.id.ed_pub_game_actor)
    EditText ed_pub_game_actor;

    @BindView(R.id.ed_pub_require)
    EditText ed_pub_require;

    @BindView(R.id.ed_pub_order_mobile)
    EditText ed_pub_order_mobile;

    @BindView(R.id.ed_pub_order_QQ)
    EditText ed_pub_order_QQ;

    @BindView(R.id.ed_pub_check_mobile)
    EditText ed_pub_check_mobile;

    @BindView(R.id.tv_pub_order_price)
    TextView tv_pub_order_price;

    @BindView(R.id.tv_pub_order_time)
    TextView tv_pub_order_time;

    @BindView(R.id.tv_pub_order_group)
    TextView tv_pub_order_group;

    @BindView(R.id.ll_order_set_price)
    LinearLayout ll_order_set_price;

    @BindView(R.id.radiobutton_private)
    RadioButton radiobutton_private;

    @BindView(R.id.radiobutton_public)
    RadioButton radiobutton_public;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    @BindView(R.id.tv_price_title)
    TextView tv_price_title;

    @BindView(R.id.tv_order_status_desc)
    TextView tv_order_status_desc;

    @BindView(R.id.tv_order_youzhi_price)
    TextView tv_order_youzhi_price;

    @BindView(R.id.tv_pub_price_add)
    TextView tv_pub_price_add;

    @BindView(R.id.tv_pub_time_add)
    TextView tv_pub_time_add;

    @BindView(R.id.iv_check_score_small)
    ImageView iv_check_score_small;

    @BindView(R.id.iv_check_score_big)
    ImageView iv_check_score_big;

    @BindView(R.id.iv_check_zdyx)
    ImageView iv_check_zdyx;

    @BindView(R.id.tv_score_small_desc)
    TextView tv_score_small_desc;

    @BindView(R.id.tv_score_big_desc)
    TextView tv_score_big_desc;

    @BindView(R.id.tv_caijue_desc)
    TextView tv_caijue_desc;

    @BindView(R.id.tv_chenmi_desc)
    TextView tv_chenmi_desc;

    @BindView(R.id.tv_zdyx_desc)
    TextView tv_zdyx_desc;

    @BindView(R.id.ll_score)
    LinearLayout ll_score;

    @BindView(R.id.iv_check_caijue)
    ImageView iv_check_caijue;

    @BindView(R.id.iv_check_chenmi)
    ImageView iv_check_chenmi;

    @BindView(R.id.ll_caijue)
    LinearLayout ll_caijue;

    @BindView(R.id.ll_chenmi)
    LinearLayout ll_chenmi;

    @BindView(R.id.ed_pub_zdyx)
    EditText ed_pub_zdyx;

    /**
     * The String fields below are snapshots taken from the inputs when the confirm button is
     * pressed. requestPublishCheck and buildOrderJson read these fields, not the live views.
     */
    private String orderContent = "";
    private String orderTitle = "";

    private String inscription = "";//铭文等级
    private String teamDesc = "";
    private String heroNum = "";//英雄数量

    /**
     * The reference values come from the intent JSON and never change after initData. The current
     * values start equal to them and change through onEvent, the set-price row, or the low-price
     * warning dialog.
     */
    private String referencePrice = "";
    private String referenceTime = "";

    private String currentPrice = "";
    private String currentTime = "";

    /**
     * Both are recomputed from scratch on every option toggle. Submitted totals are currentPrice
     * plus priceAdd and currentTime plus timeAdd.
     */
    private double priceAdd = 0;//加分加价
    private double timeAdd = 0;//加时时间

    private String serverCode = "";
    /**
     * Fixed prefix of the displayed order title, built once in initData from gameId;
     * updateOrderTitle appends the option tags to it.
     */
    private String titleBase = "";

    private String gameName = "";
    private String gameId = "";
    private String safeMoney = "";
    private String speedMoney = "";
    private String gameAccount = "";
    private String gamePassword = "";
    private String gameActor = "";
    private String zdyxValue = "";

    private String orderMobile = "";
    private String orderQq = "";
    private String validateMobile = "";

    /**
     * Either "public" or "user". The radio listener and the confirm validation compare against
     * these exact strings.
     */
    private String publishType = "public";
    /**
     * Set only by the group dialog's confirm callback and cleared by resetPublishValue; it is
     * required when publishType is "user".
     */
    private String publishValue = "";

    /**
     * These rate strings are read from the order's "rate" object in initData and are parsed as
     * numbers only when a total is recomputed.
     */
    private String scoreSmallRate;//小加分加价比
    private String scoreBigRate;//大加分加价比
    private String caijueHours;//裁决之镰加时
    private String chenmiHours;//防沉迷加时
    private String zdyxRate;//指定英雄加价比
    private String minRate;//最小售价占reference_price的百分比

    /**
     * Created at the end of initData, so it is only used from later clicks, after it exists.
     */
    private GroupPubDialog groupDialog;


    private JSONObject orderJson;
    /**
     * A static nested class with a WeakReference lets pending network replies be delivered without
     * the Handler keeping a destroyed activity alive; replies that arrive after the activity is
     * collected are silently dropped.
     */
    private Handler handler = new ActivityHandler(this);
    private static class ActivityHandler extends Handler {
        WeakReference<PubStandardOrderActivity> activityRef;
        public ActivityHandler(PubStandardOrderActivity activity) { activityRef = new WeakReference(activity); }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reference may already be cleared if the activity was garbage-collected; in that
            // case the message is ignored.
            PubStandardOrderActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleResponse(msg);
            }
        }
    }
    /**
     * Dispatches server replies by msg.what and expects msg.obj to be the parsed JSONObject. A
     * status of 0 means success; any other status shows the server's "message" as a toast.
     */
    private void handleResponse(Message msg) {
        JSONObject json;
        switch (msg.what) {
            case 2148:
                json = (JSONObject) msg.obj;
                if (json.getInteger("status") == 0) {
                    // 接口返回的默认代练要求
                    JSONObject data = JsonUtils.getJsonObject(json, "data");
                    // Replaces whatever requirement text was in the field with the default text
                    // from the reply's data object.
                    ed_pub_require.setText(data.getString("order_content"));
                }
                else {
                    ToastUtils.toastShort(json.getString("message"));
                }
                break;
            case 2149:
                json = (JSONObject) msg.obj;
                if (json.getInteger("status") == 0) {
                    // Success of the publish check is what moves the flow on to
                    // HandleOrderActivity.
                    goNextActivity();
                }
                else {
                    ToastUtils.toastShort(json.getString("message"));
                }
                break;
        }
    }

    /**
     * Option flags toggled by the rows in click. The two score flags are kept mutually exclusive
     * there, while the rest are independent.
     */
    private boolean scoreSmallChecked = false;
    private boolean scoreBigChecked = false;
    private boolean caijueChecked = false;
    private boolean chenmiChecked = false;
    private boolean zdyxChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pub_standard_order);
        // The guard avoids registering twice, which EventBus rejects with an exception;
        // registration is needed to receive the edit_pub_money event in onEvent.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the EventBus does not keep delivering events to, or holding, the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Populates every view and field from the intent. It must run after setContentView because it
     * writes to bound views and reads the order JSON the rest of the screen depends on.
     */
    private void initData() {
        orderJson = JsonUtils.parseJsonObject(CommonUtils.getIntentString(getIntent(), "object"));
        // Without the order JSON nothing on this screen can be filled, so the activity closes
        // immediately.
        if (orderJson == null) {
            finish();
            return;
        }

        gameId = CommonUtils.getIntentString(getIntent(), "game_id");
        serverCode = CommonUtils.getIntentString(getIntent(), "server_code");
        gameName = CommonUtils.getIntentString(getIntent(), "game_name");
        inscription = CommonUtils.getIntentString(getIntent(), "inscription");
        heroNum = CommonUtils.getIntentString(getIntent(), "hero_num");

        setTitleText(gameName + "代练");

        tv_pub_service_code.setText(orderJson.getString("server_title"));

        teamDesc = JsonUtils.getJsonString(orderJson, "team_desc");

        // Game id "1" shows the score rows and the caijue row and prefixes the title with the team
        // description; "2" hides the score rows, shows chenmi and adds inscription and an optional
        // hero count. Any other id leaves titleBase empty and the three panels as laid out.
        if ("1".equals(gameId)) {
            ll_score.setVisibility(View.VISIBLE);
            titleBase = "【" + teamDesc + "】 " + orderJson.getString("order_title");

            ll_chenmi.setVisibility(View.GONE);
            ll_caijue.setVisibility(View.VISIBLE);

        } else if ("2".equals(gameId)) {
            ll_score.setVisibility(View.GONE);
            titleBase = orderJson.getString("order_title") + " 铭文等级:" + inscription +
                    (StringUtils.isNull(heroNum) ? "" : " 英雄数量:" + heroNum);

            ll_chenmi.setVisibility(View.VISIBLE);
            ll_caijue.setVisibility(View.GONE);
        }
        tv_pub_order_title.setText(titleBase);

        referencePrice = orderJson.getString("reference_price");
        // The screen starts at the reference price, so updatePriceTitle's below-reference branch
        // is not shown until the user lowers the price.
        currentPrice = referencePrice;
        tv_pub_order_price.setText(CommonUtils.getRMB() + referencePrice);
        tv_order_youzhi_price.setText(referencePrice + "元");

        referenceTime = orderJson.getString("reference_time");
        currentTime = referenceTime;
        tv_pub_order_time.setText(referenceTime + "小时");

        ed_pub_order_safeprice.setText(orderJson.getString("safe_money"));
        ed_pub_order_speedprice.setText(orderJson.getString("speed_money"));

        // The rate values are kept as strings for later arithmetic and are also shown in the
        // option labels, so a label reads the same number that is later used to compute the
        // surcharge.
        JSONObject rateObj = JsonUtils.getJsonObject(orderJson, "rate");
        scoreSmallRate = JsonUtils.getJsonString(rateObj, "qwbf");
        tv_score_small_desc.setText("加分少 轻微补分（加价" + scoreSmallRate + "%）");
        scoreBigRate = JsonUtils.getJsonString(rateObj, "yzbf");
        tv_score_big_desc.setText("扣分多 加分少 严重补分（加价" + scoreBigRate + "%）");
        caijueHours = JsonUtils.getJsonString(rateObj, "cjzl");
        tv_caijue_desc.setText("有裁决之镰（加时" + caijueHours + "小时）");
        chenmiHours = JsonUtils.getJsonString(rateObj, "fcm");
        tv_chenmi_desc.setText("有防沉迷（加时" + chenmiHours + "小时)");
        zdyxRate = JsonUtils.getJsonString(rateObj, "zdyx");
        tv_zdyx_desc.setText("（加价" + zdyxRate + "%）");

        // Percentage of the reference price used as the lowest price PubEditMoneyActivity may
        // accept; see the iv_edit_money case in click.
        minRate = JsonUtils.getJsonString(rateObj, "min");

        ed_pub_zdyx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The title only includes the zdyx text while that option is checked, so edits
                // made while unchecked do not touch the title.
                if (zdyxChecked) updateOrderTitle();
            }
        });

        getServerCode();

        // Checked before the listener is attached, so this initial selection does not trigger
        // resetPublishValue or open the group dialog.
        radiobutton_public.setChecked(true);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 获取用户单击的RadioButton
                RadioButton radioButton = (RadioButton) findViewById(checkedId);
                // The branch is chosen by the button's displayed text, so the layout labels must
                // stay exactly "公共" and "私有" for the mode to switch.
                if (radioButton.getText().toString().equals("公共")) {
                    publishType = "public";
                    // Going back to public clears any chosen recipient so a stale publish_value is
                    // never sent with a public order.
                    resetPublishValue();
                } else if (radioButton.getText().toString().equals("私有")) {
                    publishType = "user";
                    groupDialog.show();
                }
            }
        });

        // Prefills contact fields from locally stored user info; the user can still edit them
        // before submitting.
        ed_pub_order_QQ.setText(AppLocalStore.getUserInfo(this, "qq"));
        ed_pub_order_mobile.setText(AppLocalStore.getUserInfo(this, "mobile"));

        InputUtils.checkPriceNumber(ed_pub_order_speedprice, ed_pub_order_safeprice);

        groupDialog = new GroupPubDialog(this, null);
        // The confirm callback shows the group name but stores only the user name in publishValue,
        // which is what gets submitted.
        if (groupDialog != null) groupDialog.setmOnConfirmListener(new GroupPubDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String groupName, String userName) {
                tv_pub_order_group.setText(groupName);
                publishValue = userName;
            }
        });
    }

    /**
     * Clears the chosen recipient from the field, the label and the dialog's own selection.
     */
    private void resetPublishValue() {
        publishValue = "";
        tv_pub_order_group.setText("");
        if (groupDialog != null) groupDialog.clearAll();
    }

    /**
     * When stored info says no pay password is set ("0"), only the password dialog is shown and
     * nothing is submitted; any other value goes straight to the publish check.
     */
    private void checkPayPwdAndSubmit() {
        if ("0".equals(AppLocalStore.getUserInfo(this, "is_pay_pwd_set"))) {
            new PayPasswordDialog2(PubStandardOrderActivity.this).show();
        } else {
            requestPublishCheck();
        }
    }

    /**
     * Surcharges are percentages of the current price, summed. Example: price 200, scoreBigRate
     * "20", zdyxRate "10" gives 40 + 20 = 60 before CommonUtils.getDouble is applied.
     */
    private void updatePriceAdd() {
        double price = JsonUtils.getDouble(currentPrice);
        // Reset first so repeated toggles never accumulate on top of an earlier result.
        priceAdd = 0;
        if (scoreSmallChecked) {
            // Plain assignment is enough because priceAdd was just reset; the click handler
            // ensures at most one of the two score flags is set.
            priceAdd = JsonUtils.getDouble(scoreSmallRate) / 100 * price;
        }
        if (scoreBigChecked) {
            priceAdd += JsonUtils.getDouble(scoreBigRate) / 100 * price;
        }
        if (zdyxChecked) {
            priceAdd += JsonUtils.getDouble(zdyxRate) / 100 * price;
        }

        priceAdd = CommonUtils.getDouble(priceAdd);

        // The label names the active groups: any score option shows "补分", zdyx shows "指定英雄", and
        // both together are joined with "+".
        if (scoreSmallChecked || scoreBigChecked || zdyxChecked) {
            tv_pub_price_add.setVisibility(View.VISIBLE);
            String add1 = "", add2 = "", add3 = "";
            if (scoreSmallChecked || scoreBigChecked) add1 = "补分";
            if ((scoreSmallChecked || scoreBigChecked) && zdyxChecked) add2 = "+";
            if (zdyxChecked) add3 = "指定英雄";
            tv_pub_price_add.setText("加价：¥ " + priceAdd + "（" + add1 + add2 + add3 + "）");
        } else {
            tv_pub_price_add.setVisibility(View.GONE);
        }

        // Called last so the title reflects the flags already updated by the caller.
        updateOrderTitle();
    }

    /**
     * Adds fixed hour amounts instead of percentages. If the chenmi and caijue values yield 12 and
     * 24 and both are checked, timeAdd is 36.0 and the label lists both tags.
     */
    private void updateTimeAdd() {
        double chenmi = 0;
        // Unchecked options contribute 0; a checked option whose rate string is unusable falls
        // back to the default 0 passed here.
        if (chenmiChecked) chenmi = JsonUtils.getInteger(chenmiHours, 0);
        double caijue = 0;
        if (caijueChecked) caijue = JsonUtils.getInteger(caijueHours, 0);

        timeAdd = caijue + chenmi;
        // A total of zero hides the label, which also covers checked options whose hour value is
        // 0.
        if (timeAdd > 0) {
            tv_pub_time_add.setVisibility(View.VISIBLE);
            String add1 = "", add2 = "";
            if (chenmi > 0) add1 = "(防沉迷)";
            if (caijue > 0) add2 = "(裁决之镰)";
            tv_pub_time_add.setText("加时：" + timeAdd + "小时" + add1 + add2);
        } else {
            tv_pub_time_add.setVisibility(View.GONE);
        }

        updateOrderTitle();
    }

    /**
     * Compares current and reference prices numerically. Below reference, the "set price" row is
     * shown so the user can restore the reference price in one tap; at or above, it is hidden.
     */
    private void updatePriceTitle() {
        double current = JsonUtils.getDouble(currentPrice);
        double reference = JsonUtils.getDouble(referencePrice);
        if (current < reference) {
            tv_order_status_desc.setText("按照优质价格发布，可让您的订单更快更好的完成！");
            tv_order_status_desc.setTextColor(getResources().getColor(R.color.color2));

            ll_order_set_price.setVisibility(View.VISIBLE);
            tv_price_title.setText("普通价:");

        } else {
            tv_order_status_desc.setText("优质订单1小时内上号、胜率保证、官方客服跟进、1对1对接");
            tv_order_status_desc.setTextColor(getResources().getColor(R.color.red));

            ll_order_set_price.setVisibility(View.GONE);
            tv_price_title.setText("优质价:");
        }
    }

    /**
     * Rebuilds the title from titleBase each time rather than appending to the current text, so
     * toggling an option off removes its tag.
     */
    private void updateOrderTitle() {
        String add = "";
        if (scoreSmallChecked || scoreBigChecked) add += " 包补分";
        if (caijueChecked) add += " 有裁决";
        if (chenmiChecked) add += " 防沉迷";
        if (zdyxChecked) {
            String zdyxValue = ed_pub_zdyx.getText().toString().trim();
            // An empty hero name still adds the " 指定英雄" tag but without the "-" separator; confirm
            // later rejects that case.
            add += " 指定英雄" + (StringUtils.isNotNull(zdyxValue) ? "-" + zdyxValue : zdyxValue);
        }

        // This text is what click reads into orderTitle, so these tags become the submitted
        // order_title.
        tv_pub_order_title.setText(titleBase + add);
    }

    /**
     * Builds the same fields as requestPublishCheck, plus "title", as a JSON string handed to
     * HandleOrderActivity. Keep the two in step so the next screen shows what the server accepted.
     */
    private String buildOrderJson() {
        JSONObject json = new JSONObject();
        json.put("title", orderTitle);
        json.put("order_title", orderTitle);
        json.put("server_code", serverCode);
        // Same total as order_price in requestPublishCheck; it must stay computed identically, or
        // the next screen would show a different amount from the one checked.
        Double priceTotal = JsonUtils.getDouble(currentPrice) + priceAdd;
        json.put("order_price", "" + CommonUtils.getDouble(priceTotal));
        json.put("reference_price", referencePrice);
        json.put("safe_money", safeMoney);
        json.put("speed_money", speedMoney);
        Double hourTotal = JsonUtils.getDouble(currentTime) + timeAdd;
        json.put("order_hours", "" + CommonUtils.getDouble(hourTotal));
        json.put("game_account", gameAccount);
        json.put("game_pwd", gamePassword);
        json.put("game_actor", gameActor);
        json.put("order_content", orderContent);
        json.put("order_mobile", orderMobile);
        json.put("publish_type", publishType);
        json.put("order_qq", orderQq);
        json.put("publish_value", publishValue);
        json.put("validate_mobile", validateMobile);
        // dan_count is passed through unchanged from the intent JSON.
        json.put("dan_count", JsonUtils.getJsonString(orderJson, "dan_count"));

        return json.toString();
    }

    /**
     * Sends the snapshot taken in click, so it must only run after the confirm case has filled the
     * fields. The reply is handled in handleResponse.
     */
    private void requestPublishCheck() {
        Map<String, String> map = new HashMap<>();
        map.put("order_title", orderTitle);
        map.put("server_code", serverCode);
        // Example: currentPrice "180" plus priceAdd 36 gives 216 sent as order_price, while
        // reference_price stays the original value.
        double priceTotal = JsonUtils.getDouble(currentPrice) + priceAdd;
        map.put("order_price", "" + CommonUtils.getDouble(priceTotal));
        map.put("reference_price", referencePrice);
        map.put("safe_money", safeMoney);
        map.put("speed_money", speedMoney);
        double hourTotal = JsonUtils.getDouble(currentTime) + timeAdd;
        map.put("order_hours", "" + CommonUtils.getDouble(hourTotal));
        map.put("game_account", gameAccount);
        map.put("game_pwd", gamePassword);
        map.put("game_actor", gameActor);
        map.put("order_content", orderContent);
        map.put("order_mobile", orderMobile);
        map.put("publish_type", publishType);
        map.put("order_qq", orderQq);
        map.put("publish_value", publishValue);
        map.put("validate_mobile", validateMobile);
        map.put("dan_count", JsonUtils.getJsonString(orderJson, "dan_count"));

        // The request is tagged with the activity's Handler, so its reply reaches handleResponse
        // on the main thread.
        ApiClient.getInstance().request(PubStandardOrderActivity.this, ApiUrls.publisherCheckUrl, map,
                PubStandardOrderActivity.this.handler,
                4, true, "", true);
    }

    /**
     * Single click target for the views in the layout, dispatching on view id.
     */
    public void click(View v) {
        ToastDialog dialog;
        switch (v.getId()) {
            case R.id.iv_edit_money:
                // Debounces repeated taps so the edit screen is not opened twice.
                if (ClickUtils.isFastClick()) return;
                String minTime = JsonUtils.getJsonString(orderJson, "min_hour");
                // Example: reference 200 and minRate "80" give 160.0, passed as the string
                // "160.0". The edited values return through the edit_pub_money event.
                double minPrice = JsonUtils.getDouble(referencePrice) * JsonUtils.getDouble(minRate) / 100;
                launchActivityWithFourExtras(PubEditMoneyActivity.class,
                        "time", currentTime, "money", currentPrice, "min_time", minTime, "min_price", minPrice + "");
                break;
            case R.id.btn_sure:
                if (ClickUtils.isFastClick()) return;

                // Snapshots every input into fields first, because requestPublishCheck and
                // buildOrderJson read the fields and the dialogs below may submit later.
                orderTitle = tv_pub_order_title.getText().toString().trim();
                safeMoney = ed_pub_order_safeprice.getText().toString().trim();
                speedMoney = ed_pub_order_speedprice.getText().toString().trim();
                gameAccount = ed_pub_game_account.getText().toString().trim();
                gamePassword = ed_pub_game_pw.getText().toString().trim();
                gameActor = ed_pub_game_actor.getText().toString().trim();
                zdyxValue = ed_pub_zdyx.getText().toString().trim();
                orderContent = ed_pub_require.getText().toString().trim();
                orderMobile = ed_pub_order_mobile.getText().toString().trim();
                orderQq = ed_pub_order_QQ.getText().toString().trim();
                validateMobile = ed_pub_check_mobile.getText().toString().trim();

                // Only an empty value or the exact string "0" is rejected; onEvent turns an empty
                // edit result into "0" so it lands here.
                if (StringUtils.isNull(currentPrice) || "0".equals(currentPrice)) {
                    ToastUtils.toastShort("请填写订单金额");
                    return;
                }

                if (StringUtils.isNull(currentTime) || "0".equals(currentTime)) {
                    ToastUtils.toastShort("请填写时间要求");
                    return;
                }

                String zdyxName = ed_pub_zdyx.getText().toString().trim();
                // The zdyx option needs a hero name only while it is checked; unchecked, an empty
                // field is allowed.
                if (zdyxChecked && StringUtils.isNull(zdyxName)) {
                    ToastUtils.toastShort("请输入指定英雄");
                    return;
                }

                if (StringUtils.isNull(safeMoney)) {
                    ToastUtils.toastShort("请填写安全保证金");
                    return;
                }
                if (StringUtils.isNull(speedMoney)) {
                    ToastUtils.toastShort("请填写效率保证金");
                    return;
                }

                if (StringUtils.isNull(gameAccount)) {
                    ToastUtils.toastShort("请填写游戏账号");
                    return;
                }

                if (StringUtils.isNull(gamePassword)) {
                    ToastUtils.toastShort("请填写游戏密码");
                    return;
                }

                if (StringUtils.isNull(gameActor)) {
                    ToastUtils.toastShort("请填写角色名");
                    return;
                }

                if (StringUtils.isNull(orderContent)) {
                    ToastUtils.toastShort("请填写代练要求");
                    return;
                }

                // Validation stops at the first failure and shows one toast, so the order of these
                // checks decides which message the user sees first.
                if (!InputValidator.checkMobile(orderMobile)) {
                    ToastUtils.toastShort("请输入正确的手机号码");
                    return;
                }

                // Private publishing needs a recipient picked from the group dialog.
                if (publishType.equals("user") && StringUtils.isNull(publishValue)) {
                    ToastUtils.toastShort("私有发单，请选择指定接单人");
                    return;
                }

                double current = JsonUtils.getDouble(currentPrice);
                double reference = JsonUtils.getDouble(referencePrice);
                // A price below reference does not block submission; the dialog shows the
                // shortfall, e.g. reference 200 and current 150 shows 50.
                if (current < reference) {
                    WarmingPubPriceDialog warmingDialog = new WarmingPubPriceDialog(this,
                            "" + CommonUtils.getDouble(reference - current),
                            new WarmingPubPriceDialog.ConfirmCallback() {
                                @Override
                                public void onCancel() {
                                    // Cancelling the warning still submits, keeping the lower
                                    // price.
                                    checkPayPwdAndSubmit();
                                }

                                @Override
                                public void onSure() {
                                    // Accepting raises the price to reference and recomputes the
                                    // percentage surcharges on the new base before submitting.
                                    currentPrice = referencePrice;
                                    tv_pub_order_price.setText(CommonUtils.getRMB() + currentPrice);
                                    updatePriceAdd();
                                    checkPayPwdAndSubmit();
                                }
                            });
                    warmingDialog.show();
                } else {
                    checkPayPwdAndSubmit();
                }
                break;
            case R.id.ll_pub_order_value:
                groupDialog.show();
                // Checking the private button here runs the radio listener, which sets publishType
                // to "user".
                radiobutton_private.setChecked(true);
                break;
            case R.id.ll_order_set_price:
                // Restores the reference price, then recomputes the surcharge on it and refreshes
                // the price banner, which hides this row again.
                currentPrice = referencePrice;
                tv_pub_order_price.setText(CommonUtils.getRMB() + currentPrice);
                updatePriceAdd();
                updatePriceTitle();
                break;

            case R.id.im_question_safe_price:
                dialog = new ToastDialog(this, "什么是安全保证金？", getResources().getString(R.string.safe), "确定");
                dialog.show();
                break;
            case R.id.im_question_speed_price:
                dialog = new ToastDialog(this, "什么是效率保证金？", getResources().getString(R.string.speed), "确定");
                dialog.show();
                break;
            case R.id.im_question_game_pwd:
                dialog = new ToastDialog(this, "为什么要填写登录密码？", getResources().getString(R.string.password), "确定");
                dialog.show();
                break;
            case R.id.im_question_check_mobile:
                dialog = new ToastDialog(this, "什么是验证手机？", getResources().getString(R.string.check_mobile), "确定");
                dialog.show();
                break;
            case R.id.iv_question_score_big:
                dialog = new ToastDialog(this, "什么是严重补分？", "同一段位输分减加分大于等于10分", "确定");
                dialog.show();
                break;
            case R.id.iv_question_score_small:
                dialog = new ToastDialog(this, "什么是轻微补分？",
                        "同一段位3个胜场总加分低于45分（不包括45分）" +
                        "宗师大师王者段位需要3个胜场总积分低于30分", "确定");
                dialog.show();
                break;

            case R.id.ll_score_small:
                // Checking one score option unchecks the other (flag and icon), so both surcharges
                // are never added together; unchecking leaves the other as it was.
                scoreSmallChecked = !scoreSmallChecked;
                if (scoreSmallChecked) {
                    scoreBigChecked = false;
                    iv_check_score_small.setImageResource(R.drawable.ic_checked);
                    iv_check_score_big.setImageResource(R.drawable.ic_check_not);
                    updatePriceAdd();
                } else {
                    iv_check_score_small.setImageResource(R.drawable.ic_check_not);
                    updatePriceAdd();
                }
                break;
            case R.id.ll_score_big:
                scoreBigChecked = !scoreBigChecked;
                if (scoreBigChecked) {
                    scoreSmallChecked = false;
                    iv_check_score_big.setImageResource(R.drawable.ic_checked);
                    iv_check_score_small.setImageResource(R.drawable.ic_check_not);
                    updatePriceAdd();
                } else {
                    iv_check_score_big.setImageResource(R.drawable.ic_check_not);
                    updatePriceAdd();
                }
                break;
            case R.id.ll_zdyx:
                // Independent of the score options; its surcharge is added to theirs in
                // updatePriceAdd.
                zdyxChecked = !zdyxChecked;
                if (zdyxChecked) {
                    iv_check_zdyx.setImageResource(R.drawable.ic_checked);
                    updatePriceAdd();
                } else {
                    iv_check_zdyx.setImageResource(R.drawable.ic_check_not);
                    updatePriceAdd();
                }
                break;
            case R.id.ll_caijue:
                // Hour options go through updateTimeAdd instead of updatePriceAdd and do not
                // change the price.
                caijueChecked = !caijueChecked;
                if (caijueChecked) {
                    iv_check_caijue.setImageResource(R.drawable.ic_checked);
                    updateTimeAdd();
                } else {
                    iv_check_caijue.setImageResource(R.drawable.ic_check_not);
                    updateTimeAdd();
                }
                break;
            case R.id.ll_chenmi:
                chenmiChecked = !chenmiChecked;
                if (chenmiChecked) {
                    iv_check_chenmi.setImageResource(R.drawable.ic_checked);
                    updateTimeAdd();
                } else {
                    iv_check_chenmi.setImageResource(R.drawable.ic_check_not);
                    updateTimeAdd();
                }
                break;
        }
    }

    /**
     * Requests server data for the current game; the reply fills the requirement field with its
     * default text in handleResponse.
     */
    public void getServerCode() {
        Map<String, String> map = new HashMap();
        map.put("game_id", gameId);
        ApiClient.getInstance().request(PubStandardOrderActivity.this, ApiUrls.serverCodeUrl, map,
                PubStandardOrderActivity.this.handler,
                3, true, "", true);
    }

    /**
     * Opens the next step with the order JSON and the total price; the totals use the same formula
     * as requestPublishCheck.
     */
    public void goNextActivity() {
        Intent intent = new Intent(PubStandardOrderActivity.this, HandleOrderActivity.class);
        intent.putExtra("for_type", "publish");
        intent.putExtra("for_data", buildOrderJson());
        Double priceTotal = JsonUtils.getDouble(currentPrice) + priceAdd;
        intent.putExtra("total_money", "" + CommonUtils.getDouble(priceTotal));

        intent.putExtra("game_id", gameId);

        startActivity(intent);
    }

    /**
     * Runs on the main thread so it can update views directly. Only events of type
     * "edit_pub_money" are handled; others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TypedValue typedVal) {
        if (typedVal.getType().equals("edit_pub_money")) {
            JSONObject json = (JSONObject) typedVal.getObject();
            currentPrice = JsonUtils.getJsonString(json, "money");
            // An empty returned value becomes "0", which confirm then rejects with a prompt to
            // fill the amount.
            currentPrice = StringUtils.isNotNull(currentPrice) ? currentPrice : "0";
            tv_pub_order_price.setText(CommonUtils.getRMB() + currentPrice);

            currentTime = JsonUtils.getJsonString(json, "time");
            currentTime = StringUtils.isNotNull(currentTime) ? currentTime : "0";
            tv_pub_order_time.setText(currentTime + "小时");

            // The surcharges are percentages, so they must be recomputed on the new base price
            // before the banner is refreshed.
            updatePriceAdd();
            updatePriceTitle();
        }
    }

}
