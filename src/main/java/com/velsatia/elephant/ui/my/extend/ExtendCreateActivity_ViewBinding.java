/*
 * Butter Knife binding for ExtendCreateActivity. The constructors find the spread URL text, the
 * spread words text and the RecyclerView in the activity's view tree and store them in its fields.
 * unbind sets those fields back to null, and it can do so only once.
 */
package com.velsatia.elephant.ui.my.extend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class ExtendCreateActivity_ViewBinding implements Unbinder {
  private ExtendCreateActivity target;

  @UiThread
  public ExtendCreateActivity_ViewBinding(ExtendCreateActivity target) {
    // The search covers the whole window decor view, so the layout must already be set or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtendCreateActivity_ViewBinding(ExtendCreateActivity target, View source) {
    this.target = target;

    target.tv_spread_url = Utils.findRequiredViewAsType(source, R.id.tv_spread_url, "field 'tv_spread_url'", TextView.class);
    target.tv_spread_words = Utils.findRequiredViewAsType(source, R.id.tv_spread_words, "field 'tv_spread_words'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtendCreateActivity target = this.target;
    // A second unbind throws here, because target is nulled right below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_spread_url = null;
    target.tv_spread_words = null;
    target.recyclerView = null;
  }
}
