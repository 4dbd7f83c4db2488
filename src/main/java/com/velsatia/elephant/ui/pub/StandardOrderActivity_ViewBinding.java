/*
 * Fills StandardOrderActivity's view fields by looking up each id under a root view, and sets them
 * back to null in unbind. Construction runs ButterKnife's Utils.findRequiredViewAsType for every
 * field, and each lookup throws IllegalStateException when the id is absent or the view is of the
 * wrong class. So the layout must contain all these views with the declared types. The
 * one-argument constructor roots the search at the window's decor view, which requires the content
 * view to be set first. unbind clears the same fields and fails if it is called again.
 */
package com.velsatia.elephant.ui.pub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class StandardOrderActivity_ViewBinding implements Unbinder {
  /**
   * Kept from construction until unbind. Being null is the only sign unbind uses to detect that
   * the bindings were already cleared.
   */
  private StandardOrderActivity target;

  @UiThread
  public StandardOrderActivity_ViewBinding(StandardOrderActivity target) {
    // Searching from the decor view means views in the activity's own action bar and in the
    // content area are both reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StandardOrderActivity_ViewBinding(StandardOrderActivity target, View source) {
    // The target is stored first. If a later lookup throws, no binding object is returned, but any
    // fields already set stay on the activity.
    this.target = target;

    // The activity's fields are assigned directly, so they must be non-private. The string is used
    // only to name the field in an error message.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
    target.tv_actionbar_title = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tv_actionbar_title'", TextView.class);
    target.im_down = Utils.findRequiredViewAsType(source, R.id.im_down, "field 'im_down'", ImageView.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    // The scroll view must be a ScrollView or one of its subclasses. A different scrolling
    // container with this id fails the binding.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tv_order_servers = Utils.findRequiredViewAsType(source, R.id.tv_order_servers, "field 'tv_order_servers'", TextView.class);
    target.tv_order_dailian_type = Utils.findRequiredViewAsType(source, R.id.tv_order_dailian_type, "field 'tv_order_dailian_type'", TextView.class);
    target.tv_order_rank_type = Utils.findRequiredViewAsType(source, R.id.tv_order_rank_type, "field 'tv_order_rank_type'", TextView.class);
    target.tv_order_cur_dan = Utils.findRequiredViewAsType(source, R.id.tv_order_cur_dan, "field 'tv_order_cur_dan'", TextView.class);
    target.tv_order_aim_dan = Utils.findRequiredViewAsType(source, R.id.tv_order_aim_dan, "field 'tv_order_aim_dan'", TextView.class);
    // Only the current-point and the two later order fields are EditTexts. The other order values
    // are bound as TextViews, which also accept an EditText, but not the other way round.
    target.ed_order_cur_point = Utils.findRequiredViewAsType(source, R.id.ed_order_cur_point, "field 'ed_order_cur_point'", EditText.class);
    target.tv_order_last_dan = Utils.findRequiredViewAsType(source, R.id.tv_order_last_dan, "field 'tv_order_last_dan'", TextView.class);
    target.tv_order_need_count = Utils.findRequiredViewAsType(source, R.id.tv_order_need_count, "field 'tv_order_need_count'", TextView.class);
    target.tv_order_cur_win_count = Utils.findRequiredViewAsType(source, R.id.tv_order_cur_win_count, "field 'tv_order_cur_win_count'", TextView.class);
    target.tv_order_cur_def_count = Utils.findRequiredViewAsType(source, R.id.tv_order_cur_def_count, "field 'tv_order_cur_def_count'", TextView.class);
    target.tv_order_standard_price = Utils.findRequiredViewAsType(source, R.id.tv_order_standard_price, "field 'tv_order_standard_price'", TextView.class);
    target.tv_order_standard_time = Utils.findRequiredViewAsType(source, R.id.tv_order_standard_time, "field 'tv_order_standard_time'", TextView.class);
    target.ed_order_inscription = Utils.findRequiredViewAsType(source, R.id.ed_order_inscription, "field 'ed_order_inscription'", EditText.class);
    target.ed_order_hero_num = Utils.findRequiredViewAsType(source, R.id.ed_order_hero_num, "field 'ed_order_hero_num'", EditText.class);
    // Each row layout below must be a LinearLayout in the layout file. These lookups run after all
    // the text fields, so they are reached only if those succeeded.
    target.ll_type_location = Utils.findRequiredViewAsType(source, R.id.ll_type_location, "field 'll_type_location'", LinearLayout.class);
    target.ll_type_promotion = Utils.findRequiredViewAsType(source, R.id.ll_type_promotion, "field 'll_type_promotion'", LinearLayout.class);
    target.ll_order_cur_dan = Utils.findRequiredViewAsType(source, R.id.ll_order_cur_dan, "field 'll_order_cur_dan'", LinearLayout.class);
    target.ll_order_rank_type = Utils.findRequiredViewAsType(source, R.id.ll_order_rank_type, "field 'll_order_rank_type'", LinearLayout.class);
    target.ll_inscription = Utils.findRequiredViewAsType(source, R.id.ll_inscription, "field 'll_inscription'", LinearLayout.class);
    target.ll_hero_num = Utils.findRequiredViewAsType(source, R.id.ll_hero_num, "field 'll_hero_num'", LinearLayout.class);
    target.ll_order_aim_dan = Utils.findRequiredViewAsType(source, R.id.ll_order_aim_dan, "field 'll_order_aim_dan'", LinearLayout.class);
    target.ll_cur_point = Utils.findRequiredViewAsType(source, R.id.ll_cur_point, "field 'll_cur_point'", LinearLayout.class);
    // This is the last lookup, so reaching it means every earlier id was found with the right
    // type.
    target.tv_toast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'tv_toast'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StandardOrderActivity target = this.target;
    // Throws when called on an already cleared binding, so each construction must be matched by
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding releases its own reference before clearing the fields. The local copy keeps the
    // activity reachable for the assignments below.
    this.target = null;

    // Every field the constructor set is nulled, in the same order, so the activity keeps no view
    // after unbind. Code that runs later must treat these fields as possibly null.
    target.actionbar = null;
    target.tv_actionbar_title = null;
    target.im_down = null;
    target.ll_all = null;
    target.scrollView = null;
    target.tv_order_servers = null;
    target.tv_order_dailian_type = null;
    target.tv_order_rank_type = null;
    target.tv_order_cur_dan = null;
    target.tv_order_aim_dan = null;
    target.ed_order_cur_point = null;
    target.tv_order_last_dan = null;
    target.tv_order_need_count = null;
    target.tv_order_cur_win_count = null;
    target.tv_order_cur_def_count = null;
    target.tv_order_standard_price = null;
    target.tv_order_standard_time = null;
    target.ed_order_inscription = null;
    target.ed_order_hero_num = null;
    target.ll_type_location = null;
    target.ll_type_promotion = null;
    target.ll_order_cur_dan = null;
    target.ll_order_rank_type = null;
    target.ll_inscription = null;
    target.ll_hero_num = null;
    target.ll_order_aim_dan = null;
    target.ll_cur_point = null;
    target.tv_toast = null;
  }
}
