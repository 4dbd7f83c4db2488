/*
 * Shows one feedback thread and lets the user reply with text, pictures, or both. The thread id
 * arrives in the "id" extra and is used both to load messages and as parent_id for replies.
 * getMessageList loads up to 1000 messages, and parseList splits each message into one row for its
 * text and one per picture. The list then scrolls to the last row. Replies go through sendmessage;
 * picked pictures are compressed and encoded first, and the send fires when the last one is ready.
 * Once the server accepts a reply, the encodings are dropped and the thread reloads from page 1.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AdapterFeedBackDetail;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.MediaFileUtils;
import com.velsatia.elephant.utils.SoftInputAdjuster;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

/**
 * Description: 我的反馈详情
 **/
public class FeedbackDetailActivity extends BaseActivity {
    @BindView(R.id.ed_message_content)
    EditText ed_message_content;
    @BindView(R.id.plv)
    PullToRefreshListView plv;
    /**
     * Rows shown by the adapter. The same object is handed to the adapter, so it is cleared and
     * refilled in place, never replaced.
     */
    private JSONArray lists = new JSONArray();
    private AdapterFeedBackDetail adapter;
    /**
     * content holds the text checked on the send tap, while input_content is read again from the
     * field inside sendmessage.
     */
    private String order_no = "", content, input_id = "", input_content = "";
    private List<String> list_strBase64 = new ArrayList<>();
    /**
     * Next page to request. It is reset to 1 on pull to refresh and after a successful reply, and
     * advanced only when a page brings rows.
     */
    private int page = 1;
    private String pagesize = "1000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_detail);
        setTitle("我的反馈");
        initView();
        initPullToRefreshListView();
        getMessageList();
    }

    private void initView() {
        SoftInputAdjuster.assistActivity(this);
        try {
            // getStringExtra returns null when the extra is absent, which replaces the "" default
            // and is then sent as feedback_id and parent_id.
            input_id = getIntent().getStringExtra("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化pullToRefreshListView
    private void initPullToRefreshListView() {
        // Shown whenever lists has no rows.
        plv.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_emptyview, null));
        adapter = new AdapterFeedBackDetail(this, lists);
        plv.setAdapter(adapter);
        plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarting at page 1 makes the handler clear the old rows before adding the
                // fresh ones.
                page = 1;
                getMessageList();
            }
        });
    }

    //设置点击事件
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_sure_message:
                // sendmessage reads the field again itself, so the field must still hold the text
                // when it runs. It is cleared only afterwards, and is also cleared after an empty
                // attempt.
                content = ed_message_content.getText().toString().trim();
                // Any encoded images still held in list_strBase64 go out with this text.
                if (StringUtils.isNotNull(content)) {
                    sendmessage();
                } else {
                    ToastUtils.toastShort("消息内容不可为空");
                }
                ed_message_content.setText("");
                break;
            case R.id.im_send:
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Without camera permission this tap only asks for it; the picker is not
                    // started on this branch.
                    ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CAMERA}, 258);
                } else {
                    PhotoPicker.builder()
                            .setPhotoCount(5)
                            .setShowCamera(true)
                            .setShowGif(true)
                            .setPreviewEnabled(false)
                            .start(FeedbackDetailActivity.this, 1329);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1329:
                    if (data != null) {
                        // The number of selected photos decides when the automatic send fires.
                        List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        //压缩图片并转base64
                        list_strBase64.clear();
                        // Captured for the callbacks, which compare the encoded count against it.
                        final List<String> finalPhotos = photos;
                        MediaFileUtils.compressPhoto(mContext, photos, new MediaFileUtils.CompressSuccessListener() {
                            @Override
                            public void onCompress(String compressPath) {
                                try {
                                    list_strBase64.add(MediaFileUtils.encodeBase64File(compressPath));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Sends as soon as there is one encoding per picked photo, taking
                                // along any text currently in the input field. For example, three
                                // photos send on the third successful callback.
                                if (list_strBase64.size() == finalPhotos.size()) {
                                    sendmessage();
                                }
                            }
                        }, new MediaFileUtils.CompressFailListener() {
                            @Override
                            public void onFail(List<String> list_compressPath) {
                                // On failure the encodings are rebuilt from the returned paths
                                // before the same count check runs.
                                list_strBase64.clear();
                                for (int i = 0; i < list_compressPath.size(); i++) {
                                    try {
                                        list_strBase64.add(MediaFileUtils.encodeBase64File(list_compressPath.get(i)));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (list_strBase64.size() == finalPhotos.size()) {
                                        // Clearing finalPhotos makes its size 0. Later loop passes
                                        // only grow list_strBase64, so they never match again and
                                        // the message is not sent twice.
                                        finalPhotos.clear();
                                        sendmessage();
                                    }
                                }
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * 获取 反馈 消息列表
     */
    private void getMessageList() {
        Map<String, String> map = new HashMap<>();
        map.put("feedback_id", input_id);
        // page and pagesize go as strings.
        map.put("page", page + "");
        map.put("pagesize", pagesize);

        LxRequest.getInstance().request(this, "http://www.service.example/api/dailian/user/feedback_detail", map, handler, 1, false, "", true);
    }

    /**
     * 发送消息
     */
    private void sendmessage() {
        // The content is read at send time, so for a picture-triggered send it is whatever sits in
        // the field then, possibly empty.
        input_content = ed_message_content.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        map.put("content", input_content);
        map.put("type", "base64");
        // parent_id ties the reply to this thread.
        map.put("parent_id", input_id);
        //传递图片
        for (int i = 0; i < list_strBase64.size(); i++) {
            map.put("image[" + i + "]", list_strBase64.get(i));
        }

        LxRequest.getInstance().request(this, "http://www.service.example/api/dailian/user/feedback_submit", map, handler, 2, true, "", true);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JSONObject object;
            switch (msg.what) {
                case 2146:
                    object = (JSONObject) msg.obj;
                    if (object.getInteger("status") == 0) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        JSONArray lists_temp = jsonObject.getJSONArray("lists");
                        // Page 1 replaces the rows; any later page appends to them.
                        if (page == 1) {
                            lists.clear();
                        }
                        // An empty page leaves page unchanged but still stops the refresh spinner.
                        // When this happens on page 1, the list is left empty.
                        if (lists_temp == null || lists_temp.size() == 0) {
                            ToastUtils.toastShort("消息已到顶了");
                            adapter.notifyDataSetChanged();
                            plv.onRefreshComplete();
                            return;
                        }
                        page++;
                        lists.addAll(parseList(lists_temp));
                        adapter.notifyDataSetChanged();
                        plv.onRefreshComplete();
                        if (lists != null && lists.size() != 0) {
                            // Selecting index lists.size() scrolls the list to its last row.
                            plv.getRefreshableView().setSelection(lists.size());
                        }
                    } else {
                        // On a non-zero status the spinner is stopped and no message is shown.
                        plv.onRefreshComplete();
                    }
                    break;
                case 2147: //发送消息
                    object = (JSONObject) msg.obj;
                    if (object.getInteger("status") == 0) {
                        // Encodings are cleared only after a successful send. A rejected send
                        // keeps them for the next try, and a later text-only reply does not repeat
                        // them.
                        list_strBase64.clear();
                        page = 1;
                        getMessageList();
                    } else {
                        ToastUtils.toastShort(object.getString("message"));
                    }
                    break;
            }
        }
    };

    /**
     * Flattens each message into display rows: a row for its text, if any, then one row per
     * picture. pictures is "" on a text row and content is "" on a picture row. Only the first row
     * of a message carries created_at; avatar, nickname and position are copied to every row.
     * Example: text "hi" with two pictures gives three rows with the time on the text row only,
     * while two pictures and no text give two rows with the time on the first.
     */
    private JSONArray parseList(JSONArray list) {
        JSONArray array = new JSONArray();
        JSONObject jsonObject;
        for (int i = 0; i < list.size(); i++) {
            jsonObject = list.getJSONObject(i);
            if (StringUtils.isNotNull(jsonObject.getString("content"))) {//携带文本消息
                JSONObject object1 = new JSONObject();
                object1.put("content", jsonObject.getString("content"));
                object1.put("created_at", jsonObject.getString("created_at"));
                object1.put("avatar", jsonObject.getString("avatar"));
                object1.put("nickname", jsonObject.getString("nickname"));
                object1.put("position", jsonObject.getString("position"));
                object1.put("pictures", "");
                array.add(object1);
            }
            JSONArray pictures = jsonObject.getJSONArray("pictures");
            if (pictures.size() > 0) {
                for (int j = 0; j < pictures.size(); j++) {
                    JSONObject object = new JSONObject();
                    object.put("content", "");
                    // With no text, the first picture row takes the message time, so each message
                    // still shows its time exactly once.
                    if (StringUtils.isNull(jsonObject.getString("content")) && j == 0) {
                        object.put("created_at", jsonObject.getString("created_at"));
                    } else {
                        object.put("created_at", "");
                    }
                    object.put("avatar", jsonObject.getString("avatar"));
                    object.put("nickname", jsonObject.getString("nickname"));
                    object.put("position", jsonObject.getString("position"));
                    object.put("pictures", pictures.getString(j));
                    array.add(object);
                }
            }
        }
        return array;
    }
}
