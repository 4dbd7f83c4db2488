/*
 * Assigns the fragment's pull-to-refresh list from the given root view by id, requiring a view of
 * that type to be present. unbind clears the field again.
 */
package com.velsatia.elephant.ui.my.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

public class FragmentCouponList_ViewBinding implements Unbinder {
  private FragmentCouponList target;

  @UiThread
  public FragmentCouponList_ViewBinding(FragmentCouponList target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCouponList target = this.target;
    // A second call finds the target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
