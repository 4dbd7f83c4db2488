/*
 * Binds the reason input onto PubLockActivity and nulls it again on unbind.
 */
package com.velsatia.elephant.ui.pub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class PubLockActivity_ViewBinding implements Unbinder {
    private PubLockActivity target;

    @UiThread
    public PubLockActivity_ViewBinding(PubLockActivity target) {
        // Looks the view up under the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PubLockActivity_ViewBinding(PubLockActivity target, View source) {
        this.target = target;

        target.ed_reason = Utils.findRequiredViewAsType(source, R.id.ed_reason, "field 'ed_reason'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PubLockActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ed_reason = null;
    }
}
