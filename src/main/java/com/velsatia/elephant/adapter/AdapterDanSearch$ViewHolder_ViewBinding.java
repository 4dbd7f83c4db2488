/*
 * Binds AdapterDanSearch's holder to its single TextView by id when ButterKnife.bind runs in the
 * holder's constructor. unbind clears the field and the stored target.
 */
package com.velsatia.elephant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AdapterDanSearch.ViewHolder;

public class AdapterDanSearch$ViewHolder_ViewBinding implements Unbinder {
  private ViewHolder target;

  @UiThread
  public AdapterDanSearch$ViewHolder_ViewBinding(ViewHolder target, View source) {
    this.target = target;

    target.tv_dan_search = Utils.findRequiredViewAsType(source, R.id.tv_dan_search, "field 'tv_dan_search'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolder target = this.target;
    // A second unbind call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_dan_search = null;
  }
}
