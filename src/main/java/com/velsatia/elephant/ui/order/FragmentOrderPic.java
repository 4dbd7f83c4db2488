/*
 * Shows the progress screenshots for one order and lets the user attach and upload new ones.
 * newInstance stores the order JSON as arguments. onCreateView binds the views, reads the order
 * number, asks for the order's policy and the first page of entries, then wires the
 * pull-to-refresh list. Network replies arrive through a handler that holds the fragment only
 * weakly, and handleResponse dispatches them by message code: one case toggles the upload panel,
 * one resets the form after an upload, and one merges pages of entries. Picked photos are
 * compressed into picPaths, then Base64-encoded on upload and sent with the trimmed caption.
 */
package com.velsatia.elephant.ui.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseFragment;
import com.velsatia.elephant.adapter.PhotoUploadAdapter;
import com.velsatia.elephant.adapter.ProgressPicAdapter;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.MediaFileUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

public class FragmentOrderPic extends BaseFragment {

    //图片进度
    @BindView(R.id.btn_upload)
    Button btn_upload;
    @BindView(R.id.ll_progress_pic)
    LinearLayout ll_progress_pic;
    @BindView(R.id.plv_photo)
    PullToRefreshListView plv_photo;
    //上传图片
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ed_order_picinfo)
    EditText ed_order_picinfo;

    /**
     * Grid adapter built over picPaths and notified after every change to that list.
     */
    private PhotoUploadAdapter picAdapter;
    /**
     * List adapter built over progressList and notified after each page is merged.
     */
    private ProgressPicAdapter listAdapter;
    /**
     * Optional callback, told when an upload succeeds while no progress entries were loaded yet.
     */
    FirstPicRefreshListener listener;
    /**
     * Filled from the "order_no" key of the arguments, and sent with every request.
     */
    private String orderNo = "";
    /**
     * Local paths of compressed photos waiting to upload. click keeps this list at five entries or
     * fewer.
     */
    private ArrayList<String> picPaths = new ArrayList<>();
    /**
     * Base64 bodies built from picPaths on each upload tap. The list is cleared and rebuilt each
     * time, not appended to.
     */
    private List<String> encodedPics = new ArrayList<>();
    /**
     * All progress entries loaded so far, across pages. List item positions map onto it, shifted
     * by one for the header row.
     */
    private JSONArray progressList = new JSONArray();
    /**
     * Next page to request. It is reset to 1 for a full reload and advanced only when a page
     * returns entries.
     */
    private int pageNum = 1;
    JSONObject initData = new JSONObject();

    /**
     * Both pull directions are enabled. Pull-down reloads from page 1, while pull-up fetches
     * whatever page pageNum holds.
     */
    private void initListView() {
        plv_photo.setMode(PullToRefreshBase.Mode.BOTH);
        plv_photo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                loadPicList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadPicList();
            }
        });

        plv_photo.getRefreshableView().setEnabled(true);
        plv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has a header row, so adapter position 1 is progressList index 0.
                JSONObject order = progressList.getJSONObject(position - 1);
                // Every image of the tapped entry is turned into a string and opened in a
                // read-only preview, starting at the first picture.
                JSONArray images = order.getJSONArray("images");
                ArrayList<String> imgs = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {
                    imgs.add(images.get(i).toString());
                }
                PhotoPreview.builder()
                        .setPhotos(imgs)
                        .setCurrentItem(0)
                        .setShowDeleteButton(false)
                        .start((Activity) getContext());
            }
        });
    }

    /**
     * Sends the order number to the order detail endpoint. The policy array in the reply decides
     * whether the upload panel is shown.
     */
    private void requestPolicy() {
        Map<String, String> parm = new HashMap<String, String>();
        parm.put("order_no", orderNo);
        ApiClient.getInstance().request(getContext(), ApiUrls.orderDetailUrl, parm, handler, 1, false, "", true);
    }

    /**
     * picInfo must already hold the caption, which is why this runs only from the upload tap after
     * the caption is read. Each encoded picture gets an indexed key, so two pictures give image[0]
     * and image[1]; "type" marks them as Base64.
     */
    private void submitPics() {
        Map<String, String> parm = new HashMap<String, String>();
        parm.put("order_no", orderNo);
        parm.put("content", picInfo);
        for (int i = 0; i < encodedPics.size(); i++) {
            parm.put("image[" + i + "]", encodedPics.get(i));
        }
        parm.put("type", "base64");

        ApiClient.getInstance().request(getContext(), ApiUrls.progressCreateUrl, parm, handler, 2, true, "", true);
    }

    /**
     * Requests the page held in pageNum. The reply handler decides whether that page replaces or
     * extends progressList.
     */
    private void loadPicList() {
        Map<String, String> parm = new HashMap<String, String>();
        parm.put("order_no", orderNo);
        parm.put("page", pageNum + "");

        ApiClient.getInstance().request(getContext(), ApiUrls.progressListUrl, parm, handler, 3, false, "", true);
    }

   /**
    * Data object from the last successful policy reply.
    */
   private JSONObject policyData;

    /**
     * Each case casts msg.obj to a JSONObject and reads "status", where 0 means success. Case 2146
     * and case 2148 toast the reply's "message" on any other status.
     */
    private void handleResponse(Message msg) {
        JSONObject obj = null;
        switch (msg.what) {
            case 2146:
                obj = (JSONObject) msg.obj;
                if (JsonUtils.getJsonInteger(obj, "status") == 0) {
                    policyData = JsonUtils.getJsonObject(obj, "data");
                    // The progress panel and upload button appear only when the policy array
                    // contains "order_progress"; otherwise both are hidden.
                    if (JsonUtils.getJsonArray(policyData, "policy").contains("order_progress")) {
                        ll_progress_pic.setVisibility(View.VISIBLE);
                        btn_upload.setVisibility(View.VISIBLE);
                    } else {
                        ll_progress_pic.setVisibility(View.GONE);
                        btn_upload.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.toastShort(obj.getString("message"));
                }
                break;
            case 2147:
                JSONObject respobj = (JSONObject) msg.obj;
                ToastUtils.toastShort(respobj.getString("message"));
                // On success, the caption, the encoded bodies and the picked paths are all
                // cleared, so the next upload starts empty.
                if (JsonUtils.getJsonInteger(respobj, "status") == 0) {
                    ed_order_picinfo.setText("");
                    //刷新列表
                    encodedPics.clear();
                    picPaths.clear();
                    picAdapter.notifyDataSetChanged();
                    // This check runs before the reload below. A size of 0 therefore means no
                    // entries were loaded before this upload, and the listener learns that the
                    // first one was added.
                    if (progressList.size() == 0 && listener != null) {
                        listener.onFirstPicRefreshOrder();
                    }
                    // Reloads from page 1 so the new entry appears in a fresh list.
                    pageNum = 1;
                    loadPicList();
                }
                break;
            case 2148:
                obj = (JSONObject) msg.obj;
                if (JsonUtils.getJsonInteger(obj, "status") == 0) {
                    JSONObject listData = JsonUtils.getJsonObject(obj, "data");
                    JSONArray list = new JSONArray();
                    // A current_num of 0 or less is treated as an empty page, whatever "lists"
                    // holds.
                    if (JsonUtils.getJsonInteger(listData, "current_num") > 0) {
                        list = listData.getJSONArray("lists");
                    }
                    // Page 1 replaces the whole list, and later pages append to it.
                    if (pageNum == 1) {
                        progressList.clear();
                    }
                    // pageNum advances only when entries arrived. Example: page 1 returns 10
                    // entries, so progressList holds 10 and pageNum becomes 2. If page 2 then
                    // returns none, pageNum stays at 2 and the next pull-up asks for page 2 again.
                    if (list.size() != 0) {
                        pageNum++;
                    }
                    progressList.addAll(list);
                    listAdapter.notifyDataSetChanged();
                    plv_photo.onRefreshComplete();
                } else {
                    ToastUtils.toastShort(obj.getString("message"));
                    // The refresh indicator is stopped on the error path too, so the list does not
                    // stay in its loading state.
                    plv_photo.onRefreshComplete();
                }
                break;
        }
    }

    /**
     * Holds the fragment only weakly, so pending replies do not keep it alive. A reply that
     * arrives after the fragment is collected is dropped.
     */
    private static class WeakHandler extends Handler {

        WeakReference<FragmentOrderPic> picRef;

        public WeakHandler(FragmentOrderPic fragment) {
            picRef = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FragmentOrderPic fragment = picRef.get();
            if (fragment != null) {
                fragment.handleResponse(msg);
            }
        }
    }

    private Handler handler = new WeakHandler(this);

    /**
     * The order JSON is stored as a string under "init_data" and parsed back in initFromArguments.
     * The fragment must be created here, or getArguments there returns null.
     */
    public static FragmentOrderPic newInstance(JSONObject obj) {
        FragmentOrderPic fragmentPic = new FragmentOrderPic();
        Bundle bundle = new Bundle();
        bundle.putString("init_data", obj.toString());
        fragmentPic.setArguments(bundle);
        return fragmentPic;
    }

    /**
     * This uses the bound views, so it must run after ButterKnife.bind. It sets orderNo before the
     * policy request and the first page load read it. The grid shows five thumbnails per row.
     */
    private void initFromArguments() {
        Bundle bundle = getArguments();
        String init_data = bundle.getString("init_data", "");
        initData = JsonUtils.parseJsonObject(init_data);
        orderNo = JsonUtils.getJsonString(initData, "order_no");
        requestPolicy();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        picAdapter = new PhotoUploadAdapter(picPaths, (Activity) getContext());
        recyclerView.setAdapter(picAdapter);
        listAdapter = new ProgressPicAdapter(progressList, getContext());
        plv_photo.setAdapter(listAdapter);
    }

    /**
     * Trimmed caption captured on the upload tap and read later by submitPics.
     */
    private String picInfo;

    @OnClick({R.id.btn_upload, R.id.im_pic_add})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.im_pic_add:
                // Fast repeated taps are ignored.
                if (ClickUtils.isFastClick()) return;
                // The picker is limited to the slots left: with 2 photos already picked, it allows
                // 3 more.
                if (picPaths.size() < 5) {
                    // Both storage and camera must be granted before opening the picker.
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        // Camera, GIFs and in-picker preview are turned off. The request code 1329
                        // is the one onActivityResult checks for.
                        PhotoPicker.builder()
                                .setPhotoCount(5 - picPaths.size())
                                .setShowCamera(false)
                                .setShowGif(false)
                                .setPreviewEnabled(false)
                                .start((Activity) getContext(), 1329);
                    } else {
                        // When a permission is missing, only the request is made, with code 0; the
                        // user must tap again after granting.
                        ActivityCompat.requestPermissions((Activity) getContext(),
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 0);
                    }

                } else {
                    ToastUtils.toastShort("图片已到最大数量");
                }
                break;
            case R.id.btn_upload:
                if (ClickUtils.isFastClick()) return;
                // 提交截图信息
                picInfo = ed_order_picinfo.getText().toString().trim();
                // An empty caption blocks the upload before any file is read.
                if (StringUtils.isNull(picInfo)) {
                    ToastUtils.toastShort("请输入截图说明");
                } else {
                    encodedPics.clear();
                    for (int i = 0; i < picPaths.size(); i++) {
                        // A file that fails to encode is skipped, so encodedPics may hold fewer
                        // entries than picPaths.
                        try {
                            encodedPics.add(MediaFileUtils.encodeBase64File(picPaths.get(i)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The upload goes ahead only if at least one picture encoded.
                    if (encodedPics.size() > 0) {
                        submitPics();
                    } else {
                        ToastUtils.toastShort("请上传相关截图");
                    }

                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 处理“图片选择”的结果
        if (resultCode == Activity.RESULT_OK && requestCode == 1329 && data != null) {

            // Paths come from the SELECTED_PHOTOS extra. Each compressed file is appended as soon
            // as it is ready.
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            MediaFileUtils.compressPhoto(context, photos, new MediaFileUtils.CompressSuccessListener() {
                @Override
                public void onCompress(String path) {
                    picPaths.add(path);
                    picAdapter.notifyDataSetChanged();
                }
            }, new MediaFileUtils.CompressFailListener() {
                @Override
                public void onFail(List<String> list) {
                    // On failure, the list given by the compressor replaces picPaths entirely,
                    // including any earlier picks.
                    picPaths.clear();
                    picPaths.addAll(list);
                    picAdapter.notifyDataSetChanged();
                }
            });
        }
    }
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here. Views must be bound before initFromArguments sets the adapters, and
        // the adapters must exist before a list reply calls notifyDataSetChanged.
        rootView = inflater.inflate(R.layout.fragment_order_pic, container, false);
        ButterKnife.bind(this, rootView);
        initFromArguments();
        loadPicList();
        initListView();
        return rootView;
    }

    /**
     * Public way to reload entries from page 1, the same as a pull-down.
     */
    public void reFresh() {
        pageNum = 1;
        loadPicList();
    }

    /**
     * Replaces any earlier listener; passing null turns the first-upload callback off.
     */
    public void setListener(FirstPicRefreshListener listener) {
        this.listener = listener;
    }

    public interface FirstPicRefreshListener {
        public void onFirstPicRefreshOrder();
    }
}
