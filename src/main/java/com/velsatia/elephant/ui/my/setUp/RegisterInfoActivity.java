/*
 * First-time profile setup: the user takes or picks a head image, crops it and enters a nickname,
 * and both are sent together. Tapping the head opens SelectPhotoPopup with the handler, and the
 * handler opens the camera on what 2149 or the gallery on 2150. Either result goes to
 * ClipImageActivity, and the cropped file is shown in im_head and encoded to Base64. The sure
 * button then submits the image with the nickname, and a status 0 reply stores is_register_info as
 * "Y" locally and closes the screen.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.config.AppConfig;
import com.velsatia.elephant.dialog.SelectPhotoPopup;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.FileUtils;
import com.velsatia.elephant.utils.MediaFileUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.photo.ClipImageActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 首次注册设置首次信息，包括头像和昵称
 */
public class RegisterInfoActivity extends BaseActivity {
    /**
     * These request codes tell onActivityResult which of the three started activities has
     * returned.
     */
    private static final int REQUEST_CODE_CAMERA = 100;
    private static final int REQUEST_CODE_GALLERY = 101;
    private static final int REQUEST_CODE_CROP = 102;

    @BindView(R.id.ed_nickname)
    EditText ed_nickname;
    @BindView(R.id.im_head)
    ImageView im_head;

    /**
     * photoFile is where the camera writes; it is kept across recreation through the saved
     * instance state.
     */
    private File photoFile;
    /**
     * Stays null until a cropped image has been encoded, which blocks submitProfile.
     */
    private String imageBase64;
    private String nickname;

    private Handler handler=new RegisterInfoActivityHandler(this);

    private void openGallery() {
        Log.d("tag", "*****************打开图库********************");
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent wrapperIntent = Intent.createChooser(intent, "请选择图片");
        startActivityForResult(wrapperIntent, REQUEST_CODE_GALLERY);
    }

    private void openCamera() {
        Log.d("tag", "*****************打开相机********************");
        photoFile = new File(FileUtils.checkDirPath(AppConfig.EXTERNAL_DIR_PATH),
                System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // The authority string has to match the FileProvider the app declares, or
            // getUriForFile throws.
            Uri contentUri = FileProvider.getUriForFile(this, "com.velsatia.elephant.fileProvider",
                    photoFile);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        }

        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    private void handleResponse(Message msg) {
        switch (msg.what) {
            case 2149:
                openCamera();
                break;
            case 2150:
                openGallery();
                break;
            case 2147:
                JSONObject jsonObject0 = (JSONObject) msg.obj;
                ToastUtils.toastShort(jsonObject0.getString("message"));
                // The local flag is saved only on status 0, so a failed upload leaves the screen
                // open for a retry.
                if (jsonObject0.getInteger("status") == 0) {
                    AppLocalStore.setUserInfo(this, "is_register_info", "Y");
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交注册资料
     */
    private void submitProfile() {
        // Both values are required together: a typed nickname with no cropped image yet gives the
        // same toast, and nothing is sent.
        if (StringUtils.isNull(imageBase64) || StringUtils.isNull(nickname)) {
            ToastUtils.toastShort("请上传头像并输入昵称");
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("image", imageBase64);
        data.put("type", "base64");
        data.put("nickname", nickname);
        ApiClient.getInstance().request(this, ApiUrls.registerInfoUrl,
                data, handler, 2,
                true, "上传中", false);
    }


    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // The nickname is read again on every tap, so the latest text is the one that gets
                // sent.
                nickname = this.ed_nickname.getText().toString().trim();
                submitProfile();
                break;
            case R.id.im_head:
                new SelectPhotoPopup(this, handler).show();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera file path saved in onSaveInstanceState, so a camera result delivered
        // to a recreated activity can still find the photo.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
        setContentView(R.layout.activity_info_register);
        setTitleText("注册资料");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    /**
     * A null uri returns without starting the crop screen.
     */
    public void gotoClipActivity(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.putExtra("type", 2);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Uri uri = null;
        // A cancelled or failed result is ignored, leaving the shown image and imageBase64 as they
        // were.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The camera result uses the file made in openCamera rather than the returned
                    // intent, because the photo was written to the EXTRA_OUTPUT location.
                    uri = Uri.fromFile(photoFile);
                    gotoClipActivity(uri);
                }
                break;
            case REQUEST_CODE_GALLERY:
                if (resultCode == RESULT_OK) {
                    uri = data.getData();
                    gotoClipActivity(uri);
                }
                break;
            case REQUEST_CODE_CROP:
                if (resultCode == RESULT_OK) {

                    Uri contentUri = data.getData();
                    if (contentUri == null) {
                        return;
                    }
                    // The same path is shown and encoded; if encoding throws, imageBase64 keeps
                    // its earlier value, which is null when no crop has succeeded yet, so
                    // submitProfile still refuses.
                    String filePath = FileUtils.getRealFilePathFromUri(getApplicationContext(), contentUri);
                    CommonUtils.setImage(this, filePath, im_head);

                    try {
                        File file = new File(filePath);
                        imageBase64 = MediaFileUtils.encodeBase64File(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

        }
    }


    //定义一个静态handler内部类
    private static class RegisterInfoActivityHandler extends Handler{

        //定义对象持有RegisterInfoActivity的弱引用
        WeakReference<RegisterInfoActivity> activityRef;

        public RegisterInfoActivityHandler(RegisterInfoActivity activity){
            activityRef=new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RegisterInfoActivity activity=activityRef.get();
            // If the activity has already been collected, the message is dropped.
            if (activity!=null){
                activity.handleResponse(msg);
            }
        }
    }
}
