/*
 * Shows a loading dialog while an OkGo string request runs and hides it 200 ms after the request
 * finishes. Subclasses supply onSuccess and onError. The dialog is touched only when isShowLoading
 * is true.
 */
package com.velsatia.elephant.network;

import android.content.Context;
import android.os.Handler;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.base.Request;
import com.velsatia.elephant.utils.LoginProgressDialogHelper;
import com.velsatia.elephant.utils.StringUtils;

public abstract class StringDialogCallback extends StringCallback {

    /**
     * The initial true is always replaced by the constructor argument.
     */
    private boolean isShowLoading = true;   //是否显示等待框
    private String loadingMsg;              //进度框的文字
    private Context context;                //上下文

    public StringDialogCallback(Context activity, boolean isShowLoading ,String loadingMsg) {
        this.isShowLoading = isShowLoading;
        this.loadingMsg = loadingMsg;
        this.context =  activity;
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {

        if (isShowLoading) {
            // A message that StringUtils.isNull rejects falls back to the dialog's default text.
            if (StringUtils.isNull(loadingMsg)){
                LoginProgressDialogHelper.show(context);
            }else{
                LoginProgressDialogHelper.show(context,loadingMsg);
            }
        }
    }

    @Override
    public void onFinish() {
        if (isShowLoading) {
            // Dismissal is delayed 200 ms, and any exception from it is only printed, so it cannot
            // break the callback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        LoginProgressDialogHelper.dismissDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 200);
        }
    }
}
