/*
 * Connects NormalOperationActivity to its layout: the constructors look up five required views by
 * id and assign them to the activity's fields, and unbind sets those fields back to null. The
 * one-argument constructor searches the window's decor view, while the two-argument one searches
 * any root it is given.
 */
package com.velsatia.elephant.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class NormalOperationActivity_ViewBinding implements Unbinder {
  private NormalOperationActivity target;

  @UiThread
  public NormalOperationActivity_ViewBinding(NormalOperationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NormalOperationActivity_ViewBinding(NormalOperationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or has the wrong type, and the quoted
    // name appears in that error.
    target.ed_reason = Utils.findRequiredViewAsType(source, R.id.ed_reason, "field 'ed_reason'", EditText.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_input_size = Utils.findRequiredViewAsType(source, R.id.tv_input_size, "field 'tv_input_size'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalOperationActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_reason = null;
    target.tv_desc = null;
    target.tv_input_size = null;
    target.recyclerView = null;
    target.btn_sure = null;
  }
}
