/*
 * Binds the five view fields of SocialBindMobile to views found by id under a root view and nulls
 * them again on unbind.
 */
package com.velsatia.elephant.ui.my.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class SocialBindMobile_ViewBinding implements Unbinder {
  private SocialBindMobile target;

  @UiThread
  public SocialBindMobile_ViewBinding(SocialBindMobile target) {
    // Takes the window's decor view as root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SocialBindMobile_ViewBinding(SocialBindMobile target, View source) {
    this.target = target;

    target.ed_mobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'ed_mobile'", EditText.class);
    target.ed_captcha = Utils.findRequiredViewAsType(source, R.id.ed_captcha, "field 'ed_captcha'", EditText.class);
    // ll_invite_code is required here even though the activity may hide it; hidden views are still
    // found by id.
    target.ll_invite_code = Utils.findRequiredViewAsType(source, R.id.ll_invite_code, "field 'll_invite_code'", LinearLayout.class);
    target.ed_invite_code = Utils.findRequiredViewAsType(source, R.id.ed_invite_code, "field 'ed_invite_code'", EditText.class);
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SocialBindMobile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw instead of nulling the fields twice.
    this.target = null;

    target.ed_mobile = null;
    target.ed_captcha = null;
    target.ll_invite_code = null;
    target.ed_invite_code = null;
    target.tv_countdown = null;
  }
}
