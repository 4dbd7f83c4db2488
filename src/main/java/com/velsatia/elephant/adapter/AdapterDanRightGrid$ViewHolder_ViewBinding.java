/*
 * Binds the one TextView of AdapterDanRightGrid's cell holder by id when the holder is
 * constructed. unbind clears it and throws if it is called a second time.
 */
package com.velsatia.elephant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AdapterDanRightGrid.ViewHolder;

public class AdapterDanRightGrid$ViewHolder_ViewBinding implements Unbinder {
  private ViewHolder target;

  @UiThread
  public AdapterDanRightGrid$ViewHolder_ViewBinding(ViewHolder target, View source) {
    this.target = target;

    // A cell layout without tv_dan_grid, or with a view under that id that is not a TextView,
    // makes this lookup throw.
    target.tv_dan_grid = Utils.findRequiredViewAsType(source, R.id.tv_dan_grid, "field 'tv_dan_grid'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_dan_grid = null;
  }
}
