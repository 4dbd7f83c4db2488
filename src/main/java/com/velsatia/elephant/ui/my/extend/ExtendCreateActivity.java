/*
 * Loads promotion material from inviteInfoUrl once, at creation, and shows it as a horizontal
 * strip of pictures, one promotional text at a time, and a link. The picture array and the text
 * array belong to this activity and are refilled in place after each successful reply. Because the
 * adapter holds that same picture array, the array is cleared and refilled rather than replaced.
 * Buttons copy the current text or the link, open the chat apps, or step to the next text. The
 * adapter also receives the handler, and messages with code 2161 are passed on to ImageDownloader.
 */
package com.velsatia.elephant.ui.my.extend;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.ExtendImageAdapter;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.ImageDownloader;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Describe:创建推广
 */
public class ExtendCreateActivity extends BaseActivity {
    ///////////////////////////////////////////////////////////////////////////
    // initial
    ///////////////////////////////////////////////////////////////////////////
    @BindView(R.id.tv_spread_url)
    TextView tv_spread_url;
    @BindView(R.id.tv_spread_words)
    TextView tv_spread_words;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in initRecycler around spreadPictures, and notified after each successful reply.
     */
    private ExtendImageAdapter adapter;
    private Handler handler = new CreateHandler(this);
    /**
     * This one instance is shared with ExtendImageAdapter; replacing the field with a new array
     * would leave the adapter showing the old items.
     */
    private JSONArray spreadPictures = new JSONArray();
    /**
     * Holds every promotional text from the last reply; only the entry at wordIndex is on screen.
     */
    private JSONArray spreadWords = new JSONArray();

    /**
     * Position in spreadWords of the text now shown; both handleResponse and the change-text
     * button keep it inside the list.
     */
    private int wordIndex = 0;

    ///////////////////////////////////////////////////////////////////////////
    // lifecycle
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_create);


        initTitle();
        // The adapter is created before the request goes out, because the reply path calls
        // notifyDataSetChanged on it.
        initRecycler();
        requestSpread();
    }


    ///////////////////////////////////////////////////////////////////////////
    // response
    ///////////////////////////////////////////////////////////////////////////
    private void handleResponse(Message msg) {
        switch (msg.what) {
            case 2146:
                JSONObject jsonObject = (JSONObject) msg.obj;
                if (jsonObject.getInteger("status") == 0) {

                    JSONObject data = JsonUtils.getJsonObject(jsonObject, "data");
                    spreadPictures.clear();
                    // addAll fills the array that was just emptied, so the adapter keeps the same
                    // object and only its contents change.
                    spreadPictures.addAll(JsonUtils.getJsonArray(data, "spread_pictures"));
                    adapter.notifyDataSetChanged();

                    spreadWords.clear();
                    spreadWords.addAll(JsonUtils.getJsonArray(data, "spread_words"));
                    // wordIndex is kept from before, so a repeat load shows the same position; it
                    // goes back to 0 when it is outside the new list size.
                    if (wordIndex >= spreadWords.size()) {
                        wordIndex = 0;
                    }
                    // With an empty text list, setText is skipped and the text view keeps whatever
                    // it showed before.
                    if (!spreadWords.isEmpty()) {
                        tv_spread_words.setText(spreadWords.getString(wordIndex));
                    }

                    // The link is set on every successful reply, after the pictures and the text.
                    tv_spread_url.setText(data.getString("spread_url"));

                } else {
                    ToastUtils.toastShort(jsonObject.getString("message"));
                }
                break;
            case 2161:
                // msg.obj is turned into a string with toString and handed to ImageDownloader
                // together with this activity.
                ImageDownloader.donwloadImg(this, msg.obj.toString());//下载图片

                break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // initial
    ///////////////////////////////////////////////////////////////////////////
    private void initTitle() {
        setTitleText("创建推广");
    }

    private void initRecycler() {
        // The handler is passed to the adapter so that its messages reach handleResponse through
        // the same weak-reference path as network replies.
        adapter = new ExtendImageAdapter(spreadPictures, this, handler);
        recyclerView.setAdapter(adapter);
        // A horizontal, non-reversed layout turns the picture list into a single scrolling row.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }


    ///////////////////////////////////////////////////////////////////////////
    // request
    ///////////////////////////////////////////////////////////////////////////
    private void requestSpread() {
        HashMap<String, String> params = new HashMap<>();
        // No parameters are sent; the reply arrives as message code 2146 in handleResponse.
        ApiClient.getInstance().request(this, ApiUrls.inviteInfoUrl, params, handler, 1,
                true, "", true);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 业务处理
    ///////////////////////////////////////////////////////////////////////////
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_copy_writing:

                // Copies whatever the text view shows at that moment, so a tap before the first
                // reply copies the layout's initial text.
                CommonUtils.copyContent(this, tv_spread_words.getText().toString());
                break;
            case R.id.tv_copy_link:

                CommonUtils.copyContent(this, tv_spread_url.getText().toString());
                break;
            case R.id.tv_share_wx:
                CommonUtils.openWx(this);
                break;
            case R.id.tv_share_qq:
                CommonUtils.openQQorTim(this);
                break;
            case R.id.tv_change_writing:
                // Steps through the texts in a cycle. With 3 texts the index goes 0, 1, 2 and then
                // back to 0. With an empty list, size minus 1 is -1, so the test 0 >= -1 holds and
                // the index stays 0.
                if (wordIndex >= spreadWords.size() - 1) {
                    wordIndex = 0;
                } else {
                    wordIndex++;
                }
                // The isEmpty guard stops getString from being called when there are no texts.
                if (!spreadWords.isEmpty()) {
                    tv_spread_words.setText(spreadWords.getString(wordIndex));
                }
                break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // inner class
    ///////////////////////////////////////////////////////////////////////////
    private static class CreateHandler extends Handler {
        /**
         * The activity is held weakly, so a pending request does not keep a closed activity in
         * memory.
         */
        WeakReference<ExtendCreateActivity> activityRef;

        public CreateHandler(ExtendCreateActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ExtendCreateActivity activity = activityRef.get();
            // Messages that arrive after the activity has been collected are dropped here.
            if (activity != null) {
                activity.handleResponse(msg);
            }
        }
    }
}
