/*
 * Binds the eight view fields of CancleOrderPubActivity to their layout views and clears them in
 * unbind. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any given root view. Each lookup is required, so a missing id or a
 * view of the wrong class fails while binding rather than later when the activity uses the field.
 */
package com.velsatia.elephant.ui.pub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class CancleOrderPubActivity_ViewBinding implements Unbinder {
  private CancleOrderPubActivity target;

  @UiThread
  public CancleOrderPubActivity_ViewBinding(CancleOrderPubActivity target) {
    // Uses the activity window's decor view as the root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancleOrderPubActivity_ViewBinding(CancleOrderPubActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error that is raised if this required view is
    // missing or has another class.
    target.tv_money_payed = Utils.findRequiredViewAsType(source, R.id.tv_money_payed, "field 'tv_money_payed'", TextView.class);
    target.tv_money_safe = Utils.findRequiredViewAsType(source, R.id.tv_money_safe, "field 'tv_money_safe'", TextView.class);
    target.tv_money_speed = Utils.findRequiredViewAsType(source, R.id.tv_money_speed, "field 'tv_money_speed'", TextView.class);
    target.ed_money_want = Utils.findRequiredViewAsType(source, R.id.ed_money_want, "field 'ed_money_want'", EditText.class);
    target.ed_money_promiss = Utils.findRequiredViewAsType(source, R.id.ed_money_promiss, "field 'ed_money_promiss'", EditText.class);
    target.ed_reason = Utils.findRequiredViewAsType(source, R.id.ed_reason, "field 'ed_reason'", EditText.class);
    target.ed_pay_password = Utils.findRequiredViewAsType(source, R.id.ed_pay_password, "field 'ed_pay_password'", EditText.class);
    target.tv_kf_time = Utils.findRequiredViewAsType(source, R.id.tv_kf_time, "field 'tv_kf_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancleOrderPubActivity target = this.target;
    // The first unbind nulls target, so a second call throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all eight fields drops the activity's references to the views after unbinding.
    target.tv_money_payed = null;
    target.tv_money_safe = null;
    target.tv_money_speed = null;
    target.ed_money_want = null;
    target.ed_money_promiss = null;
    target.ed_reason = null;
    target.ed_pay_password = null;
    target.tv_kf_time = null;
  }
}
