/*
 * Binds the fragment's pull-to-refresh list from the inflated root view by id, requiring it to
 * exist with that type. unbind clears the field and throws if called a second time.
 */
package com.velsatia.elephant.ui.my.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

public class FragmentCouponGetList_ViewBinding implements Unbinder {
  private FragmentCouponGetList target;

  @UiThread
  public FragmentCouponGetList_ViewBinding(FragmentCouponGetList target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCouponGetList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the field is cleared, which is what makes a repeated unbind
    // throw.
    this.target = null;

    target.listView = null;
  }
}
