/*
 * Attaches ActivityNewGift's gridView and tv_title to views found under a given root, which by
 * default is the window's decor view, and clears them again in unbind. findRequiredViewAsType
 * fails with an error naming the field when the id is missing or the view has another type, so a
 * layout without R.id.gridView fails at bind time.
 */
package com.velsatia.elephant.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.widget.MyGridView;

public class ActivityNewGift_ViewBinding implements Unbinder {
  private ActivityNewGift target;

  @UiThread
  public ActivityNewGift_ViewBinding(ActivityNewGift target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityNewGift_ViewBinding(ActivityNewGift target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityNewGift target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.tv_title = null;
  }
}
