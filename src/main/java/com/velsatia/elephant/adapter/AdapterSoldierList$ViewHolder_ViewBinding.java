/*
 * Copies the seven views of one soldier-list row into the fields of an
 * AdapterSoldierList.ViewHolder, and clears them again on unbind. The constructor must run first,
 * with the inflated row as source. Unbind then empties the holder once and rejects a second call.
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
import com.velsatia.elephant.widget.SwipeListLayout;

public class AdapterSoldierList$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private AdapterSoldierList.ViewHolder target;

  @UiThread
  public AdapterSoldierList$ViewHolder_ViewBinding(AdapterSoldierList.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id inside source and casts it to the given class.
    // ButterKnife's Utils throws an exception naming the field when the id is absent or the type
    // differs.
    target.sll_main = Utils.findRequiredViewAsType(source, R.id.sll_main, "field 'sll_main'", SwipeListLayout.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_cancel_black = Utils.findRequiredViewAsType(source, R.id.tv_cancel_black, "field 'tv_cancel_black'", TextView.class);
    target.tv_black = Utils.findRequiredViewAsType(source, R.id.tv_black, "field 'tv_black'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterSoldierList.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sll_main = null;
    target.tv_nickname = null;
    target.tv_id = null;
    target.iv_avatar = null;
    target.tv_cancel_black = null;
    target.tv_black = null;
    target.tv_delete = null;
  }
}
