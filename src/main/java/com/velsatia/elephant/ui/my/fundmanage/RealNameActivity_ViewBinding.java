/*
 * Binds the six views RealNameActivity uses for the ID form and photo block into its fields, and
 * nulls them again on unbind.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class RealNameActivity_ViewBinding implements Unbinder {
  private RealNameActivity target;

  @UiThread
  public RealNameActivity_ViewBinding(RealNameActivity target) {
    // The single-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameActivity_ViewBinding(RealNameActivity target, View source) {
    this.target = target;

    // Each lookup goes through Butter Knife's findRequiredViewAsType, which throws if the id is
    // absent from source or the view has a different type; the quoted field name goes into that
    // error message.
    target.ed_IDCard = Utils.findRequiredViewAsType(source, R.id.ed_IDCard, "field 'ed_IDCard'", EditText.class);
    target.ed_realName = Utils.findRequiredViewAsType(source, R.id.ed_realName, "field 'ed_realName'", EditText.class);
    target.im_show = Utils.findRequiredViewAsType(source, R.id.im_show, "field 'im_show'", ImageView.class);
    target.im_add = Utils.findRequiredViewAsType(source, R.id.im_add, "field 'im_add'", ImageView.class);
    target.tv_im_change = Utils.findRequiredViewAsType(source, R.id.tv_im_change, "field 'tv_im_change'", TextView.class);
    target.ll_im = Utils.findRequiredViewAsType(source, R.id.ll_im, "field 'll_im'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameActivity target = this.target;
    // Clearing target before the fields are nulled makes a second unbind throw instead of running
    // the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_IDCard = null;
    target.ed_realName = null;
    target.im_show = null;
    target.im_add = null;
    target.tv_im_change = null;
    target.ll_im = null;
  }
}
