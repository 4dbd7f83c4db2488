/*
 * Looks up the login screen's views by id under a root view, stores each in the matching field of
 * a LoginActivity, and clears those fields on unbind. Every lookup is required, so the constructor
 * only works once the layout is in place. Unbind nulls each field and the held target, so an
 * instance serves one bind and one unbind.
 */
package com.velsatia.elephant.ui.my.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null marks that the bindings were already cleared.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws an exception naming the quoted field if the id is
    // absent under the root or the view is not of the given class.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    target.tv_switch_psw = Utils.findRequiredViewAsType(source, R.id.tv_switch_psw, "field 'tv_switch_psw'", TextView.class);
    target.tv_environment = Utils.findRequiredViewAsType(source, R.id.tv_environment, "field 'tv_environment'", TextView.class);
    target.tv_find_password = Utils.findRequiredViewAsType(source, R.id.tv_find_password, "field 'tv_find_password'", TextView.class);
    target.ed_mobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'ed_mobile'", EditText.class);
    target.ed_password = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'ed_password'", EditText.class);
    target.ed_captcha = Utils.findRequiredViewAsType(source, R.id.ed_captcha, "field 'ed_captcha'", EditText.class);
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
    target.ll_login_code = Utils.findRequiredViewAsType(source, R.id.ll_login_code, "field 'll_login_code'", LinearLayout.class);
    target.ll_invite_code_out =
        Utils.findRequiredViewAsType(source, R.id.ll_invite_code_out, "field 'll_invite_code_out'", LinearLayout.class);
    target.ll_invite_code = Utils.findRequiredViewAsType(source, R.id.ll_invite_code, "field 'll_invite_code'", LinearLayout.class);
    target.ed_invite_code = Utils.findRequiredViewAsType(source, R.id.ed_invite_code, "field 'ed_invite_code'", EditText.class);
    // Field im_qq_login is bound to id iv_login_qq; the field and id names differ, so renaming
    // either must keep this pairing.
    target.im_qq_login = Utils.findRequiredViewAsType(source, R.id.iv_login_qq, "field 'im_qq_login'", ImageView.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind reaches this line with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.btn_login = null;
    target.tv_switch_psw = null;
    target.tv_environment = null;
    target.tv_find_password = null;
    target.ed_mobile = null;
    target.ed_password = null;
    target.ed_captcha = null;
    target.tv_countdown = null;
    target.ll_login_code = null;
    target.ll_invite_code_out = null;
    target.ll_invite_code = null;
    target.ed_invite_code = null;
    target.im_qq_login = null;
    target.iv_check = null;
  }
}
