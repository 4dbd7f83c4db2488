/*
 * Connects the view fields of ExtendMainActivity to views in its layout and clears them again. The
 * one-argument constructor uses the activity's window decor view as the search root. The
 * two-argument constructor looks up each id under the given source view, checks the view's type,
 * and assigns it directly into the activity's package-visible field. unbind sets the same fields
 * to null and can run only once per binding.
 */
package com.velsatia.elephant.ui.my.extend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

/**
 * Describe:推广主页
 */
public class ExtendMainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; being null afterwards is how a second unbind is detected.
   */
  private ExtendMainActivity target;

  @UiThread
  public ExtendMainActivity_ViewBinding(ExtendMainActivity target) {
    // Uses the whole window as the root, so every id must exist somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtendMainActivity_ViewBinding(ExtendMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description when the id is missing or the
    // view has another type.
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_money_earn = Utils.findRequiredViewAsType(source, R.id.tv_money_earn, "field 'tv_money_earn'", TextView.class);
    target.tv_money_earn_last = Utils.findRequiredViewAsType(source, R.id.tv_money_earn_last, "field 'tv_money_earn_last'", TextView.class);
    target.tv_team_today = Utils.findRequiredViewAsType(source, R.id.tv_team_today, "field 'tv_team_today'", TextView.class);
    target.tv_team_yesterday = Utils.findRequiredViewAsType(source, R.id.tv_team_yesterday, "field 'tv_team_yesterday'", TextView.class);
    target.tv_team_invite = Utils.findRequiredViewAsType(source, R.id.tv_team_invite, "field 'tv_team_invite'", TextView.class);
    target.tv_team_junior = Utils.findRequiredViewAsType(source, R.id.tv_team_junior, "field 'tv_team_junior'", TextView.class);
    target.tv_rules = Utils.findRequiredViewAsType(source, R.id.tv_rules, "field 'tv_rules'", TextView.class);
    target.tv_my_earn = Utils.findRequiredViewAsType(source, R.id.tv_my_earn, "field 'tv_my_earn'", TextView.class);
    target.tv_my_earn_extend = Utils.findRequiredViewAsType(source, R.id.tv_my_earn_extend, "field 'tv_my_earn_extend'", TextView.class);
    target.tv_my_earn_team = Utils.findRequiredViewAsType(source, R.id.tv_my_earn_team, "field 'tv_my_earn_team'", TextView.class);
    target.ll_earn_today = Utils.findRequiredViewAsType(source, R.id.ll_earn_today, "field 'll_earn_today'", LinearLayout.class);
    target.ll_earn_yes = Utils.findRequiredViewAsType(source, R.id.ll_earn_yes, "field 'll_earn_yes'", LinearLayout.class);
    target.tv_earn_today = Utils.findRequiredViewAsType(source, R.id.tv_earn_today, "field 'tv_earn_today'", TextView.class);
    target.tv_earn_yes = Utils.findRequiredViewAsType(source, R.id.tv_earn_yes, "field 'tv_earn_yes'", TextView.class);
    // These two fields are declared as plain View, so they are looked up without a type check.
    target.view_earn_today = Utils.findRequiredView(source, R.id.view_earn_today, "field 'view_earn_today'");
    target.view_earn_yes = Utils.findRequiredView(source, R.id.view_earn_yes, "field 'view_earn_yes'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtendMainActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets each bound field back to null, matching the constructor's assignments one for one, so
    // the activity no longer references its views.
    target.tv_nickname = null;
    target.tv_money_earn = null;
    target.tv_money_earn_last = null;
    target.tv_team_today = null;
    target.tv_team_yesterday = null;
    target.tv_team_invite = null;
    target.tv_team_junior = null;
    target.tv_rules = null;
    target.tv_my_earn = null;
    target.tv_my_earn_extend = null;
    target.tv_my_earn_team = null;
    target.ll_earn_today = null;
    target.ll_earn_yes = null;
    target.tv_earn_today = null;
    target.tv_earn_yes = null;
    target.view_earn_today = null;
    target.view_earn_yes = null;
  }
}
