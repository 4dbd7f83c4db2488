/*
 * Binds the account EditText of ActivityAddSoldier by looking it up by id under a root view and
 * assigning the activity field. unbind() nulls that field again and can succeed only once per
 * binding.
 */
package com.velsatia.elephant.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class ActivityAddSoldier_ViewBinding implements Unbinder {
  private ActivityAddSoldier target;

  @UiThread
  public ActivityAddSoldier_ViewBinding(ActivityAddSoldier target) {
    // With no root given, the window's decor view is searched, which covers the whole content set
    // by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAddSoldier_ViewBinding(ActivityAddSoldier target, View source) {
    this.target = target;

    target.ed_add_account = Utils.findRequiredViewAsType(source, R.id.ed_add_account, "field 'ed_add_account'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAddSoldier target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_add_account = null;
  }
}
