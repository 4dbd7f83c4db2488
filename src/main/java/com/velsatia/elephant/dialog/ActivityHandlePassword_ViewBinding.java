/*
 * Binds the password EditText and the two TextViews of ActivityHandlePassword. Each is looked up
 * by id under a root view and assigned to the activity field. unbind() nulls those three fields
 * and throws if called again.
 */
package com.velsatia.elephant.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class ActivityHandlePassword_ViewBinding implements Unbinder {
  private ActivityHandlePassword target;

  @UiThread
  public ActivityHandlePassword_ViewBinding(ActivityHandlePassword target) {
    // Uses the window's decor view as the root, so the lookups can reach any view set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityHandlePassword_ViewBinding(ActivityHandlePassword target, View source) {
    this.target = target;

    // Each lookup fails when its id is missing or has a different view class.
    target.ed_password = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'ed_password'", EditText.class);
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityHandlePassword target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's view references so they do not outlive the view hierarchy.
    target.ed_password = null;
    target.tv_order_price = null;
    target.tv_title = null;
  }
}
