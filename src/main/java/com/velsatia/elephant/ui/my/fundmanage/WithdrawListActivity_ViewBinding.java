/*
 * Connects WithdrawListActivity's two total labels and its pull-to-refresh list to views found by
 * id, and nulls them again in unbind.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

public class WithdrawListActivity_ViewBinding implements Unbinder {
    private WithdrawListActivity target;

    @UiThread
    public WithdrawListActivity_ViewBinding(WithdrawListActivity target) {
        // Searches the whole window, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawListActivity_ViewBinding(WithdrawListActivity target, View source) {
        this.target = target;

        // Throws if an id is missing or the view is of another type, naming the field in the
        // message.
        target.tv_money_total = Utils.findRequiredViewAsType(source, R.id.tv_money_total, "field 'tv_money_total'", TextView.class);
        target.tv_money_total_1 = Utils.findRequiredViewAsType(source, R.id.tv_money_total_1, "field 'tv_money_total_1'", TextView.class);
        target.plv_withdraw = Utils.findRequiredViewAsType(source, R.id.plv_withdraw, "field 'plv_withdraw'", PullToRefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawListActivity target = this.target;
        // Refuses a second unbind, since the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_money_total = null;
        target.tv_money_total_1 = null;
        target.plv_withdraw = null;
    }
}
