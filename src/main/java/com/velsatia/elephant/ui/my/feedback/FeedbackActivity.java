/*
 * Collects a contact string, suggestion text and up to five pictures, then posts them as a new
 * feedback entry. Picked photo paths go into photoPaths, which both the grid adapter and the
 * preview screen read. Each picture is also compressed and Base64-encoded into list_strBase64
 * through callbacks. Tapping submit checks the two text fields, then submitFeedback packs whatever
 * encoded images exist at that moment into the request. A successful reply opens the feedback list
 * and closes this screen.
 */
package com.velsatia.elephant.ui.my.feedback;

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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.PhotoPickerAdapter;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.MediaFileUtils;
import com.velsatia.elephant.utils.RecyclerItemClickListener;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

/**
 * Description:  客服反馈
 **/
public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.ed_mobile)
    EditText ed_mobile;
    @BindView(R.id.ed_content)
    EditText ed_content;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private PhotoPickerAdapter adapter;
    /**
     * Encoded images are filled by the compression callbacks and read by submitFeedback. The list
     * is emptied each time a new selection arrives, so it never mixes two picks.
     */
    private List<String> list_strBase64 = new ArrayList<>();
    /**
     * This list is shared by reference with the adapter and PhotoPreview, so it is only ever
     * changed in place with clear and addAll. Assigning a new list object would leave the grid
     * showing the old one.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    private String input_mobile = "", input_content = "", input_str_base64 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTitle("建议反馈");
        // initView creates the adapter that initRecyclerView attaches, so swapping these two calls
        // would attach a null adapter.
        initView();
        initRecyclerView();
    }

    private void initView() {
        // Opens the user's earlier feedback entries without finishing this screen.
        addActionButton("       我的反馈", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(FeedbackListActivity.class);
            }
        });
        // Four thumbnails per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new PhotoPickerAdapter(photoPaths, this);
    }

    private void initRecyclerView() {
        recyclerView.setAdapter(adapter);
        //预览图片事件
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PhotoPreview.builder()
                        .setPhotos(photoPaths)
                        .setCurrentItem(position)
                        .setShowDeleteButton(false)
                        .start(FeedbackActivity.this);
            }
        }));
    }

    //点击事件
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // Both fields are trimmed, so input made only of spaces counts as empty. Contact
                // is checked first, so with both fields empty only the contact prompt appears.
                input_mobile = ed_mobile.getText().toString().trim();
                if (StringUtils.isNull(input_mobile)) {
                    ToastUtils.toastShort("请留下您的联系方式");
                    return;
                }
                input_content = ed_content.getText().toString().trim();
                if (StringUtils.isNull(input_content)) {
                    ToastUtils.toastShort("请填写您的建议");
                    return;
                }
                submitFeedback();
                break;
            case R.id.im_pic_apply:
                // Without camera permission this tap only asks for it with request code 258; the
                // picker is not started on this branch.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CAMERA}, 258);
                } else {
                    // Up to five pictures, with the camera and GIFs offered. 1329 is the code
                    // matched again in onActivityResult.
                    PhotoPicker.builder()
                            .setPhotoCount(5)
                            .setShowCamera(true)
                            .setShowGif(true)
                            .setPreviewEnabled(false)
                            .start(FeedbackActivity.this, 1329);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the previous selection and its encodings untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1329:
                    List<String> photos = null;
                    if (data != null) {
                        // A new pick replaces the earlier set rather than extending it, so old
                        // encodings are dropped before compression starts.
                        photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        //压缩图片并转base64
                        list_strBase64.clear();
                        MediaFileUtils.compressPhoto(mContext, photos, new MediaFileUtils.CompressSuccessListener() {
                            @Override
                            public void onCompress(String compressPath) {
                                try {
                                    list_strBase64.add(MediaFileUtils.encodeBase64File(compressPath));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new MediaFileUtils.CompressFailListener() {
                            @Override
                            public void onFail(List<String> list_compressPath) {
                                // On failure the list is rebuilt from the paths handed back,
                                // encoding each one in turn.
                                list_strBase64.clear();
                                for (int i = 0; i < list_compressPath.size(); i++) {
                                    try {
                                        list_strBase64.add(MediaFileUtils.encodeBase64File(list_compressPath.get(i)));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                    // This runs even when data is null, in which case photos stays null and the
                    // grid is emptied.
                    photoPaths.clear();
                    if (photos != null) {
                        photoPaths.addAll(photos);
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    private void submitFeedback() {
        // Key example: two encoded images are sent as image[0] and image[1], alongside contact,
        // content and type "base64".
        Map<String, String> map = new HashMap<>();
        map.put("contact", input_mobile);
        map.put("content", input_content);
        map.put("type", "base64");
        for (int i = 0; i < list_strBase64.size(); i++) {
            map.put("image[" + i + "]", list_strBase64.get(i));
        }

        LxRequest.getInstance().request(this, "http://www.service.example/api/dailian/user/feedback_submit", map, handler, 1, true, "", true);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146:
                    JSONObject object = (JSONObject) msg.obj;
                    // The server message is shown whatever the status. Only status 0 moves on to
                    // the feedback list and finishes this screen, so a rejected submit keeps the
                    // typed input.
                    ToastUtils.toastShort(object.getString("message"));
                    if (object.getInteger("status") == 0) {
                        startActivity(FeedbackListActivity.class);
                        finish();
                    }
                    break;
            }
        }
    };
}
