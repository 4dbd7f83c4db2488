/*
 * Binds ActivityHallSelectActivity's two section containers and five MyGridView grids. Each view
 * is looked up by id under a root view and stored in the matching activity field. unbind() nulls
 * every one of those fields and may succeed only once. The activity's initViews dereferences these
 * fields, so binding must complete before it runs.
 */
package com.velsatia.elephant.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.widget.MyGridView;

public class ActivityHallSelectActivity_ViewBinding implements Unbinder {
  private ActivityHallSelectActivity target;

  @UiThread
  public ActivityHallSelectActivity_ViewBinding(ActivityHallSelectActivity target) {
    // Delegates with the window's decor view as the search root for all seven lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityHallSelectActivity_ViewBinding(ActivityHallSelectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has another view type, so a layout
    // change that drops any of these ids breaks binding here.
    target.ll_type = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'll_type'", LinearLayout.class);
    target.ll_dans = Utils.findRequiredViewAsType(source, R.id.ll_dans, "field 'll_dans'", LinearLayout.class);
    target.gridView_type = Utils.findRequiredViewAsType(source, R.id.gridView_type, "field 'gridView_type'", MyGridView.class);
    target.gridView_price = Utils.findRequiredViewAsType(source, R.id.gridView_price, "field 'gridView_price'", MyGridView.class);
    target.gridView_dan_start = Utils.findRequiredViewAsType(source, R.id.gridView_dan_start, "field 'gridView_dan_start'", MyGridView.class);
    target.gridView_dan_end = Utils.findRequiredViewAsType(source, R.id.gridView_dan_end, "field 'gridView_dan_end'", MyGridView.class);
    target.gridView_kf = Utils.findRequiredViewAsType(source, R.id.gridView_kf, "field 'gridView_kf'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityHallSelectActivity target = this.target;
    // A repeated unbind throws instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all seven view references so the activity no longer points at its old view hierarchy.
    target.ll_type = null;
    target.ll_dans = null;
    target.gridView_type = null;
    target.gridView_price = null;
    target.gridView_dan_start = null;
    target.gridView_dan_end = null;
    target.gridView_kf = null;
  }
}
