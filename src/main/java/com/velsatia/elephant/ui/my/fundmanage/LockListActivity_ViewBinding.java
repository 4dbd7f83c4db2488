/*
 * Binds the three views LockListActivity reads into its fields and clears them again on unbind.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

public class LockListActivity_ViewBinding implements Unbinder {
  private LockListActivity target;

  @UiThread
  public LockListActivity_ViewBinding(LockListActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockListActivity_ViewBinding(LockListActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing from source or the view
    // has another type, so a layout without these ids fails here.
    target.tv_money_lock = Utils.findRequiredViewAsType(source, R.id.tv_money_lock, "field 'tv_money_lock'", TextView.class);
    target.tv_money_lock_1 = Utils.findRequiredViewAsType(source, R.id.tv_money_lock_1, "field 'tv_money_lock_1'", TextView.class);
    target.plv_lock = Utils.findRequiredViewAsType(source, R.id.plv_lock, "field 'plv_lock'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockListActivity target = this.target;
    // A second unbind call throws because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money_lock = null;
    target.tv_money_lock_1 = null;
    target.plv_lock = null;
  }
}
