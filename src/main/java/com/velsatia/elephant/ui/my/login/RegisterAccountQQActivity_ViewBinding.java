/*
 * Binds the five view fields of RegisterAccountQQActivity to their layout views and clears them
 * again in unbind. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any given root. Every lookup is required, so a missing id or a wrong
 * view class fails at bind time rather than on first use.
 */
package com.velsatia.elephant.ui.my.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class RegisterAccountQQActivity_ViewBinding implements Unbinder {
  private RegisterAccountQQActivity target;

  @UiThread
  public RegisterAccountQQActivity_ViewBinding(RegisterAccountQQActivity target) {
    // Uses the activity window's decor view as the root, so views are found anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterAccountQQActivity_ViewBinding(RegisterAccountQQActivity target, View source) {
    this.target = target;

    // The string names the field in the error that is raised if this required view cannot be found
    // or cast.
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
    target.ed_phone_verification = Utils.findRequiredViewAsType(source, R.id.ed_phone_verification, "field 'ed_phone_verification'", EditText.class);
    target.ed_phone_number = Utils.findRequiredViewAsType(source, R.id.ed_phone_number, "field 'ed_phone_number'", EditText.class);
    target.ed_setPassword = Utils.findRequiredViewAsType(source, R.id.ed_setPassword, "field 'ed_setPassword'", EditText.class);
    target.ed_setPasswordAgain = Utils.findRequiredViewAsType(source, R.id.ed_setPasswordAgain, "field 'ed_setPasswordAgain'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterAccountQQActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once they are unbound.
    target.tv_countdown = null;
    target.ed_phone_verification = null;
    target.ed_phone_number = null;
    target.ed_setPassword = null;
    target.ed_setPasswordAgain = null;
  }
}
