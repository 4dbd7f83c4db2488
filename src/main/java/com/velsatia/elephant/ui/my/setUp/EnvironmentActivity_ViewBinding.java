/*
 * Binds EnvironmentActivity's four environment radio buttons and their four host labels, and sets
 * all eight fields back to null on unbind. The one-argument constructor uses the window's decor
 * view as the search root, so the layout must already be set when it runs.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class EnvironmentActivity_ViewBinding implements Unbinder {
    private EnvironmentActivity target;

    @UiThread
    public EnvironmentActivity_ViewBinding(EnvironmentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EnvironmentActivity_ViewBinding(EnvironmentActivity target, View source) {
        this.target = target;

        // Each call throws with the quoted field name if its id is missing from the tree or the
        // view has another type, so a layout change fails at bind time rather than on first use.
        target.radiobutton_t = Utils.findRequiredViewAsType(source, R.id.radiobutton_t, "field 'radiobutton_t'", RadioButton.class);
        target.radiobutton_dev = Utils.findRequiredViewAsType(source, R.id.radiobutton_dev, "field 'radiobutton_dev'", RadioButton.class);
        target.radiobutton_pre = Utils.findRequiredViewAsType(source, R.id.radiobutton_pre, "field 'radiobutton_pre'", RadioButton.class);
        target.radiobutton_www = Utils.findRequiredViewAsType(source, R.id.radiobutton_www, "field 'radiobutton_www'", RadioButton.class);
        target.tv_account_t = Utils.findRequiredViewAsType(source, R.id.tv_account_t, "field 'tv_account_t'", TextView.class);
        target.tv_account_dev = Utils.findRequiredViewAsType(source, R.id.tv_account_dev, "field 'tv_account_dev'", TextView.class);
        target.tv_account_pre = Utils.findRequiredViewAsType(source, R.id.tv_account_pre, "field 'tv_account_pre'", TextView.class);
        target.tv_account_www = Utils.findRequiredViewAsType(source, R.id.tv_account_www, "field 'tv_account_www'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnvironmentActivity target = this.target;
        if (target == null) {
            // Unbinding twice throws, because the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields drops the activity's references to these views once the binding is
        // released.
        target.radiobutton_t = null;
        target.radiobutton_dev = null;
        target.radiobutton_pre = null;
        target.radiobutton_www = null;
        target.tv_account_t = null;
        target.tv_account_dev = null;
        target.tv_account_pre = null;
        target.tv_account_www = null;
    }
}
