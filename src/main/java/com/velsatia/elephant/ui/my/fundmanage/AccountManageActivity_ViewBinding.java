/*
 * Assigns AccountManageActivity's ll_add_account field from the LinearLayout with that id and
 * clears it again on unbind. The one-argument constructor searches from the window's decor view.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class AccountManageActivity_ViewBinding implements Unbinder {
  private AccountManageActivity target;

  @UiThread
  public AccountManageActivity_ViewBinding(AccountManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountManageActivity_ViewBinding(AccountManageActivity target, View source) {
    this.target = target;

    // This throws if no view with this id exists under source, or if that view is not a
    // LinearLayout, so a layout mismatch fails at bind time rather than later.
    target.ll_add_account = Utils.findRequiredViewAsType(source, R.id.ll_add_account, "field 'll_add_account'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AccountManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_add_account = null;
  }
}
