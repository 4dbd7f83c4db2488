/*
 * Fills sixteen view fields of a HandleOrderActivity from its layout. They cover the confirm
 * button, the payment radio group with its pay_wallet and pay_ali choices, the description and
 * rule texts, the coupon row, the price labels and their icons. Each lookup fails if the id is
 * missing or the view has another type. No click listeners are set here, so unbind only nulls the
 * fields.
 */
package com.velsatia.elephant.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.widget.radiobutton.PayRadioGroup;
import com.velsatia.elephant.widget.radiobutton.PayRadioPurified;

public class HandleOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeat call is detected.
   */
  private HandleOrderActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public HandleOrderActivity_ViewBinding(HandleOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HandleOrderActivity_ViewBinding(HandleOrderActivity target, View source) {
    this.target = target;

    // Lookups run in this order. The first absent or mistyped id stops the constructor before any
    // later field is filled.
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
    target.pay_group = Utils.findRequiredViewAsType(source, R.id.pay_group, "field 'pay_group'", PayRadioGroup.class);
    target.pay_wallet = Utils.findRequiredViewAsType(source, R.id.pay_wallet, "field 'pay_wallet'", PayRadioPurified.class);
    target.pay_ali = Utils.findRequiredViewAsType(source, R.id.pay_ali, "field 'pay_ali'", PayRadioPurified.class);
    target.tv_title_desc = Utils.findRequiredViewAsType(source, R.id.tv_title_desc, "field 'tv_title_desc'", TextView.class);
    target.ll_desc_pub = Utils.findRequiredViewAsType(source, R.id.ll_desc_pub, "field 'll_desc_pub'", LinearLayout.class);
    target.tv_desc_sd = Utils.findRequiredViewAsType(source, R.id.tv_desc_sd, "field 'tv_desc_sd'", TextView.class);
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    target.tv_rule_pub = Utils.findRequiredViewAsType(source, R.id.tv_rule_pub, "field 'tv_rule_pub'", TextView.class);
    target.ll_coupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
    target.tv_coupon_num = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'tv_coupon_num'", TextView.class);
    target.tv_pay_price = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tv_pay_price'", TextView.class);
    target.tv_pay_introduction = Utils.findRequiredViewAsType(source, R.id.tv_pay_introduction, "field 'tv_pay_introduction'", TextView.class);
    target.im_money_question = Utils.findRequiredViewAsType(source, R.id.im_money_question, "field 'im_money_question'", ImageView.class);
    target.iv_rule = Utils.findRequiredViewAsType(source, R.id.iv_rule, "field 'iv_rule'", ImageView.class);
    target.iv_coupon_select = Utils.findRequiredViewAsType(source, R.id.iv_coupon_select, "field 'iv_coupon_select'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local before the field is cleared, so the nulling below still reaches
    // the activity.
    HandleOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views once it is finished with
    // them.
    target.btn_sure = null;
    target.pay_group = null;
    target.pay_wallet = null;
    target.pay_ali = null;
    target.tv_title_desc = null;
    target.ll_desc_pub = null;
    target.tv_desc_sd = null;
    target.tv_rule = null;
    target.tv_rule_pub = null;
    target.ll_coupon = null;
    target.tv_coupon_num = null;
    target.tv_pay_price = null;
    target.tv_pay_introduction = null;
    target.im_money_question = null;
    target.iv_rule = null;
    target.iv_coupon_select = null;
  }
}
