/*
 * Binds the single TextView of AdapterDanLeft's row holder by id when ButterKnife.bind runs in the
 * holder's constructor, and unbind clears that field. A row layout without that id makes the
 * constructor throw.
 */
package com.velsatia.elephant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AdapterDanLeft.ViewHolder;

public class AdapterDanLeft$ViewHolder_ViewBinding implements Unbinder {
  private ViewHolder target;

  @UiThread
  public AdapterDanLeft$ViewHolder_ViewBinding(ViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolder target = this.target;
    // Once target has been set to null, any second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
