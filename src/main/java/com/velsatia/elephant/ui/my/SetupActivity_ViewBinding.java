/*
 * ButterKnife binding for SetupActivity. The constructors find the five bound views inside the
 * given root and assign them to the activity's fields, and unbind clears them again. The
 * one-argument constructor uses the window's decor view as the root.
 */
package com.velsatia.elephant.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class SetupActivity_ViewBinding implements Unbinder {
    private SetupActivity target;

    @UiThread
    public SetupActivity_ViewBinding(SetupActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetupActivity_ViewBinding(SetupActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a layout missing any of these ids fails here at bind time
        // instead of leaving a null field.
        target.tv_storage = Utils.findRequiredViewAsType(source, R.id.tv_storage, "field 'tv_storage'", TextView.class);
        target.tv_payPW = Utils.findRequiredViewAsType(source, R.id.tv_payPW, "field 'tv_payPW'", TextView.class);
        target.tv_un_register_ing = Utils.findRequiredViewAsType(source, R.id.tv_un_register_ing, "field 'tv_un_register_ing'", TextView.class);
        target.ll_line_login = Utils.findRequiredViewAsType(source, R.id.ll_line_login, "field 'll_line_login'", LinearLayout.class);
        target.rl_login_other = Utils.findRequiredViewAsType(source, R.id.rl_login_other, "field 'rl_login_other'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetupActivity target = this.target;
        // A second unbind is rejected. The target reference is dropped before the fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_storage = null;
        target.tv_payPW = null;
        target.tv_un_register_ing = null;
        target.ll_line_login = null;
        target.rl_login_other = null;
    }
}
