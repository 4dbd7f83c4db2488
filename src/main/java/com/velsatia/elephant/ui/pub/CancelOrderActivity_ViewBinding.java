/*
 * Looks up the seven views CancelOrderActivity marks with @BindView, by default under its window's
 * decor view, assigns them to its fields, and clears them all on unbind.
 */
package com.velsatia.elephant.ui.pub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.widget.LXListView;

public class CancelOrderActivity_ViewBinding implements Unbinder {
    private CancelOrderActivity target;

    @UiThread
    public CancelOrderActivity_ViewBinding(CancelOrderActivity target) {
        // With no root view given, the search runs from the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CancelOrderActivity_ViewBinding(CancelOrderActivity target, View source) {
        this.target = target;

        // Each lookup names its field so a missing or wrongly typed view fails with a clear
        // message.
        target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
        target.tv_input_size = Utils.findRequiredViewAsType(source, R.id.tv_input_size, "field 'tv_input_size'", TextView.class);
        target.ed_reason = Utils.findRequiredViewAsType(source, R.id.ed_reason, "field 'ed_reason'", EditText.class);
        target.ed_pay_password = Utils.findRequiredViewAsType(source, R.id.ed_pay_password, "field 'ed_pay_password'", EditText.class);
        target.tv_kf_time = Utils.findRequiredViewAsType(source, R.id.tv_kf_time, "field 'tv_kf_time'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", LXListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CancelOrderActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops later code from reaching detached views.
        target.ll_top = null;
        target.tv_input_size = null;
        target.ed_reason = null;
        target.ed_pay_password = null;
        target.tv_kf_time = null;
        target.recyclerView = null;
        target.listView = null;
    }
}
