/*
 * Binds the twenty views of AdapterOrderList.ViewHolder: the constructor looks up each one by id
 * in the inflated row layout and stores it in the matching holder field, and unbind sets them all
 * back to null. The holder's constructor triggers this through ButterKnife.bind, so every field is
 * set before getView reads it. After unbind the holder's fields are null and must not be used.
 */
package com.velsatia.elephant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.widget.CircleImageView;

public class AdapterOrderList$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it is null after unbind, which makes a repeated unbind fail at once.
   */
  private AdapterOrderList.ViewHolder target;

  @UiThread
  public AdapterOrderList$ViewHolder_ViewBinding(AdapterOrderList.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws when the id is absent from the layout or the found view is not
    // of the requested class. A layout edit that drops or retypes one of these views therefore
    // fails here, when the row is created.
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.tv_order_title = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tv_order_title'", TextView.class);
    target.tv_game_area = Utils.findRequiredViewAsType(source, R.id.tv_game_area, "field 'tv_game_area'", TextView.class);
    target.tv_contact_name = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tv_contact_name'", TextView.class);
    target.tv_lock_money = Utils.findRequiredViewAsType(source, R.id.tv_lock_money, "field 'tv_lock_money'", TextView.class);
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
    target.tv_lock_desc = Utils.findRequiredViewAsType(source, R.id.tv_lock_desc, "field 'tv_lock_desc'", TextView.class);
    target.tv_hour_desc = Utils.findRequiredViewAsType(source, R.id.tv_hour_desc, "field 'tv_hour_desc'", TextView.class);
    target.tv_order_hour = Utils.findRequiredViewAsType(source, R.id.tv_order_hour, "field 'tv_order_hour'", TextView.class);
    // im_title is requested as CircleImageView, so the layout must use that widget for this id,
    // not a plain ImageView.
    target.im_title = Utils.findRequiredViewAsType(source, R.id.im_title, "field 'im_title'", CircleImageView.class);
    target.im_lose = Utils.findRequiredViewAsType(source, R.id.im_lose, "field 'im_lose'", ImageView.class);
    target.iv_rmb = Utils.findRequiredViewAsType(source, R.id.iv_rmb, "field 'iv_rmb'", ImageView.class);
    target.ll_contact = Utils.findRequiredViewAsType(source, R.id.ll_contact, "field 'll_contact'", LinearLayout.class);
    // view_cover is only used as a plain View, so it is found without a type check.
    target.view_cover = Utils.findRequiredView(source, R.id.view_cover, "field 'view_cover'");
    target.tv_rich = Utils.findRequiredViewAsType(source, R.id.tv_rich, "field 'tv_rich'", TextView.class);
    target.tv_play = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tv_play'", TextView.class);
    target.tv_private = Utils.findRequiredViewAsType(source, R.id.tv_private, "field 'tv_private'", TextView.class);
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    target.tv_pub_delete = Utils.findRequiredViewAsType(source, R.id.tv_pub_delete, "field 'tv_pub_delete'", TextView.class);
    target.tv_pub_edit = Utils.findRequiredViewAsType(source, R.id.tv_pub_edit, "field 'tv_pub_edit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterOrderList.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_item = null;
    target.tv_order_title = null;
    target.tv_game_area = null;
    target.tv_contact_name = null;
    target.tv_lock_money = null;
    target.tv_order_price = null;
    target.tv_lock_desc = null;
    target.tv_hour_desc = null;
    target.tv_order_hour = null;
    target.im_title = null;
    target.im_lose = null;
    target.iv_rmb = null;
    target.ll_contact = null;
    target.view_cover = null;
    target.tv_rich = null;
    target.tv_play = null;
    target.tv_private = null;
    target.tv_order_status = null;
    target.tv_pub_delete = null;
    target.tv_pub_edit = null;
  }
}
