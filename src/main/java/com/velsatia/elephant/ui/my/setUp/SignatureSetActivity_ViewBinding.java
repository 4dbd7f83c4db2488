/*
 * Binds the signature field of SignatureSetActivity from a source view and nulls it on unbind. The
 * one-argument form searches the window's decor view, so the content view must be set first, and a
 * second unbind throws IllegalStateException.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class SignatureSetActivity_ViewBinding implements Unbinder {
  private SignatureSetActivity target;

  @UiThread
  public SignatureSetActivity_ViewBinding(SignatureSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignatureSetActivity_ViewBinding(SignatureSetActivity target, View source) {
    this.target = target;

    target.ed_signature = Utils.findRequiredViewAsType(source, R.id.ed_signature, "field 'ed_signature'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignatureSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_signature = null;
  }
}
