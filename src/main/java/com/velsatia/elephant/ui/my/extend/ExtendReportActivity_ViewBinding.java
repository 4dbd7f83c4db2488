/*
 * Connects the annotated view fields of ExtendReportActivity to the views in its layout, and later
 * disconnects them. The one-argument constructor searches the activity window's decor view, and
 * the two-argument one searches any given root. For each field it looks up the id and casts the
 * view to that field's type. unbind clears the stored target and every bound field, and it can be
 * called only once.
 */
package com.velsatia.elephant.ui.my.extend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.velsatia.elephant.R;

public class ExtendReportActivity_ViewBinding implements Unbinder {
  private ExtendReportActivity target;

  @UiThread
  public ExtendReportActivity_ViewBinding(ExtendReportActivity target) {
    // Uses the whole window as the search root, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtendReportActivity_ViewBinding(ExtendReportActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // has another type, so the layout must contain all ten ids.
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", CommonTabLayout.class);
    target.tv_earn = Utils.findRequiredViewAsType(source, R.id.tv_earn, "field 'tv_earn'", TextView.class);
    target.tv_earn_my = Utils.findRequiredViewAsType(source, R.id.tv_earn_my, "field 'tv_earn_my'", TextView.class);
    target.tv_num_click = Utils.findRequiredViewAsType(source, R.id.tv_num_click, "field 'tv_num_click'", TextView.class);
    target.tv_num_register = Utils.findRequiredViewAsType(source, R.id.tv_num_register, "field 'tv_num_register'", TextView.class);
    target.tv_num_order = Utils.findRequiredViewAsType(source, R.id.tv_num_order, "field 'tv_num_order'", TextView.class);
    target.tv_earn_team = Utils.findRequiredViewAsType(source, R.id.tv_earn_team, "field 'tv_earn_team'", TextView.class);
    target.tv_num_team_click = Utils.findRequiredViewAsType(source, R.id.tv_num_team_click, "field 'tv_num_team_click'", TextView.class);
    target.tv_num_team_register = Utils.findRequiredViewAsType(source, R.id.tv_num_team_register, "field 'tv_num_team_register'", TextView.class);
    target.tv_num_team_order = Utils.findRequiredViewAsType(source, R.id.tv_num_team_order, "field 'tv_num_team_order'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtendReportActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its view references after unbinding.
    target.tab_layout = null;
    target.tv_earn = null;
    target.tv_earn_my = null;
    target.tv_num_click = null;
    target.tv_num_register = null;
    target.tv_num_order = null;
    target.tv_earn_team = null;
    target.tv_num_team_click = null;
    target.tv_num_team_register = null;
    target.tv_num_team_order = null;
  }
}
