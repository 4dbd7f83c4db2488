/*
 * Connects GoldenActivity's sixteen annotated view fields to views in a layout and clears them
 * again. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any given root. Each lookup requires the view to exist with the
 * expected type; if it does not, an exception is thrown whose message uses the quoted field name.
 * unbind nulls the same sixteen fields and can succeed only once per binding.
 */
package com.velsatia.elephant.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class GoldenActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private GoldenActivity target;

  @UiThread
  public GoldenActivity_ViewBinding(GoldenActivity target) {
    // The decor view is the window's root, so every view placed by setContentView can be reached
    // from it; binding must therefore happen after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoldenActivity_ViewBinding(GoldenActivity target, View source) {
    this.target = target;

    target.tv_money_left = Utils.findRequiredViewAsType(source, R.id.tv_money_left, "field 'tv_money_left'", TextView.class);
    target.tv_over_num = Utils.findRequiredViewAsType(source, R.id.tv_over_num, "field 'tv_over_num'", TextView.class);
    target.tv_over_rate = Utils.findRequiredViewAsType(source, R.id.tv_over_rate, "field 'tv_over_rate'", TextView.class);
    target.tv_money_need = Utils.findRequiredViewAsType(source, R.id.tv_money_need, "field 'tv_money_need'", TextView.class);
    target.tv_num_need = Utils.findRequiredViewAsType(source, R.id.tv_num_need, "field 'tv_num_need'", TextView.class);
    target.tv_rate_need = Utils.findRequiredViewAsType(source, R.id.tv_rate_need, "field 'tv_rate_need'", TextView.class);
    target.tv_money_enough = Utils.findRequiredViewAsType(source, R.id.tv_money_enough, "field 'tv_money_enough'", TextView.class);
    target.tv_num_enough = Utils.findRequiredViewAsType(source, R.id.tv_num_enough, "field 'tv_num_enough'", TextView.class);
    target.tv_rate_enough = Utils.findRequiredViewAsType(source, R.id.tv_rate_enough, "field 'tv_rate_enough'", TextView.class);
    target.ll_apply_no = Utils.findRequiredViewAsType(source, R.id.ll_apply_no, "field 'll_apply_no'", LinearLayout.class);
    target.ll_applying = Utils.findRequiredViewAsType(source, R.id.ll_applying, "field 'll_applying'", LinearLayout.class);
    target.ll_quiting = Utils.findRequiredViewAsType(source, R.id.ll_quiting, "field 'll_quiting'", LinearLayout.class);
    target.ll_golden = Utils.findRequiredViewAsType(source, R.id.ll_golden, "field 'll_golden'", LinearLayout.class);
    target.ll_golden_yes = Utils.findRequiredViewAsType(source, R.id.ll_golden_yes, "field 'll_golden_yes'", LinearLayout.class);
    target.ll_golden_refuse = Utils.findRequiredViewAsType(source, R.id.ll_golden_refuse, "field 'll_golden_refuse'", LinearLayout.class);
    target.ll_golden_return = Utils.findRequiredViewAsType(source, R.id.ll_golden_return, "field 'll_golden_return'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldenActivity target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so any later read through
    // the activity sees null.
    target.tv_money_left = null;
    target.tv_over_num = null;
    target.tv_over_rate = null;
    target.tv_money_need = null;
    target.tv_num_need = null;
    target.tv_rate_need = null;
    target.tv_money_enough = null;
    target.tv_num_enough = null;
    target.tv_rate_enough = null;
    target.ll_apply_no = null;
    target.ll_applying = null;
    target.ll_quiting = null;
    target.ll_golden = null;
    target.ll_golden_yes = null;
    target.ll_golden_refuse = null;
    target.ll_golden_return = null;
  }
}
