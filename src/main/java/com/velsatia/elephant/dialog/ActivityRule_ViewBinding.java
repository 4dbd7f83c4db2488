/*
 * Attaches ActivityRule's tv_desc to the TextView with that id under the given root, which by
 * default is the window's decor view. unbind clears it and throws if called a second time.
 */
package com.velsatia.elephant.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class ActivityRule_ViewBinding implements Unbinder {
  private ActivityRule target;

  @UiThread
  public ActivityRule_ViewBinding(ActivityRule target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityRule_ViewBinding(ActivityRule target, View source) {
    this.target = target;

    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityRule target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_desc = null;
  }
}
