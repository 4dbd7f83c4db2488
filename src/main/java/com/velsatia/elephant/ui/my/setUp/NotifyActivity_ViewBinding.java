/*
 * Connects NotifyActivity's iv_notify_status field to the ImageView with the same id. By default
 * the lookup uses the window's decor view, or a given root. unbind clears the field and the
 * target, and a repeated unbind throws IllegalStateException.
 */
package com.velsatia.elephant.ui.my.setUp;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

/**
 * des:通知设置
 */
public class NotifyActivity_ViewBinding implements Unbinder {
    private NotifyActivity target;

    @UiThread
    public NotifyActivity_ViewBinding(NotifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotifyActivity_ViewBinding(NotifyActivity target, View source) {
        this.target = target;

        // A required lookup: the view must exist and be an ImageView, or the error names this
        // field.
        target.iv_notify_status = Utils.findRequiredViewAsType(source, R.id.iv_notify_status, "field 'iv_notify_status'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotifyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_notify_status = null;
    }
}
