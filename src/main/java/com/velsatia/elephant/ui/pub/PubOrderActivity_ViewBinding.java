/*
 * Binds the view fields of PubOrderActivity to views looked up by id under a root view, using
 * ButterKnife's Utils, and clears those fields again in unbind. The one-argument constructor
 * searches the activity's window decor view, so it only finds the views once the activity's
 * content view is set. Every lookup is required: a missing id, or a view of the wrong class,
 * throws IllegalStateException, and the message names the field. The binding keeps its target
 * until unbind, which may run only once.
 */
package com.velsatia.elephant.ui.pub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class PubOrderActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind. Null afterwards marks the binding as
   * cleared, which makes a second unbind throw.
   */
  private PubOrderActivity target;

  @UiThread
  public PubOrderActivity_ViewBinding(PubOrderActivity target) {
    // The decor view is the top of the window's hierarchy, so an id anywhere in the activity's
    // content is reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubOrderActivity_ViewBinding(PubOrderActivity target, View source) {
    this.target = target;

    // The fields are assigned directly on the target, so PubOrderActivity must declare them
    // non-private. The quoted text is used only in the exception raised when the view is absent or
    // not a RadioGroup.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.radiobutton_public = Utils.findRequiredViewAsType(source, R.id.radiobutton_public, "field 'radiobutton_public'", RadioButton.class);
    target.radiobutton_private = Utils.findRequiredViewAsType(source, R.id.radiobutton_private, "field 'radiobutton_private'", RadioButton.class);
    target.ed_pub_order_title = Utils.findRequiredViewAsType(source, R.id.ed_pub_order_title, "field 'ed_pub_order_title'", EditText.class);
    target.ed_pub_order_price = Utils.findRequiredViewAsType(source, R.id.ed_pub_order_price, "field 'ed_pub_order_price'", EditText.class);
    target.ed_pub_order_safeprice = Utils.findRequiredViewAsType(source, R.id.ed_pub_order_safeprice, "field 'ed_pub_order_safeprice'", EditText.class);
    target.ed_pub_order_speedprice = Utils.findRequiredViewAsType(source, R.id.ed_pub_order_speedprice, "field 'ed_pub_order_speedprice'", EditText.class);
    target.ed_pub_order_hours = Utils.findRequiredViewAsType(source, R.id.ed_pub_order_hours, "field 'ed_pub_order_hours'", EditText.class);
    target.ed_pub_game_account = Utils.findRequiredViewAsType(source, R.id.ed_pub_game_account, "field 'ed_pub_game_account'", EditText.class);
    target.ed_pub_game_pw = Utils.findRequiredViewAsType(source, R.id.ed_pub_game_pw, "field 'ed_pub_game_pw'", EditText.class);
    target.ed_pub_game_actor = Utils.findRequiredViewAsType(source, R.id.ed_pub_game_actor, "field 'ed_pub_game_actor'", EditText.class);
    target.ed_pub_explain = Utils.findRequiredViewAsType(source, R.id.ed_pub_explain, "field 'ed_pub_explain'", EditText.class);
    target.ed_pub_require = Utils.findRequiredViewAsType(source, R.id.ed_pub_require, "field 'ed_pub_require'", EditText.class);
    target.ed_pub_order_mobile = Utils.findRequiredViewAsType(source, R.id.ed_pub_order_mobile, "field 'ed_pub_order_mobile'", EditText.class);
    target.ed_pub_order_QQ = Utils.findRequiredViewAsType(source, R.id.ed_pub_order_QQ, "field 'ed_pub_order_QQ'", EditText.class);
    target.ed_pub_check_mobile = Utils.findRequiredViewAsType(source, R.id.ed_pub_check_mobile, "field 'ed_pub_check_mobile'", EditText.class);
    // The view for this id must be an ImageButton or a subclass of it. Any other class fails the
    // binding here.
    target.btn_left = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btn_left'", ImageButton.class);
    target.tv_pub_service_title = Utils.findRequiredViewAsType(source, R.id.tv_pub_service_title, "field 'tv_pub_service_title'", TextView.class);
    target.tv_pub_order_group = Utils.findRequiredViewAsType(source, R.id.tv_pub_order_group, "field 'tv_pub_order_group'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubOrderActivity target = this.target;
    // A repeated unbind fails loudly instead of doing nothing, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy lets the binding drop its own reference first and still reach the activity's
    // fields below.
    this.target = null;

    // Every field the constructor set is nulled, so the activity no longer holds its views after
    // unbind. Any code that reads these fields afterwards gets null.
    target.radioGroup = null;
    target.radiobutton_public = null;
    target.radiobutton_private = null;
    target.ed_pub_order_title = null;
    target.ed_pub_order_price = null;
    target.ed_pub_order_safeprice = null;
    target.ed_pub_order_speedprice = null;
    target.ed_pub_order_hours = null;
    target.ed_pub_game_account = null;
    target.ed_pub_game_pw = null;
    target.ed_pub_game_actor = null;
    target.ed_pub_explain = null;
    target.ed_pub_require = null;
    target.ed_pub_order_mobile = null;
    target.ed_pub_order_QQ = null;
    target.ed_pub_check_mobile = null;
    target.btn_left = null;
    target.tv_pub_service_title = null;
    target.tv_pub_order_group = null;
  }
}
