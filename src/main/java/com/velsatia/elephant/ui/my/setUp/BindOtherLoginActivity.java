/*
 * Shows and changes whether the account is linked to QQ and WeChat. onStart asks the server for
 * the link list, and the 2146 reply writes 已绑定 or 未绑定 into two labels. click reads those labels
 * back to choose between an unlink confirmation dialog and an SDK authorization. A completed
 * authorization supplies a WeChat uid or a QQ access token, which is posted to the bind endpoint.
 * Bind and unbind replies arrive as 2147 and trigger a fresh status query on success. All of
 * these, plus codes 2114 and 2115, go through OtherLoginHandler to handleBindResponse.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.dialog.WarmingDialog;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class BindOtherLoginActivity extends BaseActivity {
    @BindView(R.id.tv_qq_status)
    TextView tv_qq_status;
    @BindView(R.id.tv_wx_status)
    TextView tv_wx_status;
    /**
     * wxUnionId holds the authorization's uid entry and qqAccessToken its accessToken entry. Each
     * is set in onComplete just before the matching bind request reads it.
     */
    private String wxUnionId = "";
    private String qqAccessToken;

    private Handler handler = new OtherLoginHandler(this);

    /**
     * Static, with a weak reference, so a pending reply does not hold the activity; messages
     * arriving after it is collected are ignored.
     */
    private static class OtherLoginHandler extends Handler {
        WeakReference<BindOtherLoginActivity> activityRef;

        public OtherLoginHandler(BindOtherLoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BindOtherLoginActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleBindResponse(msg);
            }
        }
    }

    private void handleBindResponse(Message msg) {
        switch (msg.what) {
            case 2146://绑定状态列表
                JSONObject res = (JSONObject) msg.obj;
                if (res.getInteger("status") == 0) {
                    // data carries integer fields qq and wx, 1 for linked and 0 for not; any value
                    // other than 0 shows as linked. The label text set here is the state that
                    // click() later compares against.
                    JSONObject data = JsonUtils.getJsonObject(res, "data");//wx,qq ,1:绑定，0:未绑定
                    tv_qq_status.setText(data.getInteger("qq") == 0 ? "未绑定" : "已绑定");
                    tv_wx_status.setText(data.getInteger("wx") == 0 ? "未绑定" : "已绑定");
                } else {
                    ToastUtils.toastShort(res.getString("message"));
                }
                break;
            case 2147://绑定/解绑结果
                JSONObject resBind = (JSONObject) msg.obj;
                ToastUtils.toastShort(resBind.getString("message"));
                // Refreshing after a successful bind or unbind keeps the labels, which drive
                // click(), in line with the server.
                if (resBind.getInteger("status") == 0) {
                    queryBindStatus();
                }
                break;
            // Codes 2114 and 2115 only start the unlink request; the confirmation dialogs created
            // in click() are given this handler.
            case 2114://确认解绑qq
                unbindQq();
                break;
            case 2115://确认解绑微信
                unbindWx();
                break;
            default:
                break;
        }
    }

    private void initData() {
    }

    private void queryBindStatus() {
        Map<String, String> statusMap = new HashMap<String, String>();
        // The status query sends an empty parameter map.
        ApiClient.getInstance().request(this, ApiUrls.socialiteListUrl, statusMap, handler, 1, true, "", true);
    }

    //绑定qq
    private void bindQq() {
        Map<String, String> qqMap = new HashMap<String, String>();
        qqMap.put("type", "qq");
        qqMap.put("qq_token", qqAccessToken);
        ApiClient.getInstance().request(this, ApiUrls.socialiteBindUrl, qqMap, handler, 2, true, "", true);
    }

    //绑定微信
    private void bindWx() {
        Map<String, String> wxMap = new HashMap<String, String>();
        wxMap.put("type", "wx");
        wxMap.put("wx_union_id", wxUnionId);
        ApiClient.getInstance().request(this, ApiUrls.socialiteBindUrl, wxMap, handler, 2, true, "", true);
    }

    //解绑qq
    private void unbindQq() {
        Map<String, String> qqMap = new HashMap<String, String>();
        qqMap.put("type", "qq");
        // Unlinking sends only the platform type, with no token.
        ApiClient.getInstance().request(this, ApiUrls.socialiteUnbindUrl, qqMap, handler, 2, true, "", true);
    }

    //解绑微信
    private void unbindWx() {
        Map<String, String> wxMap = new HashMap<String, String>();
        wxMap.put("type", "wx");
        ApiClient.getInstance().request(this, ApiUrls.socialiteUnbindUrl, wxMap, handler, 2, true, "", true);
    }

    public void click(View v) {
        WarmingDialog dialog;
        switch (v.getId()) {
            case R.id.ll_qq:
                // Compares against the exact strings written in handleBindResponse; label text
                // matching neither string makes the tap do nothing.
                if (tv_qq_status.getText().equals("已绑定")) {
                    dialog = new WarmingDialog(this, handler, "您确定要解绑QQ?");
                    dialog.show();
                } else if (tv_qq_status.getText().equals("未绑定")) {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                }
                break;
            case R.id.ll_wx:
                if (tv_wx_status.getText().equals("已绑定")) {
                    dialog = new WarmingDialog(this, handler, "您确定要解绑微信?", "", "2");
                    dialog.show();
                } else if (tv_wx_status.getText().equals("未绑定")) {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                }
                break;

            default:
                break;
        }
    }

    //授权回调
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.d("tag", "开始第三方登录");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // A null result returns before deleteOauth below, so that authorization is not
            // removed.
            if (map == null) {
                return;
            }
            if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                // WeChat takes the uid entry and QQ the accessToken entry. An empty value asks the
                // user to authorize again instead of sending a bind request.
                wxUnionId = map.get("uid");
                if (StringUtils.isNotNull(wxUnionId))
                    bindWx();//绑定微信
                else
                    ToastUtils.toastShort("请重新授权");
            } else if (share_media.equals(SHARE_MEDIA.QQ)) {
                qqAccessToken = map.get("accessToken");
                if (StringUtils.isNotNull(qqAccessToken))
                    bindQq();//绑定qq
                else
                    ToastUtils.toastShort("请重新授权");
            }
            // After each non-null result the local authorization for that platform is deleted, so
            // the next bind attempt authorizes afresh.
            UMShareAPI.get(context).deleteOauth(BindOtherLoginActivity.this, share_media, authListener);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            String error = "授权失败";
            if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                // Only an error whose message contains "2008" produces a toast, whose text reports
                // the client app as not installed. Any other WeChat or QQ error returns silently,
                // while other platforms toast plain 授权失败.
                if (!throwable.getMessage().contains("2008")) {
                    return;
                }
                error += "，未安装微信客户端";
            } else if (share_media.equals(SHARE_MEDIA.QQ)) {
                if (!throwable.getMessage().contains("2008")) {
                    return;
                }
                error += "，未安装QQ客户端";
            }
            ToastUtils.toastShort(error);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
            } else if (share_media.equals(SHARE_MEDIA.QQ)) {
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to UMShareAPI so an authorization started in click() can report back
        // to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_login);
        setTitleText("社交平台绑定");

        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Queried in onStart rather than onCreate, so the labels refresh each time the screen
        // becomes visible again.
        queryBindStatus();
    }

}
