/*
 * Collects, validates and submits a game-service order form, either new (optionally prefilled from
 * a JSON draft passed in the intent) or an existing order loaded by order number when pub_type is
 * "edit". Network replies come back through a weak-referenced Handler into handleResponse, which
 * fills the server picker, loads an existing order into the form, or opens HandleOrderActivity
 * once a publish check succeeds. Field values live in the EditTexts and are copied into the String
 * fields only when the user presses submit or leaves the screen, so every builder that reads those
 * fields depends on that copy having just happened. Leaving the screen saves a per-game draft to
 * preferences when a title and price are present.
 */
package com.velsatia.elephant.ui.pub;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.dialog.GroupPubDialog;
import com.velsatia.elephant.dialog.PayPasswordDialog2;
import com.velsatia.elephant.dialog.ToastDialog;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.ui.order.HandleOrderActivity;
import com.velsatia.elephant.utils.AesUtil;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.InputUtils;
import com.velsatia.elephant.utils.InputValidator;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.PrefUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.utils.WheelPickers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class PubOrderActivity extends BaseActivity {

    @BindView(R.id.btn_left)
    ImageButton btn_left;

    @BindView(R.id.ed_pub_order_title)
    EditText ed_pub_order_title;

    @BindView(R.id.ed_pub_order_price)
    EditText ed_pub_order_price;

    @BindView(R.id.tv_pub_service_title)
    TextView tv_pub_service_title;

    @BindView(R.id.ed_pub_order_safeprice)
    EditText ed_pub_order_safeprice;

    @BindView(R.id.ed_pub_order_speedprice)
    EditText ed_pub_order_speedprice;

    @BindView(R.id.ed_pub_order_hours)
    EditText ed_pub_order_hours;

    @BindView(R.id.ed_pub_game_account)
    EditText ed_pub_game_account;

    @BindView(R.id.ed_pub_game_pw)
    EditText ed_pub_game_pw;

    @BindView(R.id.ed_pub_game_actor)
    EditText ed_pub_game_actor;

    @BindView(R.id.ed_pub_explain)
    EditText ed_pub_explain;

    @BindView(R.id.ed_pub_require)
    EditText ed_pub_require;

    @BindView(R.id.ed_pub_order_mobile)
    EditText ed_pub_order_mobile;

    @BindView(R.id.ed_pub_order_QQ)
    EditText ed_pub_order_QQ;

    @BindView(R.id.ed_pub_check_mobile)
    EditText ed_pub_check_mobile;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.radiobutton_public)
    RadioButton radiobutton_public;
    @BindView(R.id.radiobutton_private)
    RadioButton radiobutton_private;

    @BindView(R.id.tv_pub_order_group)
    TextView tv_pub_order_group;

    /**
     * Form values copied out of the EditTexts; publishType is "public" or "user", and publishValue
     * holds the comma-separated ids of the chosen private takers, sent with both the check request
     * and the handoff data.
     */
    private String orderPriceLast = "",gameName,gameId,pubType = "",orderTitle = "",
            orderPrice = "",serverCode,serverTitle,safePrice = "",speedPrice = "",orderHours = "",
            gameAccount = "",gamePwd = "",gameActor = "",explain = "",orderContent = "",orderNo,
            orderMobile = "",orderQq = "",validateMobile = "",publishType = "public",publishValue = "";

    /**
     * privateSoldiers is replaced, not refilled, when an existing order loads, so it only reaches
     * the group dialog if that dialog has not been built yet.
     */
    private JSONArray serverList = new JSONArray(),privateSoldiers = new JSONArray();

    /**
     * Starts true and is only ever set true in this class, so the private-taker check at submit
     * depends solely on publishType and publishValue.
     */
    boolean dataLoaded = true;

    /**
     * Created lazily on first use and then reused, so picks made in it survive reopening until
     * clearGroup empties it.
     */
    private GroupPubDialog groupDialog;

    /**
     * Every request in this class passes this handler, so all replies arrive in handleResponse on
     * the thread that created the activity.
     */
    private Handler handler = new WeakHandler(this);


    private String couponId = "";//优惠券ID
    private String couponTitle = "";//优惠券标题
    private String discount = "";//优惠券面额
    private String couponSatisfy = "";//满足金额

    /**
     * Holds the activity only weakly so a reply that arrives after the activity is gone does not
     * keep it in memory; such a reply is simply dropped.
     */
    private static class WeakHandler extends Handler{
        WeakReference<PubOrderActivity> mActivity;

        public WeakHandler(PubOrderActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Null once the activity has been collected, in which case the message is ignored.
            PubOrderActivity activity = mActivity.get();
            if (activity != null){
                activity.handleResponse(msg);
            }
        }
    }

    /**
     * Dispatches on msg.what; each case expects msg.obj to be a JSONObject whose status 0 means
     * success and whose message is toasted otherwise. Unlisted codes are ignored.
     */
    private void handleResponse(Message msg){
        JSONObject json;
        switch (msg.what) {

            // Server list reply: rebuilds the wheel picker from data.servers and, for a fresh
            // order, prefills the requirement text.
            case 2148://服务器列表（区服）
                json = (JSONObject) msg.obj;
                if (json.getInteger("status") == 0) {
                    JSONObject servers = JsonUtils.getJsonObject(json, "data");
                    // Cleared before addAll so a repeated reply replaces the list instead of
                    // appending duplicates.
                    serverList.clear();
                    serverList.addAll(JsonUtils.getJsonArray(servers, "servers"));

                    // Picking a server stores its id as serverCode and shows a combined label,
                    // e.g. gameName "X" and title "Zone 1" give "X-Zone 1".
                    WheelPickers.initWheelServerNormal(serverList, this, new WheelPickers.OnSingleSelectListener() {
                        @Override
                        public void onSelect(String title, String id, int index) {
                            serverCode = id;
                            serverTitle = gameName+"-"+title;
                            tv_pub_service_title.setText(serverTitle);
                        }
                    });

                    // Only fills the default requirement text when StringUtils.isNull treats
                    // pubType as empty, so an edited order keeps the text loaded from its details.
                    if(StringUtils.isNull(pubType)){
                        ed_pub_require.setText(servers.getString("order_content"));
                    }

                } else {
                    ToastUtils.toastShort(json.getString("message"));
                }
                break;

            // Publish check passed: moves on to payment handling with the values captured at
            // submit.
            case 2149:
                json = (JSONObject) msg.obj;
                if (json.getInteger("status") == 0) {

                    goHandleOrder();

                } else {
                    ToastUtils.toastShort(json.getString("message"));
                }
                break;

            // Order detail reply: data.basic holds the order fields and data.pub the contact
            // fields, and every form field is overwritten from them.
            case 2150:
                json = (JSONObject) msg.obj;
                if (json.getInteger("status") == 0) {
                    JSONObject result = JsonUtils.getJsonObject(json,"data");
                    JSONObject orderInfo = JsonUtils.getJsonObject(result,"basic");
                    JSONObject userInfo = JsonUtils.getJsonObject(result,"pub");

                    privateSoldiers = JsonUtils.getJsonArray(orderInfo, "private_soldier");

                    // Joins the taker ids with commas and drops the trailing one, e.g. ["12","34"]
                    // builds "12,34," and becomes "12,34"; an empty array leaves publishValue as
                    // it was.
                    StringBuffer strbuff = new StringBuffer();
                    for (int i = 0; i < privateSoldiers.size(); i++ ){
                        strbuff.append(privateSoldiers.get(i)+",");
                    }
                    if (strbuff.length() != 0){
                        publishValue = strbuff.substring(0, strbuff.length() - 1);
                    }

                    // serverCode must be restored here because submit refuses an empty serverCode,
                    // and the picker is not touched for an edited order.
                    serverCode = JsonUtils.getJsonString(orderInfo,"server_code");
                    gameName = JsonUtils.getJsonString(orderInfo,"game_name");

                    // Coupon values are kept for the minimum-price check at submit and are
                    // forwarded to HandleOrderActivity.
                    couponTitle = JsonUtils.getJsonString(orderInfo, "coupon_title");
                    couponId = JsonUtils.getJsonInteger(orderInfo,"coupon_id")+"";
                    discount = JsonUtils.getJsonString(orderInfo,"discount");
                    couponSatisfy = JsonUtils.getJsonString(orderInfo, "coupon_satisfy");

                    ed_pub_order_title.setText(JsonUtils.getJsonString(orderInfo,"order_title"));
                    tv_pub_service_title.setText(JsonUtils.getJsonString(orderInfo,"game_area"));
                    ed_pub_order_price.setText(JsonUtils.getJsonString(orderInfo,"order_price"));
                    // Remembers the price as loaded so the next screen gets it alongside the
                    // possibly changed total_money.
                    orderPriceLast = JsonUtils.getJsonString(orderInfo,"order_price");
                    ed_pub_order_safeprice.setText(JsonUtils.getJsonString(orderInfo,"safe_money"));
                    ed_pub_order_speedprice.setText(JsonUtils.getJsonString(orderInfo,"speed_money"));
                    ed_pub_order_hours.setText(JsonUtils.getJsonString(orderInfo,"order_hours"));
                    ed_pub_game_account.setText(JsonUtils.getJsonString(orderInfo,"game_account"));
                    ed_pub_game_actor.setText(JsonUtils.getJsonString(orderInfo,"game_actor"));
                    ed_pub_explain.setText(JsonUtils.getJsonString(orderInfo,"order_current"));
                    ed_pub_require.setText(JsonUtils.getJsonString(orderInfo,"order_content"));
                    // The stored password arrives encrypted and is decrypted with a fixed key
                    // before being shown for editing.
                    ed_pub_game_pw.setText(AesUtil.decrypt(JsonUtils.getJsonString(orderInfo,"game_pwd"),"YOUR_GAME_PWD_KEY"));
                    ed_pub_order_mobile.setText(userInfo.getString("mobile"));
                    ed_pub_order_QQ.setText(userInfo.getString("qq"));
                    ed_pub_check_mobile.setText(userInfo.getString("validate_mobile"));

                    dataLoaded = true;

                    // "N" means a private order; any other value, including an empty one, selects
                    // public. Setting the radio buttons fires the group listener, which for "edit"
                    // orders does not open the dialog.
                    if(JsonUtils.getJsonString(orderInfo,"is_public").equals("N")){
                        publishType = "user";
                        radiobutton_public.setChecked(false);
                        radiobutton_private.setChecked(true);
                    } else {
                        publishType = "public";
                        radiobutton_public.setChecked(true);
                        radiobutton_private.setChecked(false);
                    }
                } else {
                    ToastUtils.toastShort(json.getString("message"));
                }
                break;
        }
    }

    /**
     * Restores a draft using the same keys saveDraftAndFinish writes, including the server title
     * and code so the picker selection does not have to be redone.
     */
    private void fillFields(JSONObject obj){
        ed_pub_order_title.setText(JsonUtils.getJsonString(obj,"pub_order_title"));
        ed_pub_order_price.setText(JsonUtils.getJsonString(obj,"pub_order_price"));
        serverTitle = JsonUtils.getJsonString(obj, "server_title");
        tv_pub_service_title.setText(serverTitle);
        serverCode = JsonUtils.getJsonString(obj, "input_server_code");
        ed_pub_order_safeprice.setText(JsonUtils.getJsonString(obj,"pub_order_safe_price"));
        ed_pub_order_speedprice.setText(JsonUtils.getJsonString(obj,"pub_order_speed_price"));
        ed_pub_order_hours.setText(JsonUtils.getJsonString(obj,"pub_order_hours"));
        ed_pub_game_account.setText(JsonUtils.getJsonString(obj,"pub_game_account"));
        ed_pub_game_pw.setText(JsonUtils.getJsonString(obj,"pub_game_pw"));
        ed_pub_game_actor.setText(JsonUtils.getJsonString(obj,"pub_game_actor"));
        ed_pub_explain.setText(JsonUtils.getJsonString(obj,"pub_explain"));
        ed_pub_require.setText(JsonUtils.getJsonString(obj,"pub_require"));
        ed_pub_order_mobile.setText(JsonUtils.getJsonString(obj,"pub_order_mobile"));
        ed_pub_order_QQ.setText(JsonUtils.getJsonString(obj,"pub_order_QQ"));
        ed_pub_check_mobile.setText(JsonUtils.getJsonString(obj,"validate_mobile"));
    }

    /**
     * Reads the launch extras, restores any draft, starts the detail and server-list requests, and
     * wires the listeners; the order of these steps decides which values end up visible.
     */
    private void init() {
        setTitleText("发布订单");

        pubType = CommonUtils.getIntentString(getIntent(), "pub_type");
        orderNo = CommonUtils.getIntentString(getIntent(), "order_no");
        gameId = CommonUtils.getIntentString(getIntent(), "game_id");
        gameName = CommonUtils.getIntentString(getIntent(), "game_name");

        // A missing or unparsable extra yields null or an empty object, and then no draft is
        // applied.
        String object_info = CommonUtils.getIntentString(getIntent(),"object_info");
        JSONObject orderInfo = JsonUtils.parseJsonObject(object_info);
        if(orderInfo != null && orderInfo.size() != 0){
            fillFields(orderInfo);
        }

        // In edit mode the detail request is sent; its reply later overwrites whatever the draft
        // filled in.
        if ("edit".equals(pubType)) {
            loadEditOrder();
        }

        getServerCode();

        // Tells the choice apart by the button's visible text, so the labels "公共" and "私有" in the
        // layout must match these literals exactly.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radiobutton = (RadioButton) findViewById(checkedId);
                if (radiobutton.getText().toString().equals("公共")) {
                    publishType = "public";
                    // Going public discards any chosen private takers and their label.
                    clearGroup();
                } else if (radiobutton.getText().toString().equals("私有")) {
                    publishType = "user";
                    // In edit mode the takers come from the loaded order, so the dialog is not
                    // opened automatically.
                    if (!"edit".equals(pubType)){
                        showGroupDialog();
                    }
                }
            }
        });

        // Runs after fillFields, so the stored user QQ and mobile replace any values from the
        // draft.
        ed_pub_order_QQ.setText(AppLocalStore.getUserInfo(this,"qq"));
        ed_pub_order_mobile.setText(AppLocalStore.getUserInfo(this,"mobile"));

        // Applied to the four numeric fields: both prices, the deposit and the hours.
        InputUtils.checkPriceNumber(ed_pub_order_price,ed_pub_order_speedprice,ed_pub_order_safeprice,ed_pub_order_hours);

        // The toolbar back button follows the same path as the hardware back key, saving a draft
        // first.
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDraftAndFinish();
            }
        });
    }

    /**
     * The dialog is built on first call with whatever privateSoldiers holds then; the listener is
     * reset on every call and only updates the label and publishValue on confirm.
     */
    private void showGroupDialog() {
        if (groupDialog == null) {
            groupDialog = new GroupPubDialog(PubOrderActivity.this, privateSoldiers);
        }
        groupDialog.setmOnConfirmListener(new GroupPubDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String groupName, String groupIds) {
                tv_pub_order_group.setText(groupName);
                publishValue = groupIds;
            }
        });
        groupDialog.show();
    }

    /**
     * Saves the form under a per-game key, e.g. gameId "7" gives "save_normal_game7", then always
     * finishes.
     */
    private void saveDraftAndFinish() {
        orderTitle = ed_pub_order_title.getText().toString().trim();
        orderPrice = ed_pub_order_price.getText().toString().trim();
        // A draft is written only when both title and price are non-empty; otherwise the screen
        // closes without touching any earlier draft.
        if (!StringUtils.isNull(orderTitle) && !StringUtils.isNull(orderPrice)){
            safePrice = ed_pub_order_safeprice.getText().toString().trim();
            speedPrice = ed_pub_order_speedprice.getText().toString().trim();
            orderHours = ed_pub_order_hours.getText().toString().trim();
            gameAccount = ed_pub_game_account.getText().toString().trim();
            gamePwd = ed_pub_game_pw.getText().toString().trim();
            gameActor = ed_pub_game_actor.getText().toString().trim();
            explain = ed_pub_explain.getText().toString().trim();
            orderContent = ed_pub_require.getText().toString().trim();
            orderMobile = ed_pub_order_mobile.getText().toString().trim();
            orderQq = ed_pub_order_QQ.getText().toString().trim();
            validateMobile = ed_pub_check_mobile.getText().toString().trim();

            JSONObject orderInfo = new JSONObject();
            orderInfo.put("pub_order_title",orderTitle);
            orderInfo.put("pub_order_price",orderPrice);
            // Keys here must stay in step with fillFields, which reads the same names back.
            orderInfo.put("input_server_code", serverCode);
            orderInfo.put("server_title", serverTitle);
            orderInfo.put("pub_order_safe_price",safePrice);
            orderInfo.put("pub_order_speed_price",speedPrice);
            orderInfo.put("pub_order_hours",orderHours);
            orderInfo.put("pub_game_account",gameAccount);
            orderInfo.put("pub_game_pw",gamePwd);
            orderInfo.put("pub_game_actor",gameActor);
            orderInfo.put("pub_explain",explain);
            orderInfo.put("pub_require",orderContent);
            orderInfo.put("pub_order_mobile",orderMobile);
            orderInfo.put("pub_order_QQ",orderQq);
            orderInfo.put("validate_mobile",validateMobile);

            PrefUtils.setPrefString("save_normal_game"+gameId,orderInfo.toString());
            finish();
        } else{
            finish();
        }
    }

    /**
     * Resets the private-taker choice in this activity and in the dialog, if one exists.
     */
    private void clearGroup() {
        publishValue = "";
        tv_pub_order_group.setText("");
        if (groupDialog != null) {
            groupDialog.clearAll();
        }
    }

    /**
     * Hands the publish payload and coupon data to HandleOrderActivity; it relies on the fields
     * captured at the last submit press.
     */
    private void goHandleOrder() {
        Intent intent = new Intent(this, HandleOrderActivity.class);
        intent.putExtra("for_type", "publish");
        intent.putExtra("for_data", buildPublishData());
        // The total passed on is the price as typed at submit, not adjusted by the coupon here.
        intent.putExtra("total_money", orderPrice);
        intent.putExtra("pub_type", pubType);
        intent.putExtra("order_no", orderNo);
        intent.putExtra("game_id", gameId);
        intent.putExtra("coupon_title",couponTitle);
        intent.putExtra("discount",discount);
        intent.putExtra("coupon_id",couponId);
        intent.putExtra("order_price_last",orderPriceLast);
        startActivity(intent);

    }

    //发布订单提交的数据
    private String buildPublishData() {
        // Serialises the captured fields into the JSON string passed on as for_data; order_no is
        // included only in edit mode, and the title is sent under both "title" and "order_title".
        JSONObject json = new JSONObject();
        if ("edit".equals(pubType)) {
            json.put("order_no", orderNo);
        }
        json.put("title", orderTitle);
        json.put("order_title", orderTitle);
        json.put("server_code", serverCode);
        json.put("order_price", orderPrice);
        json.put("safe_money", safePrice);
        json.put("speed_money", speedPrice);
        json.put("order_hours", orderHours);
        json.put("game_account", gameAccount);
        json.put("game_pwd", gamePwd);
        json.put("game_actor", gameActor);
        json.put("order_current", explain);
        json.put("order_content", orderContent);
        json.put("order_mobile", orderMobile);
        json.put("publish_type", publishType);
        json.put("order_qq", orderQq);
        json.put("publish_value", publishValue);
        json.put("validate_mobile", validateMobile);
        return json.toString();
    }

    /**
     * Sends the captured fields for server-side checking; the reply is handled by case 2149, which
     * then opens payment handling.
     */
    private void requestPublishCheck() {
        Map<String, String> param = new HashMap<>();
        // Here order_no is sent whenever StringUtils.isNotNull accepts it, independent of pubType,
        // unlike buildPublishData.
        if (StringUtils.isNotNull(orderNo)) {
            param.put("order_no", orderNo);
        }
        param.put("order_title", orderTitle);
        param.put("server_code", serverCode);
        param.put("order_price", orderPrice);
        param.put("safe_money", safePrice);
        param.put("speed_money", speedPrice);
        param.put("order_hours", orderHours);
        param.put("game_account", gameAccount);
        param.put("game_pwd", gamePwd);
        param.put("game_actor", gameActor);
        param.put("order_current", explain);
        param.put("order_content", orderContent);
        param.put("order_mobile", orderMobile);
        param.put("publish_type", publishType);
        param.put("order_qq", orderQq);
        param.put("publish_value", publishValue);
        param.put("validate_mobile", validateMobile);

        ApiClient.getInstance().request(this, ApiUrls.publisherCheckUrl, param, handler, 4, true, "", true);
    }

    /**************************************************************************************************************************************
     获取区服列表
     **************************************************************************************************************************************/
    public void getServerCode() {
        // Asks for the selectable servers of gameId; the reply rebuilds the picker in case 2148.
        Map<String, String> param = new HashMap<>();
        param.put("game_id", gameId);
        ApiClient.getInstance().request(this, ApiUrls.serverCodeUrl, param, handler, 3, false, "", true);
    }

    //加载编辑订单数据
    private void loadEditOrder() {
        // Requests the existing order by orderNo; the reply fills the form in case 2150.
        Map<String, String> param = new HashMap<>();
        param.put("order_no", orderNo);
        ApiClient.getInstance().request(this, ApiUrls.orderDetailUrl, param, handler, 5, false, "", true);
    }

    /**
     * Single click handler for the views whose ids are listed below; any other id is ignored.
     */
    public void click(View v) {
        switch (v.getId()) {
            // Tapping the group row opens the taker dialog and checks the private button, which
            // also switches publishType to "user" via the radio listener.
            case R.id.ll_pub_order_value:
                showGroupDialog();
                radiobutton_private.setChecked(true);
                break;

            case R.id.ll_pub_service_code:
                // Shows the picker built in case 2148; if that reply has not arrived yet there is
                // nothing to pick.
                WheelPickers.showWheelServerNormal();
                CommonUtils.isSoftShowing(this);
                break;

            case R.id.btn_sure:
                // Ignores rapid repeat taps so one press sends only one check request.
                if (ClickUtils.isFastClick()){
                    return;
                }

                String resultmessage = "";
                // All form values are copied into the fields first, since validation,
                // requestPublishCheck and the later handoff all read these fields.
                orderTitle = ed_pub_order_title.getText().toString().trim();
                orderPrice = ed_pub_order_price.getText().toString().trim();
                safePrice = ed_pub_order_safeprice.getText().toString().trim();
                speedPrice = ed_pub_order_speedprice.getText().toString().trim();
                orderHours = ed_pub_order_hours.getText().toString().trim();
                gameAccount = ed_pub_game_account.getText().toString().trim();
                gamePwd = ed_pub_game_pw.getText().toString().trim();
                gameActor = ed_pub_game_actor.getText().toString().trim();
                explain = ed_pub_explain.getText().toString().trim();
                orderContent = ed_pub_require.getText().toString().trim();
                orderMobile = ed_pub_order_mobile.getText().toString().trim();
                orderQq = ed_pub_order_QQ.getText().toString().trim();
                validateMobile = ed_pub_check_mobile.getText().toString().trim();


                // Checks run in order and only the first failure is reported, so with an empty
                // title and an empty server only the title message appears.
                if (StringUtils.isNull(orderTitle)) {
                    resultmessage = "请填写订单标题";
                }else if (StringUtils.isNull(serverCode)) {
                    resultmessage = "请选择游戏区服";
                }else if (StringUtils.isNull(orderPrice)) {
                    resultmessage = "请填写订单价格";
                } else if(JsonUtils.getDouble(orderPrice) < JsonUtils.getDouble(couponSatisfy)){
                    resultmessage = "因使用了优惠券,订单金额不得低于"+couponSatisfy;
                }else if (StringUtils.isNull(safePrice)) {
                    resultmessage = "请填写安全保证金";
                }else if (StringUtils.isNull(speedPrice)) {
                    resultmessage = "请填写效率保证金";
                }else if (StringUtils.isNull(orderHours)) {
                    resultmessage = "请填写代练时长";
                }else if (StringUtils.isNull(gameAccount)) {
                    resultmessage = "请填写游戏账号";
                }else if (StringUtils.isNull(gamePwd)) {
                    resultmessage = "请填写游戏密码";
                }else if (StringUtils.isNull(gameActor)) {
                    resultmessage = "请填写角色名";
                }else if (StringUtils.isNull(orderContent)) {
                    resultmessage = "请填写代练要求";
                } else if (!InputValidator.checkMobile(orderMobile)) {
                    resultmessage = "请输入正确的手机号码";
                } else if (publishType.equals("user") && dataLoaded && StringUtils.isNull(publishValue)) {
                    resultmessage = "私有发单，请选择指定接单人";
                } else {
                    //检查是否设置支付密码
                    if ("0".equals(AppLocalStore.getUserInfo(this, "is_pay_pwd_set"))) {
                        PayPasswordDialog2 payPasswordDialog = new PayPasswordDialog2(this);
                        payPasswordDialog.show();
                    } else {
                        requestPublishCheck();
                    }
                }
                // Only a validation failure leaves a message; the success paths keep it empty and
                // show no toast.
                if (!StringUtils.isNull(resultmessage)){
                    ToastUtils.toastShort(resultmessage);
                }
                break;

            case R.id.im_question_check_mobile://验证手机
                new ToastDialog(this,"什么是验证手机？",getResources().getString(R.string.check_mobile),"确定").show();
                break;

            case R.id.im_question_game_pwd://登录密码
                new ToastDialog(this,"为什么要填写登录密码？",getResources().getString(R.string.password),"确定").show();
                break;

            case R.id.im_question_safe_price://安全保证金
                new ToastDialog(this,"什么是安全保证金？",getResources().getString(R.string.safe),"确定").show();
                break;

            case R.id.im_question_speed_price://效率保证金
                new ToastDialog(this,"什么是效率保证金？",getResources().getString(R.string.speed),"确定").show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pub_order);
        // init needs the layout set first, because the bound views and findViewById in the radio
        // listener rely on it.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the shared server picker built in case 2148 when this screen goes away.
        WheelPickers.releaseServerNormal();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press saves a draft and finishes; returning true stops the default back
        // handling from finishing the activity a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            saveDraftAndFinish();
            return true;
        }
        // Repeated back events from a held key are consumed without action; every other key goes
        // to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
