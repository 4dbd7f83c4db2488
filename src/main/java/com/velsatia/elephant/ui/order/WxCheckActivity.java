/*
 * Asks the user to upload a photo holding an identity card. The screen shows a message from the
 * intent along with the stored name and ID number. Tapping the card image opens a single-photo
 * picker once storage and camera permissions are held. The chosen photo is compressed, encoded as
 * Base64 into idCardBase64 and previewed. The sure button sends that string to the validation URL,
 * and WxCheckHandler toasts the reply and finishes on status 0.
 */
package com.velsatia.elephant.ui.order;

import android.Manifest;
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
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.MediaFileUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.utils.LoginProgressDialogHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

public class WxCheckActivity extends Activity {

	private TextView messageView, nameView, idNoView;

	private ImageView idCardView;

	private String content;

	/**
	 * Starts empty, so uploadIdCard refuses to send until a photo has been encoded.
	 */
	private String idCardBase64 = "";

	/**
	 * Path of the last picked photo, kept across picks and used for the preview.
	 */
	private String photoPath;

	private Handler handler = new WxCheckHandler(this);

	private static class WxCheckHandler extends Handler {
		WeakReference<WxCheckActivity> activityRef;

		public WxCheckHandler(WxCheckActivity activity) {
			activityRef = new WeakReference<WxCheckActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			WxCheckActivity activity = activityRef.get();
			if (activity != null) {
				activity.handleUploadResult(msg);
			}
		}
	}

	private void initView() {
		try {
			// A missing extra gives null, which setText shows as empty text; the catch only logs.
			content = getIntent().getStringExtra("content");
		} catch (Exception e) {
			e.printStackTrace();
		}
		messageView = (TextView) findViewById(R.id.tv_message);
		nameView = (TextView) findViewById(R.id.tv_id_name);
		idNoView = (TextView) findViewById(R.id.tv_id_no);
		idCardView = (ImageView) findViewById(R.id.im_id_card);

		String name = AppLocalStore.getUserInfo(this, "truename");
		String idNo = AppLocalStore.getUserInfo(this, "chid_no");
		nameView.setText(name);
		idNoView.setText(idNo);
		messageView.setText(content);
	}

	private void handleUploadResult(Message msg) {
		if (msg.what == 2146) {
			JSONObject obj = (JSONObject) msg.obj;
			String mes = obj.getString("message");
			ToastUtils.toastShort(mes);
			if (JsonUtils.getJsonInteger(obj, "status") == 0) {
				finish();
			}
		}
	}

	// 上传
	private void uploadIdCard() {
		if (StringUtils.isNull(idCardBase64)) {
			ToastUtils.toastShort("请上传手持身份证");
			return;
		}
		Map<String, String> params = new HashMap<>();
		params.put("image", idCardBase64);
		params.put("type", "base64");
		ApiClient.getInstance().request(this, ApiUrls.validateChidUrl, params, handler, 1, true, "",
				true);
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			// When ClickUtils reports a fast repeat tap, it is ignored.
			if (ClickUtils.isFastClick()) return;
			uploadIdCard();
			break;
		case R.id.close:
			finish();
			break;
		case R.id.im_id_card:
			if (ClickUtils.isFastClick()) return;
			// The picker opens only when both permissions are held; otherwise they are
			// requested, and the user has to tap again.
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
				PhotoPicker.builder().setPhotoCount(1).setShowCamera(false).setShowGif(false).setPreviewEnabled(false).start(this, 0);
			} else {
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA }, 0);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Request code 0 matches the one passed to PhotoPicker.start. The picker was limited
			// to one photo, so only the first path is used.
			if (requestCode == 0) {
				if (data != null) {
					List<String> images = data.getStringArrayListExtra("SELECTED_PHOTOS");
					// 压缩所选图片并转为 base64
					photoPath = images.get(0);
					MediaFileUtils.compressPhoto(this, photoPath, new MediaFileUtils.CompressSuccessListener() {
						@Override
						public void onCompress(String path) {
							// idCardBase64 changes only when this callback runs and encoding
							// succeeds; on an encoding error the previous value is kept.
							try {
								idCardBase64 = MediaFileUtils.encodeBase64File(path);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
				// Runs even when data is null, showing whatever photoPath already holds.
				CommonUtils.setImage(this, photoPath, idCardView);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wx_check);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Dismisses any dialog LoginProgressDialogHelper still shows so it does not outlive
			// this screen; errors are logged and ignored.
			LoginProgressDialogHelper.dismissDialog();
		} catch (Exception e) {
			e.printStackTrace();
        }
    }

}
