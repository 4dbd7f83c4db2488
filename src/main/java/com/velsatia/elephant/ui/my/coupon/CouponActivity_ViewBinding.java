/*
 * Looks up the four tab views of CouponActivity by id and stores them in its fields;
 * Utils.findRequiredView fails when a view is missing. unbind sets those fields back to null and
 * can run only once per binding.
 */
package com.velsatia.elephant.ui.my.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    // Without an explicit source view, the views are searched from the activity window's decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target, View source) {
    this.target = target;

    target.tv_coupon_list = Utils.findRequiredViewAsType(source, R.id.tv_coupon_list, "field 'tv_coupon_list'", TextView.class);
    target.view_coupon_list = Utils.findRequiredView(source, R.id.view_coupon_list, "field 'view_coupon_list'");
    target.tv_coupon_get = Utils.findRequiredViewAsType(source, R.id.tv_coupon_get, "field 'tv_coupon_get'", TextView.class);
    target.view_coupon_get = Utils.findRequiredView(source, R.id.view_coupon_get, "field 'view_coupon_get'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared it
    // before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_coupon_list = null;
    target.view_coupon_list = null;
    target.tv_coupon_get = null;
    target.view_coupon_get = null;
  }
}
