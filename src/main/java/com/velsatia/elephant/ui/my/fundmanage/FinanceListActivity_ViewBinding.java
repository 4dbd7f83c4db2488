/*
 * Binds FinanceListActivity's list view and its two amount text views by id, casting each to its
 * field type, and clears them on unbind. Every lookup is required, so a view missing from the
 * layout makes binding fail.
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

public class FinanceListActivity_ViewBinding implements Unbinder {
  private FinanceListActivity target;

  /**
   * Uses the window's decor view as the lookup root, so it must run after the activity's content
   * view is set.
   */
  @UiThread
  public FinanceListActivity_ViewBinding(FinanceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinanceListActivity_ViewBinding(FinanceListActivity target, View source) {
    this.target = target;

    target.plv_finance = Utils.findRequiredViewAsType(source, R.id.plv_finance, "field 'plv_finance'", PullToRefreshListView.class);
    target.tv_money_total = Utils.findRequiredViewAsType(source, R.id.tv_money_total, "field 'tv_money_total'", TextView.class);
    target.tv_money_total_1 = Utils.findRequiredViewAsType(source, R.id.tv_money_total_1, "field 'tv_money_total_1'", TextView.class);
  }

  /**
   * Clears target first so that a second call throws IllegalStateException, then nulls each bound
   * field.
   */
  @Override
  @CallSuper
  public void unbind() {
    FinanceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plv_finance = null;
    target.tv_money_total = null;
    target.tv_money_total_1 = null;
  }
}
