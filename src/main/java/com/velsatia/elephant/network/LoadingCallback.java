/*
 * Base OkGo string callback that shows a loading dialog when a request starts and dismisses it 200
 * ms after the request finishes, but only when showDialog is true. Subclasses supply onSuccess and
 * any error handling.
 */
package com.velsatia.elephant.network;

import android.content.Context;
import android.os.Handler;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.base.Request;
import com.velsatia.elephant.utils.LoginProgressDialogHelper;
import com.velsatia.elephant.utils.StringUtils;

/**
 * Desction:显示加载对话框的回调
 */
public abstract class LoadingCallback extends StringCallback {
    /**
     * The default true is always replaced by the constructor argument.
     */
    private boolean showDialog = true;
    private String message;
    private Context context;

    public LoadingCallback(Context context, boolean showDialog, String loadingMsg) {
        this.showDialog = showDialog;
        this.message = loadingMsg;
        this.context = context;
    }

    @Override
    public void onFinish() {
        if (showDialog) {
            new Handler().postDelayed(new Runnable() {
                // dismiss the loading dialog after a short delay
                public void run() {
                    // Any exception from dismissing is printed instead of propagating out of the
                    // posted runnable.
                    try {
                        LoginProgressDialogHelper.dismissDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }, 200);
        }
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        if (showDialog) {
            // With no message the helper's default dialog is shown; otherwise the given text is
            // passed to it.
            if (StringUtils.isNull(message)) {
                LoginProgressDialogHelper.show(context);
            } else {
                LoginProgressDialogHelper.show(context, message);
            }
        }
    }
}
