/*
 * Collects a written reason and up to five screenshots for an order, then sends them as either an
 * acceptance request or a customer-service intervention request, depending on the "come_from"
 * intent extra. onCreate sets the texts and the photo grid. The photo-add click opens a picker,
 * onActivityResult compresses the picks into selectedImages, and the confirm click checks the
 * input, Base64-encodes those files and posts them. The server reply comes back through a static
 * Handler that holds the activity weakly, and a status of 0 closes the screen.
 */
package com.velsatia.elephant.ui.order;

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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.PhotoUploadAdapter;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.InputUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.MediaFileUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

public class NormalOperationActivity extends BaseActivity {

    @BindView(R.id.ed_reason)
    EditText ed_reason;

    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @BindView(R.id.tv_input_size)
    TextView tv_input_size;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.btn_sure)
    Button btn_sure;


    /**
     * Paths of the compressed images shown in the grid and encoded on submit; the add button stops
     * opening the picker once this holds five entries.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();
    private PhotoUploadAdapter adapter;

    /**
     * Set once from the intent in initReasonInput; only "examine" and "kf" lead to a request being
     * sent.
     */
    private String comeFrom = "";
    private String orderNo = "";
    /**
     * Trimmed reason text captured on each confirm click and read by both submit methods.
     */
    private String reason = "";
    /**
     * Rebuilt from selectedImages on each confirm click; files that fail encoding are left out.
     */
    private List<String> base64Images = new ArrayList<>();


    /**
     * Toast text for an empty reason; it stays empty when come_from matches neither mode.
     */
    private String reasonHint = "";


    /**
     * Reads the order number and mode from the intent, then sets the title, hint, button label and
     * description for that mode; any other mode keeps the layout's own texts. It also caps the
     * input with InputUtils.MaxLengthFilter(200) and keeps the counter label in step with the
     * text.
     */
    private void initReasonInput() {

        orderNo = CommonUtils.getIntentString(getIntent(), "order_no");

        comeFrom = CommonUtils.getIntentString(getIntent(), "come_from");

        if ("examine".equals(comeFrom)) {

            setTitleText("申请验收");

            ed_reason.setHint("请填写验收说明");

            btn_sure.setText("确定");

            tv_desc.setText("温馨提示：订单完成后在这里上传完成图哦(王者: 好友天梯图；LOL: 段位、金币、点券等信息截图 )");

            reasonHint = "请输入验收说明";

        } else if ("kf".equals(comeFrom)) {

            setTitleText("申请客服介入");

            ed_reason.setHint("请详细说明申请客服介入的理由");

            tv_desc.setText("温馨提示：请详细说明申请理由，说明当前进度并上传证据截图，说明您希望的仲裁结果以便客服参考。请不要发送与订单纠纷无关的内容，不利于客服了解情况！ 客服会在1个工作日内处理完毕，请留意订单留言信息了解处理进度");

            btn_sure.setText("确定");

            reasonHint = "请填写申请客服介入理由";
        }

        ed_reason.setFilters(new InputFilter[]{new InputUtils.MaxLengthFilter(200)});
        ed_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Reads the counter label's current text so it can be compared with the new one
                // before rewriting it.
                String nowText = tv_input_size.getText().toString().trim();

                // Builds the counter as the InputUtils.filterLen result of the text followed by
                // "/200", for example "12/200".
                String newText = InputUtils.filterLen(editable.toString()) + "/200";

                // setText is skipped when the label would not change.
                if (!nowText.equals(newText)) {
                    tv_input_size.setText(newText);
                }
            }
        });
    }

    /**
     * Uses a five-column grid; the adapter is given selectedImages, and every later change to that
     * list is followed by notifyDataSetChanged.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        adapter = new PhotoUploadAdapter(selectedImages, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sends the acceptance request with the reason under "content". Images go as indexed keys, so
     * two images give "image[0]" and "image[1]", and "type" marks them as Base64.
     */
    private void submitExamine() {
        Map<String, String> params = new HashMap<>();
        params.put("order_no", orderNo);
        params.put("content", reason);
        params.put("type", "base64");

        for (int i = 0; i < base64Images.size(); i++) {
            params.put("image[" + i + "]", base64Images.get(i));
        }


        ApiClient.getInstance().request(NormalOperationActivity.this, ApiUrls.soldierExamineUrl, params, handler, 1, true, "", true);
    }

    /**
     * Same shape as submitExamine, except the reason travels under "reason" and the target is the
     * customer-service URL.
     */
    private void submitKf() {
        Map<String, String> params = new HashMap<>();
        params.put("order_no", orderNo);
        params.put("reason", reason);
        params.put("type", "base64");

        for (int i = 0; i < base64Images.size(); i++) {
            params.put("image[" + i + "]", base64Images.get(i));
        }


        ApiClient.getInstance().request(context, ApiUrls.kfApplyUrl, params, handler, 1, true, "", true);
    }


    /**
     * Handles messages passed on by ActivityHandler. For what 2146 it shows the server's "message"
     * and closes the screen only when "status" is 0, so on any other status the user stays and can
     * try again.
     */
    private void handleResponse(Message msg) {
        switch (msg.what) {

            case 2146:
                JSONObject obj = (JSONObject) msg.obj;
                ToastUtils.toastShort(obj.getString("message"));

                if (JsonUtils.getJsonInteger(obj, "status") == 0) {
                    finish();
                }
                break;
        }
    }

    /**
     * Dispatches clicks for the confirm button and the photo-add view; each branch does nothing
     * when ClickUtils.isFastClick returns true.
     */
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                if (!ClickUtils.isFastClick()) {

                    reason = ed_reason.getText().toString().trim();

                    // An empty or whitespace-only reason stops here, because the text was trimmed
                    // above.
                    if (StringUtils.isNull(reason)) {

                        ToastUtils.toastShort(reasonHint);

                    } else {

                        // Cleared first so repeated taps after a failed request do not add the
                        // same images twice.
                        base64Images.clear();

                        for (int i = 0; i < selectedImages.size(); i++) {
                            try {
                                // A file that throws is only logged and skipped, so the indices
                                // sent stay contiguous; if every file fails, the check below
                                // blocks the request.
                                base64Images.add(MediaFileUtils.encodeBase64File(selectedImages.get(i)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (base64Images.size() == 0) {
                            ToastUtils.toastShort("请上传相关截图");
                        } else {

                            // With any other mode, nothing is sent even after the checks pass.
                            if ("examine".equals(comeFrom)) {

                                submitExamine();

                            } else if ("kf".equals(comeFrom)) {

                                submitKf();
                            }

                        }

                    }
                }


                break;

            case R.id.im_pic_add:

                if (!ClickUtils.isFastClick()) {

                    // The picker is asked only for the remaining slots: with 3 images held,
                    // setPhotoCount gets 2.
                    if (selectedImages.size() < 5) {

                        // Storage and camera permission must both be granted before the picker
                        // opens; otherwise both are requested, and the user has to tap again
                        // afterwards.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                            // Request code 1329 is the one onActivityResult matches to read the
                            // picked paths.
                            PhotoPicker.builder()
                                    .setPhotoCount(5 - selectedImages.size())
                                    .setShowCamera(false)
                                    .setShowGif(false)
                                    .setPreviewEnabled(false)
                                    .start(NormalOperationActivity.this, 1329);

                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 0);
                        }

                    } else {
                        ToastUtils.toastShort("图片已到最大数量");
                    }

                }

                break;
        }
    }


    /**
     * Handles only a successful picker result that carries data; each picked photo is compressed
     * and appended to selectedImages as it finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1329) {
                if (data != null) {
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");

                    MediaFileUtils.compressPhoto(context, photos, new MediaFileUtils.CompressSuccessListener() {
                                @Override
                                public void onCompress(String path) {
                                    //压缩成功
                                    selectedImages.add(path);
                                    adapter.notifyDataSetChanged();
                                }
                            }, new MediaFileUtils.CompressFailListener() {
                                // On failure the whole list, including earlier images, is replaced
                                // by the paths the listener reports.
                                @Override
                                public void onFail(List<String> tempFiles) {
                                    //压缩失败
                                    selectedImages.clear();
                                    selectedImages.addAll(tempFiles);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                    );

                }
            }
        }
    }

    /**
     * Sets the layout first, then the texts and input rules, then the photo grid.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_operation);

        initReasonInput();

        initRecyclerView();

    }


    /**
     * Created per instance so the network client can post replies to this activity.
     */
    private Handler handler = new NormalOperationActivity.ActivityHandler(this);

    /**
     * Holds the activity through a WeakReference so a pending reply does not keep a finished
     * activity in memory; if the activity has been collected, the message is dropped.
     */
    private static class ActivityHandler extends Handler {
        WeakReference<NormalOperationActivity> activityRef;

        public ActivityHandler(NormalOperationActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NormalOperationActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleResponse(msg);
            }
        }
    }
}
