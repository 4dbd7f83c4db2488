/*
 * Binds the panel body and the two input fields of the price and time editor onto the activity's
 * fields, and nulls them again on unbind.
 */
package com.velsatia.elephant.ui.pub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

//修改订单的价格和时限
public class PubEditMoneyActivity_ViewBinding implements Unbinder {
    private PubEditMoneyActivity target;

    @UiThread
    public PubEditMoneyActivity_ViewBinding(PubEditMoneyActivity target) {
        // Uses the window's decor view as the lookup root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PubEditMoneyActivity_ViewBinding(PubEditMoneyActivity target, View source) {
        this.target = target;

        // Each call finds the view by id and casts it to the given type. The quoted name appears
        // in the exception if the view is missing.
        target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
        target.ed_money = Utils.findRequiredViewAsType(source, R.id.ed_money, "field 'ed_money'", EditText.class);
        target.ed_time = Utils.findRequiredViewAsType(source, R.id.ed_time, "field 'ed_time'", EditText.class);
    }
    @Override
    @CallSuper
    public void unbind() {
        PubEditMoneyActivity target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ll_body = null;
        target.ed_money = null;
        target.ed_time = null;
    }
}
