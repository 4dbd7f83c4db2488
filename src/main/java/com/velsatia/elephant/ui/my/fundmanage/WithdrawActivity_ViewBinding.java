/*
 * Connects WithdrawActivity's annotated view fields to views found by id, and releases them again.
 * The constructor searches either a given root or the window's decor view, and unbind nulls every
 * field it set.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

/**
 * ButterKnife binder that writes straight into the activity's package-visible fields, which is why
 * those fields can't be private.
 */
public class WithdrawActivity_ViewBinding implements Unbinder {
    private WithdrawActivity target;

    @UiThread
    public WithdrawActivity_ViewBinding(WithdrawActivity target) {
        // With no root given, it searches the whole window, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing from the layout or the view has
        // another type; the quoted field name is used in that error.
        target.tv_withdrow_account = Utils.findRequiredViewAsType(source, R.id.tv_withdrow_account, "field 'tv_withdrow_account'", TextView.class);
        target.tv_cash_can_num = Utils.findRequiredViewAsType(source, R.id.tv_cash_can_num, "field 'tv_cash_can_num'", TextView.class);
        target.tv_fee_server = Utils.findRequiredViewAsType(source, R.id.tv_fee_server, "field 'tv_fee_server'", TextView.class);
        target.tv_money_real = Utils.findRequiredViewAsType(source, R.id.tv_money_real, "field 'tv_money_real'", TextView.class);
        target.tv_withdraw_introduction = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_introduction, "field 'tv_withdraw_introduction'", TextView.class);
        target.ed_withdrow_num = Utils.findRequiredViewAsType(source, R.id.ed_withdrow_num, "field 'ed_withdrow_num'", EditText.class);
        target.ed_password_pay = Utils.findRequiredViewAsType(source, R.id.ed_password_pay, "field 'ed_password_pay'", EditText.class);
        target.ll_kf_mobile = Utils.findRequiredViewAsType(source, R.id.ll_kf_mobile, "field 'll_kf_mobile'", LinearLayout.class);
        target.tv_kf_mobile = Utils.findRequiredViewAsType(source, R.id.tv_kf_mobile, "field 'tv_kf_mobile'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawActivity target = this.target;
        // A second unbind call throws, because the target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field is nulled so the activity holds no references to the released views.
        target.tv_withdrow_account = null;
        target.tv_cash_can_num = null;
        target.tv_fee_server = null;
        target.tv_money_real = null;
        target.tv_withdraw_introduction = null;
        target.ed_withdrow_num = null;
        target.ed_password_pay = null;
        target.ll_kf_mobile = null;
        target.tv_kf_mobile = null;
    }
}
