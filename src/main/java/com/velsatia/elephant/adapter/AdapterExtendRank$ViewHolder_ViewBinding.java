/*
 * Binds the row views of AdapterExtendRank.ViewHolder through ButterKnife: the constructor looks
 * up seven required views by id in the inflated row and stores them in the holder's fields, and
 * unbind clears them again. ButterKnife.bind in the holder's constructor creates this object, so
 * the fields are filled before the adapter first reads them.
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

public class AdapterExtendRank$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, which is how a second unbind is detected.
   */
  private AdapterExtendRank.ViewHolder target;

  @UiThread
  public AdapterExtendRank$ViewHolder_ViewBinding(AdapterExtendRank.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view is not of the requested class, so
    // the layout and the holder must stay in step.
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tv_nickName'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_team = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'tv_team'", TextView.class);
    target.tv_total_handle = Utils.findRequiredViewAsType(source, R.id.tv_total_handle, "field 'tv_total_handle'", TextView.class);
    target.im_num = Utils.findRequiredViewAsType(source, R.id.im_num, "field 'im_num'", ImageView.class);
    target.im_head = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'im_head'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterExtendRank.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_num = null;
    target.tv_nickName = null;
    target.tv_money = null;
    target.tv_team = null;
    target.tv_total_handle = null;
    target.im_num = null;
    target.im_head = null;
  }
}
