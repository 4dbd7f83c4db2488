/*
 * Lets either side of an order, "pub" or "sd", ask to cancel it: how much of the prepaid fee and
 * of the frozen deposit each party pays, a reason from a list, free text, screenshots and a pay
 * password. initView reads the order type and the order JSON from the intent. It adds the two
 * amount panels in an order set by the side and fills the reason list from the locally stored
 * system settings. click validates the form in a fixed order, base64-encodes the chosen photos,
 * encrypts the password and hands off to submitCancel, which posts everything in one request.
 * handleResultMessage shows a server message for what 2146 and closes the screen on status 0.
 */
package com.velsatia.elephant.ui.pub;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.adapter.PhotoUploadAdapter;
import com.velsatia.elephant.adapter.ReportReasonAdapter;
import com.velsatia.elephant.adapter.CheckableItem;
import com.velsatia.elephant.utils.SoftInputAdjuster;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.utils.InputUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.MediaFileUtils;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.widget.LXListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

/**
 * 申请撤销
 */

public class CancelOrderActivity extends BaseActivity {
    /**
     * Container that receives the two inflated amount panels; their order depends on orderType.
     */
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.tv_input_size)
    TextView tv_input_size;
    @BindView(R.id.ed_reason)
    EditText ed_reason;
    @BindView(R.id.ed_pay_password)
    EditText ed_pay_password;
    @BindView(R.id.tv_kf_time)
    TextView tv_kf_time;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.listView)
    LXListView listView;
    /**
     * Expected to be "pub" or "sd". Any other value adds no panels, and validation and settings
     * lookup fall to the "sd" branches.
     */
    private String orderType;
    private String orderNo;
    /**
     * Starts empty; after a valid submit it holds the encrypted value returned by getPayPwEncrypt.
     */
    private String payPassword = "";
    private TextView pubTitleView, payedPubView, titleSdView, payedSdView;
    private EditText pubPayInput, sdPayInput;
    /**
     * Trimmed snapshots of the inputs, taken in click and read by submitCancel.
     */
    private String soldierPay, publisherPay, reason;
    private PhotoUploadAdapter photoAdapter;
    /**
     * Base64 forms of photoPaths, rebuilt on every submit.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Local paths shown by photoAdapter; the picker keeps this at five or fewer.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Upper bounds for the two amounts. totalDeposit is safe_money plus speed_money, e.g. 10 + 5 =
     * 15.
     */
    private double orderPrice, totalDeposit;
    private JSONObject basicInfo;
    /**
     * Reason strings for the current side; cancelItems mirrors them as rows whose key and title
     * are both the string.
     */
    private JSONArray cancelSettings = new JSONArray();
    private ReportReasonAdapter cancelSettingAdapter;
    private List<CheckableItem> cancelItems = new ArrayList<>();
    /**
     * Title last picked in the list; null until a pick, which blocks submit.
     */
    private String revocationType;//申请撤销原因

    /**
     * Static handler holding only a weak reference, so a queued message does not keep a closed
     * activity alive; messages arriving after it is collected are dropped.
     */
    private Handler handler = new ActivityHandler(this);

    private static class ActivityHandler extends Handler {
        WeakReference<CancelOrderActivity> activityRef;

        public ActivityHandler(CancelOrderActivity view) {
            activityRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CancelOrderActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleResultMessage(msg);
            }
        }
    }

    /**
     * 消息处理
     */
    private void handleResultMessage(Message msg) {
        // Any status other than 0 only shows the message and leaves the form open.
        if (msg.what == 2146) {
            JSONObject obj = (JSONObject) msg.obj;
            ToastUtils.toastShort(obj.getString("message"));
            if (obj.getInteger("status") == 0) {
                finish();
            }
        }
    }

    //绑定本地的系统配置信息
    private void bindSystemInfo(JSONObject paramObject) {
        String kf_time = JsonUtils.getJsonString(paramObject, "kf_time");
        // "system_null" marks a missing value; the text then shows 2 hours.
        if ("system_null".equals(kf_time)) {
            kf_time = "2";
        }

        String timeTxt = "请通过“留言信息”与对方协商沟通。如对方同意，系统将自动处理，如对方不同意，请继续沟通或" + kf_time + "小时后申请客服介入。";
        tv_kf_time.setText(timeTxt);
        // Picks the "pub" or "sd" sub-object, so each side sees its own reason list.
        JSONObject data_obj = JsonUtils.getJsonObject(paramObject, "pub".equals(orderType) ? "pub" : "sd");
        cancelSettings.addAll(JsonUtils.getJsonArray(data_obj, "cancel_setting"));
        cancelSettingAdapter = new ReportReasonAdapter(cancelItems, this);
        listView.setAdapter(cancelSettingAdapter);
        cancelSettingAdapter.setOnItemSelectListener(new ReportReasonAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(String title) {
                // Stores the chosen title and redraws the list.
                revocationType = title;
                cancelSettingAdapter.notifyDataSetChanged();
            }
        });
        // Rows are rebuilt from cancelSettings, all unchecked.
        cancelItems.clear();
        for (int i = 0; i < cancelSettings.size(); i++) {
            CheckableItem item = new CheckableItem();
            item.setCheck(false);
            item.setKey(cancelSettings.getString(i));
            item.setTitle(cancelSettings.getString(i));
            cancelItems.add(item);
        }

        cancelSettingAdapter.notifyDataSetChanged();
    }

    //初始化布局
    private void initView() {
        InputUtils.StringWatcher(ed_pay_password);
        SoftInputAdjuster.assistActivity(this);
        orderType = CommonUtils.getIntentString(getIntent(), "order_type");//取得订单类型
        basicInfo = JsonUtils.parseJsonObject(CommonUtils.getIntentString(getIntent(), "basic"));//取得订单信息
        orderNo = JsonUtils.getJsonString(basicInfo, "order_no");//取得订单编号
        // Inflated with no parent, so the panels appear only once added to ll_top below.
        LinearLayout payedPub = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.include_layout_cancle_order_pub, null);
        LinearLayout payedSd = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.include_layout_cancle_order_sd, null);
        pubTitleView = (TextView) payedPub.findViewById(R.id.tv_title_pub);
        payedPubView = (TextView) payedPub.findViewById(R.id.tv_money_payed_pub);
        pubPayInput = (EditText) payedPub.findViewById(R.id.ed_money_pub_pay);
        titleSdView = (TextView) payedSd.findViewById(R.id.tv_title_sd);
        payedSdView = (TextView) payedSd.findViewById(R.id.tv_money_payed_sd);
        sdPayInput = (EditText) payedSd.findViewById(R.id.ed_money_sd_pay);
        totalDeposit = JsonUtils.getDouble(basicInfo.getString("safe_money").toString()) + JsonUtils.getDouble(basicInfo.getString("speed_money").toString());
        orderPrice = JsonUtils.getDouble(basicInfo.getString("order_price"));
        // The user's own panel comes first: the "pub" side offers a fee and asks for deposit; the
        // "sd" side offers deposit and asks for a fee.
        if ("pub".equals(orderType)) {
            ll_top.addView(payedPub);
            ll_top.addView(payedSd);
            pubTitleView.setText("我愿意支付代练费用");
            payedPubView.setText("当前已预付代练费用" + orderPrice + "元");
            titleSdView.setText("需对方赔付的保证金");
            payedSdView.setText("当前已冻结保证金金额" + StringUtils.getDoubleTwo(totalDeposit) + "元");
        } else if ("sd".equals(orderType)) {
            ll_top.addView(payedSd);
            ll_top.addView(payedPub);
            titleSdView.setText("我愿意赔付保证金");
            payedSdView.setText("当前已冻结保证金金额" + StringUtils.getDoubleTwo(totalDeposit) + "元");
            pubTitleView.setText("需对方支付代练费用");
            payedPubView.setText("当前已预付代练费用" + orderPrice + "元");
        }
        InputUtils.checkPriceNumber(sdPayInput, pubPayInput);

        // The 200 limit matches the "/200" counter shown below.
        ed_reason.setFilters(new InputFilter[]{new InputUtils.MaxLengthFilter(200)});
        ed_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is only rewritten when its text actually changes.
                String tx = tv_input_size.getText().toString().trim();
                String input_tx = InputUtils.filterLen(s.toString()) + "/200";
                if (!tx.equals(input_tx)) {
                    tv_input_size.setText(input_tx);
                }
            }
        });
        //加载系统设置信息===begin
        String system_info = AppLocalStore.getSystemInfo(this, "all", handler, 4);
        if (!"system_null".equals(system_info)) {
            bindSystemInfo(JSON.parseObject(system_info));
        }
        //加载系统设置信息===end
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        photoAdapter = new PhotoUploadAdapter(photoPaths, this);
        recyclerView.setAdapter(photoAdapter);
    }

    //提交撤销申请
    private void submitCancel() {
        Map<String, String> params = new HashMap<>();
        params.put("revocation_type", revocationType);
        params.put("order_no", orderNo);
        params.put("publisher_pay", publisherPay);
        params.put("soldier_pay", soldierPay);
        params.put("reason", reason);
        params.put("pay_pwd", payPassword);
        params.put("pwd_type", "sha1");
        // Photos are sent as indexed keys, e.g. two photos give image[0] and image[1].
        for (int i = 0; i < imageList.size(); i++) {
            params.put("image[" + i + "]", imageList.get(i));
        }
        params.put("type", "base64");
        // All fields go in one request to revocationUrl; revocation_type is null if none was
        // picked, but click blocks that case.
        ApiClient.getInstance().request(this, ApiUrls.revocationUrl, params, handler, 1, true, "", true);
    }

    //所有点击事件
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_sure://提交撤销
                // Amounts, reason and password are read fresh on each tap, so edits after a failed
                // check are picked up.
                soldierPay = sdPayInput.getText().toString().trim();
                publisherPay = pubPayInput.getText().toString().trim();
                reason = ed_reason.getText().toString().trim();
                payPassword = ed_pay_password.getText().toString().trim();
                double sdpay = JsonUtils.getDouble(soldierPay);
                double pubpay = JsonUtils.getDouble(publisherPay);
                String warnStr = "";
                // Checks run in order and only the first failure is shown. Example for "pub" with
                // orderPrice 100: entering 120 gives "支付代练费不可超过100.0元", since the double prints as
                // 100.0.
                if ("pub".equals(orderType)) {
                    if (StringUtils.isNull(publisherPay)) {
                        warnStr = "请输入愿意支付的代练费用";
                    } else if (pubpay > orderPrice) {
                        warnStr = "支付代练费不可超过" + orderPrice + "元";
                    } else if (StringUtils.isNull(soldierPay)) {
                        warnStr = "请输入需要赔付的保证金金额";
                    } else if (sdpay > totalDeposit) {
                        warnStr = "需对方赔付的保证金金额不可超过" + totalDeposit + "元";
                    } else if (StringUtils.isNull(payPassword)) {
                        warnStr = "请输入支付密码";
                    } else if (StringUtils.isNull(revocationType)) {
                        warnStr = "请选择撤销原因";
                    } else if ("其他".equals(revocationType) && StringUtils.isNull(reason)) {
                        warnStr = "请输入撤销理由";
                    }
                } else {
                    if (StringUtils.isNull(soldierPay)) {
                        warnStr = "请输入愿意赔付的保证金金额";
                    } else if (sdpay > totalDeposit) {
                        warnStr = "赔付保证金不可超过" + totalDeposit + "元";
                    } else if (StringUtils.isNull(publisherPay)) {
                        warnStr = "请输入需对方支付代练费用";
                    } else if (pubpay > orderPrice) {
                        warnStr = "需对方支付代练费不可超过" + orderPrice + "元";
                    } else if (StringUtils.isNull(payPassword)) {
                        warnStr = "请输入支付密码";
                    } else if (StringUtils.isNull(revocationType)) {
                        warnStr = "请选择撤销原因";
                    } else if ("其他".equals(revocationType) && StringUtils.isNull(reason)) {
                        warnStr = "请输入撤销理由";
                    }
                }
                // Stops before any photo encoding or password work.
                if (!StringUtils.isNull(warnStr)) {
                    ToastUtils.toastShort(warnStr);
                    return;
                }
                // A photo that fails to encode is skipped, so fewer images than shown can be sent;
                // if none encode, submit stops with the upload prompt.
                imageList.clear();
                for (int i = 0; i < photoPaths.size(); i++) {
                    try {
                        imageList.add(MediaFileUtils.encodeBase64File(photoPaths.get(i)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (imageList == null || imageList.size() == 0) {
                    ToastUtils.toastShort("请上传相关截图");
                    return;
                }
                // Encrypted only after validation, which checked the plain value for emptiness.
                payPassword = CommonUtils.getPayPwEncrypt(context, payPassword);
                submitCancel();
                break;
            case R.id.im_pic_add:
                // Ignores rapid repeat taps so the picker does not open twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The picker is limited to the free slots, e.g. 3 photos held allows 2 more.
                if (photoPaths.size() < 5) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        PhotoPicker.builder().setPhotoCount(5 - photoPaths.size())
                                .setShowCamera(false)
                                .setShowGif(false)
                                .setPreviewEnabled(false)
                                .start(this, 1329);
                    } else {
                        // Both permissions are requested together under request code 0; the picker
                        // opens only on a later tap once both are granted.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 0);
                    }
                } else {
                    ToastUtils.toastShort("图片已到最大数量");
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1329 matches the request code passed to the picker.
        if (resultCode == RESULT_OK && requestCode == 1329) {
            if (data != null) {
                ArrayList<String> photos =
                        data.getStringArrayListExtra("SELECTED_PHOTOS");
                // Each compressed file is appended as it finishes. On failure the list is replaced
                // with the paths the callback supplies, which also drops photos added earlier.
                MediaFileUtils.compressPhoto(context, photos, new MediaFileUtils.CompressSuccessListener() {
                    @Override
                    public void onCompress(String compressedPath) {
                        photoPaths.add(compressedPath);
                        photoAdapter.notifyDataSetChanged();
                    }
                }, new MediaFileUtils.CompressFailListener() {
                    @Override
                    public void onFail(List<String> filePaths) {
                        photoPaths.clear();
                        photoPaths.addAll(filePaths);
                        photoAdapter.notifyDataSetChanged();
                    }
                });

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which reads its views.
        setContentView(R.layout.activity_cancel_order);
        setTitleText("申请撤销");
        initView();
    }
}
