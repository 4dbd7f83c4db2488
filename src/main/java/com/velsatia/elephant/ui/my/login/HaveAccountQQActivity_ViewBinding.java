/*
 * Looks up HaveAccountQQActivity's name field, password field and mode label under a root view and
 * stores them in its fields, clearing them on unbind. The one-argument constructor searches the
 * decor view.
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

public class HaveAccountQQActivity_ViewBinding implements Unbinder {
  private HaveAccountQQActivity target;

  @UiThread
  public HaveAccountQQActivity_ViewBinding(HaveAccountQQActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HaveAccountQQActivity_ViewBinding(HaveAccountQQActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so binding fails at
    // once rather than on the first click.
    target.ed_userName_qqlogin = Utils.findRequiredViewAsType(source, R.id.ed_userName_qqlogin, "field 'ed_userName_qqlogin'", EditText.class);
    target.ed_password_qqlogin = Utils.findRequiredViewAsType(source, R.id.ed_password_qqlogin, "field 'ed_password_qqlogin'", EditText.class);
    target.tv_login_phone = Utils.findRequiredViewAsType(source, R.id.tv_login_phone, "field 'tv_login_phone'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HaveAccountQQActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.ed_userName_qqlogin = null;
    target.ed_password_qqlogin = null;
    target.tv_login_phone = null;
  }
}
