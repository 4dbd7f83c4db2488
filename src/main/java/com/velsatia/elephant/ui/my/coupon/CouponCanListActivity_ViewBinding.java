/*
 * Finds the list, the two text views and the description container of CouponCanListActivity by id
 * and assigns them to its fields. Each view must exist and have the stated type. unbind sets the
 * same four fields back to null.
 */
package com.velsatia.elephant.ui.my.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

public class CouponCanListActivity_ViewBinding implements Unbinder {
  private CouponCanListActivity target;

  @UiThread
  public CouponCanListActivity_ViewBinding(CouponCanListActivity target) {
    // The single-argument form binds against the activity window's decor view, so every view id
    // must be somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponCanListActivity_ViewBinding(CouponCanListActivity target, View source) {
    this.target = target;

    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.ll_desc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'll_desc'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponCanListActivity target = this.target;
    // Unbinding twice throws IllegalStateException, because the first call has already dropped the
    // target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_desc = null;
    target.tv_money = null;
    target.ll_desc = null;
    target.listView = null;
  }
}
