/*
 * Binds the coupon row holder's fields to views inside an inflated row. The constructor looks up
 * each id in the source view and assigns the typed view to the matching field of
 * AdapterCouponList.ViewHolder, and unbind sets them back to null. ButterKnife.bind, called in the
 * holder's constructor, finds this class by the holder's binary class name, so the two names must
 * stay in step.
 */
package com.velsatia.elephant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AdapterCouponList.ViewHolder;

public class AdapterCouponList$ViewHolder_ViewBinding implements Unbinder {
  private ViewHolder target;

  @UiThread
  public AdapterCouponList$ViewHolder_ViewBinding(ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view there is
    // not a TextView, so a layout without any of these ids fails when the first row is inflated.
    target.tv_reduction = Utils.findRequiredViewAsType(source, R.id.tv_reduction, "field 'tv_reduction'", TextView.class);
    target.tv_satisfy = Utils.findRequiredViewAsType(source, R.id.tv_satisfy, "field 'tv_satisfy'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_game = Utils.findRequiredViewAsType(source, R.id.tv_game, "field 'tv_game'", TextView.class);
    target.tc_vld = Utils.findRequiredViewAsType(source, R.id.tc_vld, "field 'tc_vld'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    // view_empty is kept as a plain View because only its visibility is ever changed.
    target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolder target = this.target;
    // Setting target to null before clearing the fields makes a second unbind call throw here
    // rather than repeat silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_reduction = null;
    target.tv_satisfy = null;
    target.tv_title = null;
    target.tv_level = null;
    target.tv_game = null;
    target.tc_vld = null;
    target.tv_status = null;
    target.iv_check = null;
    target.view_empty = null;
  }
}
