/*
 * Binds the mobile label, the code link and the three input fields of ResetPayPWActivity from a
 * source view into its fields, and clears them on unbind. The one-argument constructor searches
 * the window's decor view, so the content view must already be set. Each lookup throws if its view
 * is missing or is of another type.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class ResetPayPWActivity_ViewBinding implements Unbinder {
  private ResetPayPWActivity target;

  @UiThread
  public ResetPayPWActivity_ViewBinding(ResetPayPWActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPayPWActivity_ViewBinding(ResetPayPWActivity target, View source) {
    this.target = target;

    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_getVerification = Utils.findRequiredViewAsType(source, R.id.tv_getVerification, "field 'tv_getVerification'", TextView.class);
    target.ed_code = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'ed_code'", EditText.class);
    target.ed_new_password = Utils.findRequiredViewAsType(source, R.id.ed_new_password, "field 'ed_new_password'", EditText.class);
    target.ed_new_password_again = Utils.findRequiredViewAsType(source, R.id.ed_new_password_again, "field 'ed_new_password_again'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPayPWActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw instead of passing silently.
    this.target = null;

    target.tv_mobile = null;
    target.tv_getVerification = null;
    target.ed_code = null;
    target.ed_new_password = null;
    target.ed_new_password_again = null;
  }
}
