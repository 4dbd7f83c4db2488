/*
 * Looks up the views of PubStandardOrderActivity's layout by resource id, stores them in the
 * activity's fields, and sets those fields back to null on unbind. The constructor does all the
 * lookups at once through ButterKnife's Utils.findRequiredViewAsType. That call throws
 * IllegalStateException if an id is absent under the root view or the view is not of the requested
 * class, so the layout must contain every id listed. The single-argument constructor uses the
 * window's decor view as its root, so it must run after the content view is set. unbind reverses
 * each assignment and may be called only once.
 */
package com.velsatia.elephant.ui.pub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class PubStandardOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Clearing it is what tells unbind that the bindings
   * are already gone.
   */
  private PubStandardOrderActivity target;

  @UiThread
  public PubStandardOrderActivity_ViewBinding(PubStandardOrderActivity target) {
    // Delegates to the two-argument form with the decor view as root, so ids anywhere in the
    // window's view tree can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubStandardOrderActivity_ViewBinding(PubStandardOrderActivity target, View source) {
    // The target is stored before any lookup runs. If a lookup throws, construction fails, but the
    // fields already assigned stay set on the activity.
    this.target = target;

    // Lookups run in the order written, and the first missing or mistyped view stops the rest. The
    // description string names that field in the error.
    target.tv_pub_service_code = Utils.findRequiredViewAsType(source, R.id.tv_pub_service_code, "field 'tv_pub_service_code'", TextView.class);
    target.tv_pub_order_title = Utils.findRequiredViewAsType(source, R.id.tv_pub_order_title, "field 'tv_pub_order_title'", TextView.class);
    // This id is bound as an EditText while the price and time fields around it are TextViews. A
    // TextView lookup also accepts an EditText, since EditText is a subclass, but an EditText
    // lookup rejects a plain TextView.
    target.ed_pub_zdyx = Utils.findRequiredViewAsType(source, R.id.ed_pub_zdyx, "field 'ed_pub_zdyx'", EditText.class);
    target.tv_pub_order_price = Utils.findRequiredViewAsType(source, R.id.tv_pub_order_price, "field 'tv_pub_order_price'", TextView.class);
    target.tv_pub_price_add = Utils.findRequiredViewAsType(source, R.id.tv_pub_price_add, "field 'tv_pub_price_add'", TextView.class);
    target.tv_pub_order_time = Utils.findRequiredViewAsType(source, R.id.tv_pub_order_time, "field 'tv_pub_order_time'", TextView.class);
    target.tv_pub_time_add = Utils.findRequiredViewAsType(source, R.id.tv_pub_time_add, "field 'tv_pub_time_add'", TextView.class);
    // The account, password and character fields use the same ids as PubOrderActivity's binding.
    // Each binding searches only its own activity's window, so the shared names do not clash.
    target.ed_pub_game_account = Utils.findRequiredViewAsType(source, R.id.ed_pub_game_account, "field 'ed_pub_game_account'", EditText.class);
    target.ed_pub_game_pw = Utils.findRequiredViewAsType(source, R.id.ed_pub_game_pw, "field 'ed_pub_game_pw'", EditText.class);
    target.ed_pub_game_actor = Utils.findRequiredViewAsType(source, R.id.ed_pub_game_actor, "field 'ed_pub_game_actor'", EditText.class);
    target.ed_pub_check_mobile = Utils.findRequiredViewAsType(source, R.id.ed_pub_check_mobile, "field 'ed_pub_check_mobile'", EditText.class);
    target.ed_pub_order_safeprice = Utils.findRequiredViewAsType(source, R.id.ed_pub_order_safeprice, "field 'ed_pub_order_safeprice'", EditText.class);
    target.ed_pub_order_speedprice = Utils.findRequiredViewAsType(source, R.id.ed_pub_order_speedprice, "field 'ed_pub_order_speedprice'", EditText.class);
    target.ed_pub_require = Utils.findRequiredViewAsType(source, R.id.ed_pub_require, "field 'ed_pub_require'", EditText.class);
    target.ed_pub_order_mobile = Utils.findRequiredViewAsType(source, R.id.ed_pub_order_mobile, "field 'ed_pub_order_mobile'", EditText.class);
    target.ed_pub_order_QQ = Utils.findRequiredViewAsType(source, R.id.ed_pub_order_QQ, "field 'ed_pub_order_QQ'", EditText.class);
    target.tv_pub_order_group = Utils.findRequiredViewAsType(source, R.id.tv_pub_order_group, "field 'tv_pub_order_group'", TextView.class);
    // The radio group and both of its buttons are bound separately, so the activity can reach each
    // button directly as well as through the group.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.radiobutton_public = Utils.findRequiredViewAsType(source, R.id.radiobutton_public, "field 'radiobutton_public'", RadioButton.class);
    target.radiobutton_private = Utils.findRequiredViewAsType(source, R.id.radiobutton_private, "field 'radiobutton_private'", RadioButton.class);
    // The three row layouts here must be LinearLayouts, or a subclass of LinearLayout, in the
    // layout file. Otherwise binding fails at this point.
    target.ll_score = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'll_score'", LinearLayout.class);
    target.ll_chenmi = Utils.findRequiredViewAsType(source, R.id.ll_chenmi, "field 'll_chenmi'", LinearLayout.class);
    target.ll_caijue = Utils.findRequiredViewAsType(source, R.id.ll_caijue, "field 'll_caijue'", LinearLayout.class);
    // The five check images use ImageView as their type, so an ImageButton or any other ImageView
    // subclass also satisfies these lookups.
    target.iv_check_score_small = Utils.findRequiredViewAsType(source, R.id.iv_check_score_small, "field 'iv_check_score_small'", ImageView.class);
    target.iv_check_score_big = Utils.findRequiredViewAsType(source, R.id.iv_check_score_big, "field 'iv_check_score_big'", ImageView.class);
    target.iv_check_caijue = Utils.findRequiredViewAsType(source, R.id.iv_check_caijue, "field 'iv_check_caijue'", ImageView.class);
    target.iv_check_chenmi = Utils.findRequiredViewAsType(source, R.id.iv_check_chenmi, "field 'iv_check_chenmi'", ImageView.class);
    target.iv_check_zdyx = Utils.findRequiredViewAsType(source, R.id.iv_check_zdyx, "field 'iv_check_zdyx'", ImageView.class);
    // The description TextViews are bound in the same order as the check images above them.
    // Nothing here ties one to the other; the activity's code decides how they pair.
    target.tv_score_small_desc = Utils.findRequiredViewAsType(source, R.id.tv_score_small_desc, "field 'tv_score_small_desc'", TextView.class);
    target.tv_score_big_desc = Utils.findRequiredViewAsType(source, R.id.tv_score_big_desc, "field 'tv_score_big_desc'", TextView.class);
    target.tv_chenmi_desc = Utils.findRequiredViewAsType(source, R.id.tv_chenmi_desc, "field 'tv_chenmi_desc'", TextView.class);
    target.tv_caijue_desc = Utils.findRequiredViewAsType(source, R.id.tv_caijue_desc, "field 'tv_caijue_desc'", TextView.class);
    target.tv_zdyx_desc = Utils.findRequiredViewAsType(source, R.id.tv_zdyx_desc, "field 'tv_zdyx_desc'", TextView.class);
    target.tv_order_status_desc = Utils.findRequiredViewAsType(source, R.id.tv_order_status_desc, "field 'tv_order_status_desc'", TextView.class);
    // These last three views come after all the others, so a missing id among them surfaces only
    // after every earlier lookup has succeeded.
    target.ll_order_set_price = Utils.findRequiredViewAsType(source, R.id.ll_order_set_price, "field 'll_order_set_price'", LinearLayout.class);
    target.tv_price_title = Utils.findRequiredViewAsType(source, R.id.tv_price_title, "field 'tv_price_title'", TextView.class);
    target.tv_order_youzhi_price = Utils.findRequiredViewAsType(source, R.id.tv_order_youzhi_price, "field 'tv_order_youzhi_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubStandardOrderActivity target = this.target;
    // A second call throws, which guards against clearing the fields twice or after the target was
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled in the same order the constructor assigned it. After this the activity
    // holds no view references, and any later use of these fields must expect null.
    target.tv_pub_service_code = null;
    target.tv_pub_order_title = null;
    target.ed_pub_zdyx = null;
    target.tv_pub_order_price = null;
    target.tv_pub_price_add = null;
    target.tv_pub_order_time = null;
    target.tv_pub_time_add = null;
    target.ed_pub_game_account = null;
    target.ed_pub_game_pw = null;
    target.ed_pub_game_actor = null;
    target.ed_pub_check_mobile = null;
    target.ed_pub_order_safeprice = null;
    target.ed_pub_order_speedprice = null;
    target.ed_pub_require = null;
    target.ed_pub_order_mobile = null;
    target.ed_pub_order_QQ = null;
    target.tv_pub_order_group = null;
    target.radioGroup = null;
    target.radiobutton_public = null;
    target.radiobutton_private = null;
    target.ll_score = null;
    target.ll_chenmi = null;
    target.ll_caijue = null;
    target.iv_check_score_small = null;
    target.iv_check_score_big = null;
    target.iv_check_caijue = null;
    target.iv_check_chenmi = null;
    target.iv_check_zdyx = null;
    target.tv_score_small_desc = null;
    target.tv_score_big_desc = null;
    target.tv_chenmi_desc = null;
    target.tv_caijue_desc = null;
    target.tv_zdyx_desc = null;
    target.tv_order_status_desc = null;
    target.ll_order_set_price = null;
    target.tv_price_title = null;
    target.tv_order_youzhi_price = null;
  }
}
