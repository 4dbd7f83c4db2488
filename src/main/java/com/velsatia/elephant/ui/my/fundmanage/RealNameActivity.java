/*
 * Runs the real-name verification screen in one of two modes chosen by the setting
 * truename_verify_type. In zhima mode only the ID number and name are sent, and the reply's do
 * link is opened in Alipay. Otherwise a photo picked through PhotoPicker is Base64-encoded and
 * sent as well; on success a user info request follows, and a user info reply is stored before the
 * screen closes. The mode is read from AppLocalStore in onCreate and can be changed by a reply
 * through the WeakHandler. isZhima, imageBase64 and the form values are the state shared by click,
 * submitAuth and handleResponse.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.ClickUtils;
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

/**
 * 实名认证页面
 */
public class RealNameActivity extends BaseActivity {
    @BindView(R.id.ed_IDCard)
    EditText ed_IDCard;
    @BindView(R.id.ed_realName)
    EditText ed_realName;
    @BindView(R.id.im_show)
    ImageView im_show;
    @BindView(R.id.im_add)
    ImageView im_add;
    @BindView(R.id.tv_im_change)
    TextView tv_im_change;
    @BindView(R.id.ll_im)
    LinearLayout ll_im;

    /**
     * idCard and realName are refreshed from the edit texts on each submit tap, before submitAuth
     * reads them.
     */
    private String idCard = "";
    private String realName = "";
    private String imagePath = "";
    /**
     * Filled by onActivityResult; it stays empty until a photo has been encoded, and click checks
     * it only outside zhima mode.
     */
    private String imageBase64 = "";
    /**
     * Starts true, so no photo is required until updateAuthType sets the mode.
     */
    private boolean isZhima = true;

    private Handler handler = new WeakHandler(this);
    /**
     * Passes each message to handleResponse while the activity is still reachable and drops it
     * afterwards.
     */
    private static class WeakHandler extends Handler {
        WeakReference<RealNameActivity> activityRef;
        public WeakHandler(RealNameActivity activity) {
            activityRef = new WeakReference<RealNameActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RealNameActivity activity = activityRef.get();
            if (null != activity)
                activity.handleResponse(msg);
        }
    }

    private void handleResponse(Message msg) {
        switch (msg.what){
            // Reply carrying the verification type; with status 0 the mode is switched through
            // updateAuthType.
            case 2148:
                JSONObject jsonObject = (JSONObject) msg.obj;
                if (0 == jsonObject.getInteger("status")) {
                    JSONObject data = JsonUtils.getJsonObject(jsonObject, "data");
                    String authType = data.getString("truename_verify_type");
                    updateAuthType(authType);
                }
                break;
            // Reply to submitAuth: in zhima mode the do link from data is opened; otherwise the
            // message is shown and a user info request is sent through the same handler.
            case 2146:
                JSONObject jsonObject2 = (JSONObject) msg.obj;
                if (0 == jsonObject2.getInteger("status")) {
                    if(isZhima){//如果是芝麻信用 跳转到支付宝
                        JSONObject data = JsonUtils.getJsonObject(jsonObject2, "data");
                        String do_url = JsonUtils.getJsonString(data,"do");
                        openAlipayLink(do_url);
                    }
                    else {
                        ToastUtils.toastShort(jsonObject2.getString("message"));
                        ApiClient.getUserInfoRequest(this, handler, 2, false, true);
                    }
                } else {
                    ToastUtils.toastShort(jsonObject2.getString("message"));
                }
                break;
            case 2147:
                JSONObject jsonObject3 = (JSONObject) msg.obj;
                AppLocalStore.saveUserInfo(this, JsonUtils.getJsonObject(jsonObject3, "data"));
                //更新用户信息之后退出
                this.finish();
                break;
        }
    }

    /**
     * isZhima is true only for the exact value zhima, which hides ll_im; null, empty or any other
     * value selects photo mode and shows it.
     */
    private void updateAuthType(String authType){
        if(StringUtils.isNotNull(authType)&&"zhima".equals(authType)){
            isZhima = true;
        }else{
            isZhima = false;
        }
        if(isZhima){
            ll_im.setVisibility(View.GONE);
        }else{
            ll_im.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens url with ACTION_VIEW only when isAlipayInstalled finds a handler; otherwise only a
     * toast is shown and the screen stays open.
     */
    private void openAlipayLink(String url){
        if(isAlipayInstalled()){
            Intent action = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            startActivity(action);

            /** 调用支付宝后，0.5s之后关闭当前 **/                    handler
                    .postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
        }else{
            ToastUtils.toastShort("未安装支付宝,请先安装支付宝");
        }
    }

    /**
     * Sends chid, truename and type, and adds image only in normal mode. Example: with isZhima
     * false the map has four keys; with isZhima true it has three and carries no photo data.
     */
    private void submitAuth(){
        Map<String ,String> map = new HashMap<>();
        map.put("chid",idCard);
        map.put("truename",realName);
        String auth_type;
        //如果不是芝麻信用，需要上传照片资料
        if(isZhima){
            auth_type = "zhima";
        }else{
            map.put("image",imageBase64);
            auth_type = "normal";
        }
        map.put("type",auth_type);
        ApiClient.getInstance().request( this,ApiUrls.validateTruenameUrl, map, handler, 1, true, "", true);
    }

    /**
     * 判断是否安装了支付宝应用
     *
     * @return true 为已安装
     */
    private boolean isAlipayInstalled() {
        PackageManager manager = this.getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW,
                Uri.parse("alipays://"));
        List<ResolveInfo> list = manager.queryIntentActivities(action,
                PackageManager.GET_RESOLVED_FILTER);
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Submit checks run in order: ID number, then name, then a photo only outside zhima mode. The
     * first failure is toasted and nothing is sent; for example, an empty ID gives the ID prompt
     * even if the photo is also missing.
     */
    public void click(View v){
        switch (v.getId()){
            case R.id.btn_sure_realNmae:
                String msg = null;
                idCard = ed_IDCard.getText().toString().trim();
                realName = ed_realName.getText().toString().trim();
                if(StringUtils.isNull(idCard)){
                    msg = "请输入身份证号";
                }else if(StringUtils.isNull(realName)){
                    msg = "请输入真实姓名";
                }else{
                    if(isZhima){
                        msg = null;
                    }else if(!StringUtils.isNull(imageBase64)){
                        msg = null;
                    }else{
                        msg = "请选择身份证正面照";
                    }
                    if(msg == null){
                        submitAuth();
                    }
                }
                if(msg != null){
                    ToastUtils.toastShort(msg);
                }
                break;
            case  R.id.tv_im_change:
            case  R.id.im_add:
                // Taps that ClickUtils.isFastClick reports as too quick are ignored, so the picker
                // is not started twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                //检查权限
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // If either the storage or the camera permission is missing, both are
                    // requested with code 0, and the picker is not opened on this tap.
                    ActivityCompat.requestPermissions(((Activity)context),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA},
                            0);
                } else {
                    // Picks one photo with no camera, GIFs or preview; request code 0 is the value
                    // onActivityResult matches.
                    PhotoPicker.builder().setPhotoCount(1).setShowCamera(false).setShowGif(false).setPreviewEnabled(false).start(this, 0);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ( resultCode == RESULT_OK) {
            // Only the picker's request code 0 with RESULT_OK and non-null data is handled, and
            // only the first selected path is used.
            if (requestCode == 0) {
                if (data != null) {
                    ArrayList<String> photos = null;
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    imagePath = photos.get(0);
                    // If encoding throws, imageBase64 keeps its previous value, which is empty on
                    // the first pick, so the submit check still asks for a photo while the preview
                    // may show the new image.
                    try{
                        imageBase64 = MediaFileUtils.encodeBase64File(imagePath);
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    im_add.setVisibility(View.GONE);
                    tv_im_change.setVisibility(View.VISIBLE);
                    try{
                        Glide.with(this).load(imagePath).into(im_show);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);

        setTitleText("实名认证");
        // The verification type is read from AppLocalStore, which also receives the handler; the
        // value system_null skips updateAuthType, leaving isZhima at its initial true unless a
        // 2148 reply changes it later.
        String auth = AppLocalStore.getSystemInfo(this, "truename_verify_type", handler, 3);
        if(!"system_null".equals(auth)){
            updateAuthType(auth);
        }

    }


}
