/*
 * Binds the single number field of QQSetActivity from a source view and nulls it on unbind. The
 * one-argument form searches the window's decor view, and a second unbind throws
 * IllegalStateException.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class QQSetActivity_ViewBinding implements Unbinder {
  private QQSetActivity target;

  @UiThread
  public QQSetActivity_ViewBinding(QQSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QQSetActivity_ViewBinding(QQSetActivity target, View source) {
    this.target = target;

    target.ed_qq = Utils.findRequiredViewAsType(source, R.id.ed_qq, "field 'ed_qq'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QQSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_qq = null;
  }
}
