/*
 * Shows the user's profile and lets them change the avatar or open an editor for each field. Every
 * onStart asks ApiClient for the user info, and the reply arrives on InfoSetHandler, which fills
 * the views, the field copies and the local store. The avatar row opens SelectPhotoPopup with the
 * same handler. Its camera or gallery choice starts an activity for a result, onActivityResult
 * sends the picked image to ClipImageActivity, and the cropped file is Base64-encoded and posted
 * as the new avatar. cameraFile survives recreation through the saved instance state, because the
 * camera app writes to it while this activity may be destroyed.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.config.AppConfig;
import com.velsatia.elephant.dialog.SelectPhotoPopup;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.FileUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.MediaFileUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.photo.ClipImageActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 系统个人信息的设置
 */
public class InfoSetActivity extends BaseActivity {
    /**
     * ButterKnife fills these fields from InfoSetActivity_ViewBinding by direct assignment, so
     * they must stay non-private.
     */
    @BindView(R.id.im_head)
    ImageView im_head;
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.tv_nickName)
    TextView tv_nickName;
    @BindView(R.id.tv_phoenNumber)
    TextView tv_phoenNumber;
    @BindView(R.id.tv_QQ)
    TextView tv_QQ;
    @BindView(R.id.tv_wx)
    TextView tv_wx;
    @BindView(R.id.tv_signature)
    TextView tv_signature;
    /**
     * This is the arrow on the nickname row, and its visibility shows whether the nickname can
     * still be changed.
     */
    @BindView(R.id.toright3)
    ImageView im_nickName_right;


    /**
     * The same handler is passed to ApiClient and to SelectPhotoPopup, so their messages all reach
     * handleResult on the thread that created the activity.
     */
    private Handler handler = new InfoSetHandler(this);
    /**
     * The handler is a static class with a weak reference, so a reply that arrives after the
     * activity is gone is dropped instead of keeping the activity in memory.
     */
    private static class InfoSetHandler extends Handler {
        WeakReference<InfoSetActivity> activityRef;

        public InfoSetHandler(InfoSetActivity activity) {
            this.activityRef = new WeakReference<InfoSetActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            InfoSetActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleResult(msg);
            }
        }
    }
    /**
     * Dispatches on msg.what. Cases 2146 and 2147 expect msg.obj to be a fastjson JSONObject,
     * while 2149 and 2150 read no payload and only start the camera or the gallery.
     */
    private void handleResult(Message msg) {
        switch (msg.what) {
            case 2146:
                JSONObject json = (JSONObject) msg.obj;
                // The data object is kept in userInfo and saved to AppLocalStore after the views
                // are filled. A failure while filling is only printed, so the save still runs.
                userInfo = JsonUtils.getJsonObject(json, "data");
                try {fillUserInfo(userInfo);} catch (Exception e) {e.printStackTrace();}
                AppLocalStore.saveUserInfo(this, userInfo);
                break;
            case 2147:
                JSONObject jsonObj = (JSONObject) msg.obj;
                ToastUtils.toastShort(jsonObj.getString("message"));
                // getInteger gives an Integer that is unboxed here, so the reply must carry a
                // status.
                int status = (int) jsonObj.getInteger("status");
                if (status == 0) {
                    // Status 0 reloads the profile from the server so the views refresh. Any other
                    // status only shows the message.
                    ApiClient.getUserInfoRequest(this, handler, 1 ,true, true);
                }

                break;
            case 2149: //调用相机
                openCamera();

                break;
            case 2150: //调用系统相册
                openGallery();

                break;
        }
    }
    /**
     * Copies each profile field into the activity so the click handlers can pass current values to
     * the editor screens, then fills the views. The string casts expect text values, and
     * is_nickname_modified must be an Integer: if it is absent or of another type, the cast throws
     * and handleResult prints the exception.
     */
    private void fillUserInfo(JSONObject userProfile) {
        accountName = (String) userProfile.get("account_name");
        nickname = (String) userProfile.get("nickname");
        mobile = (String) userProfile.get("mobile");
        headPicUrl = (String) userProfile.get("head_pic");
        qq = (String) userProfile.get("qq");
        wechat = (String) userProfile.get("wx");
        signature = (String) userProfile.get("signature");
        nicknameModified = (int) userProfile.get("is_nickname_modified");
        // 填充数据
        Glide.with(this).load(headPicUrl).error(R.mipmap.ic_un_login).into(im_head);
        tv_userName.setText(accountName);
        tv_nickName.setText(StringUtils.isNotNull(signature) ? nickname: "未设置");
        tv_nickName.setText(nickname);
        tv_phoenNumber.setText(mobile);
        tv_QQ.setText(qq);
        tv_wx.setText(wechat);
        // An empty signature is shown as the "not set" text instead of a blank line.
        tv_signature.setText(StringUtils.isNotNull(signature) ? signature: "未设置");
        // 修改不了
        im_nickName_right.setVisibility(nicknameModified == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 打开图库
     */
    private void openGallery() {
        Log.d("tag", "*****************打开图库********************");
        // ACTION_PICK on the external images collection returns the chosen image's Uri in
        // data.getData(), which onActivityResult reads under REQUEST_GALLERY.
        Intent getAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(getAlbum, "请选择图片"), REQUEST_GALLERY);
    }
    /**
     * 打开相机
     */
    private void openCamera() {
        Log.d("tag", "*****************打开相机********************");
        // Each photo gets its own file named by the current time in milliseconds. The path is kept
        // in cameraFile because onActivityResult must find the file again without help from the
        // result intent.
        cameraFile = new File(FileUtils.checkDirPath(AppConfig.EXTERNAL_DIR_PATH), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //添加这一句表示对目标应用临时授权该Uri所代表的文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, "com.velsatia.elephant.fileProvider", cameraFile);//通过FileProvider创建一个content类型的Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {
            // Before N the camera app accepts the plain file Uri.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)); //设置Uri
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 上传头像
     */
    private void uploadAvatar() {
        // base64Image is only assigned after a crop. If encoding threw, this check stops the
        // upload and asks the user to pick again.
        if (StringUtils.isNull(base64Image)) {
            ToastUtils.toastShort("图片选择失败,请重新选择");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The image travels as Base64 text in a string map, with type set to base64, and the reply
        // comes back through handler.
        params.put("image", base64Image);
        params.put("type", "base64");

        ApiClient.getInstance().request(this, ApiUrls.headPicUrl, params, handler, 2,true, "上传中", false);

    }

    /**
     * Each row first calls ClickUtils.isFastClick and returns early on a repeated tap, so a double
     * tap does not open two popups or screens.
     */
    public void click(View v) {
        switch (v.getId()) {
            case R.id.rl_headimg:  //设置头像
                if (ClickUtils.isFastClick()) {//防止快速重复点击
                    return;
                }
                //点击头像时，弹出一个自定义的弹框，选择A:拍照，B:从相册中选择
                SelectPhotoPopup photoPopup = new SelectPhotoPopup(this, handler);
                photoPopup.show();
                break;

            case R.id.rl_nackName: //设置昵称
                if (ClickUtils.isFastClick()) {//防止快速重复点击
                    return;
                }
                // nicknameModified comes from the last profile load. Before the first reply it is
                // still 0, so the editor is allowed.
                if (nicknameModified == 0) launchActivityWithExtra(NicknameSetActivity.class, "nickname", nickname);
                else ToastUtils.toastShort("昵称只能修改一次");
                break;

            case R.id.rl_userName: //设置用户名
                if (ClickUtils.isFastClick()) {//防止快速重复点击
                    return;
                }
                ToastUtils.toastShort("用户名不可修改");
                break;

            case R.id.rl_phoneNumber: //设置手机号
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The phone screen opens only when CommonUtils.isPermission allows the mobile key.
                if (CommonUtils.isPermission(this, "mobile", true)) {
                    launchActivity(UnBindMobileActivity.class);
                }
                break;

            case R.id.rl_QQ: //设置QQ号
                if (ClickUtils.isFastClick()) {//防止快速重复点击
                    return;
                }
                // QQ and WeChat share QQSetActivity, and the type extra says which field the value
                // belongs to.
                launchActivityWithTwoExtras(QQSetActivity.class, "value", qq, "type", "qq");
                break;

            case R.id.rl_wx: //设置微信号
                if (ClickUtils.isFastClick()) {//防止快速重复点击
                    return;
                }
                launchActivityWithTwoExtras(QQSetActivity.class, "value", wechat, "type", "wx");

                break;

            case R.id.rl_signature: //设置个性签名
                if (ClickUtils.isFastClick()) {//防止快速重复点击
                    return;
                }
                // The extra key is spelled singnature, so any reader must use that exact spelling.
                launchActivityWithExtra(SignatureSetActivity.class, "singnature", signature);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target path when the activity is recreated while the camera app was
        // open, so onActivityResult can still build the photo Uri.
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }
        setContentView(R.layout.activity_info_set);
        //初始化标题
        setTitleText("我的资料");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a pending camera path is saved, because the profile is reloaded in onStart anyway.
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // This runs on every start, including the return from the editor screens, so their changes
        // show here without passing results back.
        ApiClient.getUserInfoRequest(this, handler, 1 ,true, true);
    }

    // -------------------------------------------------------------------------------------------------------------初始化头像选择
    private static final int REQUEST_CAMERA = 100; // 拍照
    /**
     * Request codes 100, 101 and 102 tell onActivityResult whether the camera, the gallery or the
     * crop screen returned.
     */
    private static final int REQUEST_GALLERY = 101; // 相册
    private static final int REQUEST_CROP = 102; // 切割
    /**
     * Set in openCamera or restored in onCreate, and read when the camera returns.
     */
    private File cameraFile; //存放相机的文件

    /**
     * 跳转到图片裁剪页面
     */
    public void gotoClipActivity(Uri uri) {
        // A null Uri ends the flow without opening the cropper.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.putExtra("type", 2);
        intent.setData(uri);
        // The crop result comes back under REQUEST_CROP, with the cropped image's Uri in data.
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 处理拍照、相册和裁剪的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled camera or gallery leaves the avatar unchanged
        // and no crop starts.
        super.onActivityResult(requestCode, resultCode, data);
        //拍照和相册数据回调成功才进行裁剪,裁剪成功才保存头像进行网络上传
        if (RESULT_OK == resultCode) {
            Uri uri = null;
            switch (requestCode) {
                case REQUEST_CAMERA: //拍照
                    if (resultCode == RESULT_OK) {
                        // The camera wrote to cameraFile, so its Uri is built from that file
                        // instead of being read from data.
                        uri = Uri.fromFile(cameraFile);
                    }else {
                        return;
                    }
                    break;
                case REQUEST_GALLERY: //相册
                    if (resultCode == RESULT_OK) { //直接从相册里选择
                        // The gallery returns the picked image's Uri in data.
                        uri = data.getData();
                    }else {
                        return;
                    }
                    break;
                case REQUEST_CROP: //裁剪
                    if (resultCode == RESULT_OK) {
                        Uri photoUri = data.getData();
                        if (photoUri == null) {
                            return;
                        }
                        // The cropped image's Uri is turned into a file path so MediaFileUtils can
                        // read the file and encode it.
                        String realFilePathFromUri = FileUtils.getRealFilePathFromUri(getApplicationContext(), photoUri); //真实路径
                        //基于Base64上传头像
                        try {
                            // An encoding failure is only printed. uploadAvatar then checks
                            // base64Image before sending.
                            base64Image = MediaFileUtils.encodeBase64File(new File(realFilePathFromUri));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //上传到服务器
                        uploadAvatar();
                    }
                    // The crop case returns here so its result is not cropped again. Only the
                    // camera and gallery cases fall through to gotoClipActivity.
                    return;
                default:
                    return;
            }
            //剪裁
            gotoClipActivity(uri);
        }
    }
    // ------------------------------------------------------------------------------------------------------------ 变量
    private String accountName; //用户名
    /**
     * Holds the Base64 text of the cropped avatar. It is written in onActivityResult and read by
     * uploadAvatar.
     */
    private String base64Image;
    private String headPicUrl; // 头像地址
    private String nickname; // 昵称
    private String mobile; // 手机号码
    private String qq; // qq
    private String wechat; // 微信
    private String signature; // 签名
    private int nicknameModified; //昵称是否修改过(0:未修改;1:已修改)
    /**
     * Holds the raw profile object from the last reply, which is also saved to AppLocalStore.
     */
    private JSONObject userInfo; // 用户信息

}
