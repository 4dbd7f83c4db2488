/*
 * Binds the im_show field of ExtendShowPicActivity to the ImageView with id im_show, searching the
 * window's decor view or a given root, and clears it again in unbind.
 */
package com.velsatia.elephant.ui.my.extend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class ExtendShowPicActivity_ViewBinding implements Unbinder {
  private ExtendShowPicActivity target;

  @UiThread
  public ExtendShowPicActivity_ViewBinding(ExtendShowPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtendShowPicActivity_ViewBinding(ExtendShowPicActivity target, View source) {
    this.target = target;

    // Throws if the root has no im_show view or that view is not an ImageView.
    target.im_show = Utils.findRequiredViewAsType(source, R.id.im_show, "field 'im_show'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtendShowPicActivity target = this.target;
    // Prevents a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_show = null;
  }
}
