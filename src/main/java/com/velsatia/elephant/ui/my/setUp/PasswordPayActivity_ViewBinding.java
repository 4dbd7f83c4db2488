/*
 * Binds the five pay-password views of a PasswordPayActivity into its fields by looking each id up
 * under a source view, and clears them again on unbind. The one-argument constructor searches the
 * window's decor view, so it needs the content view to be set first. Each required lookup throws
 * if its view is missing or is of another type, and unbind may run only once per binding.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class PasswordPayActivity_ViewBinding implements Unbinder {
  private PasswordPayActivity target;

  @UiThread
  public PasswordPayActivity_ViewBinding(PasswordPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordPayActivity_ViewBinding(PasswordPayActivity target, View source) {
    this.target = target;

    target.tv_forget_pay_pw = Utils.findRequiredViewAsType(source, R.id.tv_forget_pay_pw, "field 'tv_forget_pay_pw'", TextView.class);
    target.ll_line_1 = Utils.findRequiredViewAsType(source, R.id.ll_line_1, "field 'll_line_1'", LinearLayout.class);
    // The field names differ from the ids here: ed_oldpassword comes from
    // R.id.ed_old_password_pay, and the two new-password fields likewise come from the ids ending
    // in _pay.
    target.ed_oldpassword = Utils.findRequiredViewAsType(source, R.id.ed_old_password_pay, "field 'ed_oldpassword'", EditText.class);
    target.ed_newpassword = Utils.findRequiredViewAsType(source, R.id.ed_new_password_pay, "field 'ed_newpassword'", EditText.class);
    target.ed_newpasswordagain = Utils.findRequiredViewAsType(source, R.id.ed_new_password_again_pay, "field 'ed_newpasswordagain'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw instead of passing silently.
    this.target = null;

    target.tv_forget_pay_pw = null;
    target.ll_line_1 = null;
    target.ed_oldpassword = null;
    target.ed_newpassword = null;
    target.ed_newpasswordagain = null;
  }
}
