/*
 * Wires the three view fields of UnBindMobileActivity to views looked up by id, and clears them
 * again on unbind.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class UnBindMobileActivity_ViewBinding implements Unbinder {
  private UnBindMobileActivity target;

  @UiThread
  public UnBindMobileActivity_ViewBinding(UnBindMobileActivity target) {
    // With no explicit root, the lookup starts at the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnBindMobileActivity_ViewBinding(UnBindMobileActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name is used to
    // describe a failure.
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.ed_code = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'ed_code'", EditText.class);
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnBindMobileActivity target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_mobile = null;
    target.ed_code = null;
    target.tv_countdown = null;
  }
}
