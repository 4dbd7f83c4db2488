/*
 * Binds AdapterDanRight's row holder: a TextView for the group title and an LXGridView for the
 * group's cells, each found by id in the inflated row and cast to its type. unbind sets both
 * fields back to null.
 */
package com.velsatia.elephant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AdapterDanRight.ViewHolder;
import com.velsatia.elephant.widget.LXGridView;

public class AdapterDanRight$ViewHolder_ViewBinding implements Unbinder {
  private ViewHolder target;

  @UiThread
  public AdapterDanRight$ViewHolder_ViewBinding(ViewHolder target, View source) {
    this.target = target;

    target.tv_dan_num = Utils.findRequiredViewAsType(source, R.id.tv_dan_num, "field 'tv_dan_num'", TextView.class);
    // Throws if the view with this id is not an LXGridView, so the row layout must declare that
    // widget class.
    target.gv_dan_detail = Utils.findRequiredViewAsType(source, R.id.gv_dan_detail, "field 'gv_dan_detail'", LXGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_dan_num = null;
    target.gv_dan_detail = null;
  }
}
