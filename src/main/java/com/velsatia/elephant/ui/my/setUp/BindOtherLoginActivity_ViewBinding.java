/*
 * Assigns BindOtherLoginActivity's two status labels and clears them on unbind; the one-argument
 * constructor looks them up in the window's decor view.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class BindOtherLoginActivity_ViewBinding implements Unbinder {
    private BindOtherLoginActivity target;

    @UiThread
    public BindOtherLoginActivity_ViewBinding(BindOtherLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindOtherLoginActivity_ViewBinding(BindOtherLoginActivity target, View source) {
        this.target = target;

        // Throws, naming the quoted field, if either id is absent or its view is not a TextView.
        target.tv_qq_status = Utils.findRequiredViewAsType(source, R.id.tv_qq_status, "field 'tv_qq_status'", TextView.class);
        target.tv_wx_status = Utils.findRequiredViewAsType(source, R.id.tv_wx_status, "field 'tv_wx_status'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindOtherLoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a repeated unbind fails the null check above.
        this.target = null;

        target.tv_qq_status = null;
        target.tv_wx_status = null;
    }
}
