/*
 * Binds FundManageActivity's balance and locked-amount text views by id and clears them on unbind.
 * Both lookups are required, so a view missing from the layout makes binding fail.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class FundManageActivity_ViewBinding implements Unbinder {
  private FundManageActivity target;

  /**
   * Uses the window's decor view as the lookup root, so it must run after the content view is set.
   */
  @UiThread
  public FundManageActivity_ViewBinding(FundManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FundManageActivity_ViewBinding(FundManageActivity target, View source) {
    this.target = target;

    target.tv_money_total = Utils.findRequiredViewAsType(source, R.id.tv_money_total, "field 'tv_money_total'", TextView.class);
    target.tv_money_lock = Utils.findRequiredViewAsType(source, R.id.tv_money_lock, "field 'tv_money_lock'", TextView.class);
  }

  /**
   * Clears target first so that a second call throws IllegalStateException, then nulls both
   * fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    FundManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money_total = null;
    target.tv_money_lock = null;
  }
}
