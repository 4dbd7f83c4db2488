/*
 * Binds the hall detail activity's fifteen annotated view fields to views in its layout, and
 * clears them again. The one-argument constructor uses the window's decor view as the search root.
 * Each lookup fails if its id is absent or the view has the wrong type. unbind nulls every field
 * and works only once per binding.
 */
package com.velsatia.elephant.ui.hall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class OrderDetailHallActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; null here marks the binding as already cleared.
   */
  private OrderDetailHallActivity target;

  @UiThread
  public OrderDetailHallActivity_ViewBinding(OrderDetailHallActivity target) {
    // setContentView must have run first, or the decor view holds none of these ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailHallActivity_ViewBinding(OrderDetailHallActivity target, View source) {
    this.target = target;

    // The quoted name appears in the error text when a view is missing, so it should follow the
    // field name.
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
    target.im_order_info = Utils.findRequiredViewAsType(source, R.id.im_order_info, "field 'im_order_info'", ImageView.class);
    target.im_order_current = Utils.findRequiredViewAsType(source, R.id.im_order_current, "field 'im_order_current'", ImageView.class);
    target.im_order_content = Utils.findRequiredViewAsType(source, R.id.im_order_content, "field 'im_order_content'", ImageView.class);
    target.tv_order_title = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tv_order_title'", TextView.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.tv_created_at = Utils.findRequiredViewAsType(source, R.id.tv_created_at, "field 'tv_created_at'", TextView.class);
    target.tv_game_area = Utils.findRequiredViewAsType(source, R.id.tv_game_area, "field 'tv_game_area'", TextView.class);
    target.tv_order_hours = Utils.findRequiredViewAsType(source, R.id.tv_order_hours, "field 'tv_order_hours'", TextView.class);
    target.tv_safe_money = Utils.findRequiredViewAsType(source, R.id.tv_safe_money, "field 'tv_safe_money'", TextView.class);
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
    target.tv_game_actor = Utils.findRequiredViewAsType(source, R.id.tv_game_actor, "field 'tv_game_actor'", TextView.class);
    target.tv_order_content = Utils.findRequiredViewAsType(source, R.id.tv_order_content, "field 'tv_order_content'", TextView.class);
    target.tv_order_current = Utils.findRequiredViewAsType(source, R.id.tv_order_current, "field 'tv_order_current'", TextView.class);
    target.ll_order_info = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'll_order_info'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailHallActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, so the activity no longer refers to views
    // of its old layout; a new binding must be added to both lists.
    target.btn_sure = null;
    target.im_order_info = null;
    target.im_order_current = null;
    target.im_order_content = null;
    target.tv_order_title = null;
    target.tv_order_no = null;
    target.tv_created_at = null;
    target.tv_game_area = null;
    target.tv_order_hours = null;
    target.tv_safe_money = null;
    target.tv_order_price = null;
    target.tv_game_actor = null;
    target.tv_order_content = null;
    target.tv_order_current = null;
    target.ll_order_info = null;
  }
}
