/*
 * Butter Knife binding for CancleOrderSdActivity. It finds tv_kf_time in the given view, or in the
 * activity's decor view when the one-argument constructor is used, and assigns it to the activity
 * field. unbind clears that field and the stored target, and a second unbind throws
 * IllegalStateException.
 */
package com.velsatia.elephant.ui.hall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class CancleOrderSdActivity_ViewBinding implements Unbinder {
  private CancleOrderSdActivity target;

  @UiThread
  public CancleOrderSdActivity_ViewBinding(CancleOrderSdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancleOrderSdActivity_ViewBinding(CancleOrderSdActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is absent, and the quoted text names the field in
    // that error.
    target.tv_kf_time = Utils.findRequiredViewAsType(source, R.id.tv_kf_time, "field 'tv_kf_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancleOrderSdActivity target = this.target;
    // The target is set to null on the first call, which is how a second unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_kf_time = null;
  }
}
