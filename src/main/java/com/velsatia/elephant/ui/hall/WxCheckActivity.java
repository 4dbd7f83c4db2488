/*
 * Identity check screen: it shows the stored real name and ID number, lets the user pick or take a
 * photo of a handheld ID card, and uploads that photo base64-encoded. Tapping the image checks
 * camera permission first and otherwise opens PhotoPicker with request code 0. onActivityResult
 * compresses the chosen file, and the compression callback stores the encoded string in strbase64.
 * btn_sure sends that string only once it is non-empty, and a reply with status 0 closes the
 * screen. The "content" extra is shown as the message text.
 */
package com.velsatia.elephant.ui.hall;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.MediaFileUtils;
import com.velsatia.elephant.utils.LoginProgressDialogHelper;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

public class WxCheckActivity extends Activity {

    private TextView tv_message;
    private TextView tv_id_no;
    private TextView tv_id_name;
    private ImageView im_id_card;
    private String input_img_path;
    /**
     * Stays empty until the compression callback encodes a photo; upload_picture reads empty as
     * "no photo yet". If encoding fails, the previous value is kept.
     */
    private String strbase64 = "";
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_check);
        initView();
    }

    private void initView() {
        try {
            content = getIntent().getStringExtra("content");
        } catch (Exception e) {
            e.printStackTrace();
        }

        tv_message = ((TextView) findViewById(R.id.tv_message));
        tv_id_no = ((TextView) findViewById(R.id.tv_id_no));
        tv_id_name = ((TextView) findViewById(R.id.tv_id_name));
        im_id_card = ((ImageView) findViewById(R.id.im_id_card));
        // Both values are read from locally stored user info under these keys.
        String realName = LxStorageUtils.getUserInfo(this, "truename");
        String idNo = LxStorageUtils.getUserInfo(this, "chid_no");
        tv_id_name.setText(realName);
        tv_id_no.setText(idNo);

        // The text comes from the "content" intent extra.
        tv_message.setText(content);
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.im_id_card:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Without the permission, this tap only sends the request; the picker does not
                    // open, so the user has to tap again.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                            258);
                } else {
                    // Allows one photo with a camera tile and no preview; the result comes back to
                    // onActivityResult with request code 0.
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(true)
                            .setShowGif(true)
                            .setPreviewEnabled(false)
                            .start(this, 0);
                }
                break;
            case R.id.btn_sure:
                upload_picture();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Dismissal is wrapped in a try block, so any exception it throws is only logged and
            // does not stop the activity from being destroyed.
            LoginProgressDialogHelper.dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0://选择照片返回
                    if (data != null) {
                        // Only the first selected path is used, which matches the photo count of
                        // 1.
                        input_img_path = data.getStringArrayListExtra("SELECTED_PHOTOS").get(0);
                        MediaFileUtils.compressPhoto(this, input_img_path, new MediaFileUtils.CompressSuccessListener() {
                            @Override
                            public void onCompress(String compressPath) {
                                try {
                                    strbase64 = MediaFileUtils.encodeBase64File(compressPath);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    // The preview shows the original file at input_img_path, not the compressed
                    // copy.
                    CommonUtils.setImage(this, input_img_path, im_id_card);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 上传图片
     */
    private void upload_picture() {
        // Blocks the upload until a photo has been encoded.
        if (StringUtils.isNull(strbase64)) {
            ToastUtils.toastShort("请上传手持身份证");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("image", strbase64);
            map.put("type", "base64");
            LxRequest.getInstance().request(this, "https://api.service.example/api/dailian/user/validate_chid",
                    map, handler, 1,true,"",true);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146://上传返回
                    JSONObject object = (JSONObject) msg.obj;
                    ToastUtils.toastShort(object.getString("message"));
                    // The server message is toasted for every status, and status 0 also closes the
                    // screen.
                    if (object.getInteger("status") == 0) {
                        finish();
                    }
                    break;
            }
        }
    };
}
