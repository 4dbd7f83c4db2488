/*
 * Butter Knife binding for ExtendEarnListActivity. It looks up the pull-to-refresh list and the
 * tab layout by id, assigns them to the activity's fields, and clears both fields again in unbind.
 */
package com.velsatia.elephant.ui.my.extend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.velsatia.elephant.R;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

public class ExtendEarnListActivity_ViewBinding implements Unbinder {
  private ExtendEarnListActivity target;

  @UiThread
  public ExtendEarnListActivity_ViewBinding(ExtendEarnListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtendEarnListActivity_ViewBinding(ExtendEarnListActivity target, View source) {
    this.target = target;

    // These are required lookups: a missing id, or a view of another class, throws an exception
    // that names the field.
    target.plv = Utils.findRequiredViewAsType(source, R.id.plv, "field 'plv'", PullToRefreshListView.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtendEarnListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind hits the check above.
    this.target = null;

    target.plv = null;
    target.tab_layout = null;
  }
}
