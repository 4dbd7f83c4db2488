/*
 * Attaches ActivityPopActivity's iv_activity to the ImageView with that id under the given root,
 * which by default is the window's decor view, and unbind clears it. A missing or wrongly typed
 * view fails at bind time with an error naming the field.
 */
package com.velsatia.elephant.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class ActivityPopActivity_ViewBinding implements Unbinder {
  private ActivityPopActivity target;

  @UiThread
  public ActivityPopActivity_ViewBinding(ActivityPopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPopActivity_ViewBinding(ActivityPopActivity target, View source) {
    this.target = target;

    target.iv_activity = Utils.findRequiredViewAsType(source, R.id.iv_activity, "field 'iv_activity'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_activity = null;
  }
}
