/*
 * Wires the order detail activity's 37 view fields to views found under a root view, and releases
 * them in unbind. Most lookups cast to a widget type and fail at once on a missing or mismatched
 * id, while the two view_line fields take a plain View. Several fields bind ids with different
 * names, so the id in each call, not the field name, decides which view a field holds. The lists
 * in the constructor and in unbind must stay in step.
 */
package com.velsatia.elephant.ui.hall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

public class OrderDetailSdActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; null means the bindings were already released.
   */
  private OrderDetailSdActivity target;

  @UiThread
  public OrderDetailSdActivity_ViewBinding(OrderDetailSdActivity target) {
    // Searches from the decor view, so the activity must have set its content view before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailSdActivity_ViewBinding(OrderDetailSdActivity target, View source) {
    // Stored before the lookups so unbind can later clear the same activity's fields.
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws IllegalStateException naming the quoted field
    // when the id is missing or the view fails the cast to the given class.
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    // Plain findRequiredView does no type check, so these two fields accept any View in the
    // layout.
    target.view_line_order = Utils.findRequiredView(source, R.id.view_line_order, "field 'view_line_order'");
    target.view_line_pic = Utils.findRequiredView(source, R.id.view_line_pic, "field 'view_line_pic'");
    target.ll_progress_pic = Utils.findRequiredViewAsType(source, R.id.ll_progress_pic, "field 'll_progress_pic'", LinearLayout.class);
    target.btn_upload = Utils.findRequiredViewAsType(source, R.id.btn_upload, "field 'btn_upload'", Button.class);
    target.im_order_content = Utils.findRequiredViewAsType(source, R.id.im_order_content, "field 'im_order_content'", ImageView.class);
    target.im_order_pub = Utils.findRequiredViewAsType(source, R.id.im_order_pub, "field 'im_order_pub'", ImageView.class);
    target.tv_order_title = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tv_order_title'", TextView.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.tv_order_time_rob = Utils.findRequiredViewAsType(source, R.id.tv_order_time_rob, "field 'tv_order_time_rob'", TextView.class);
    target.tv_game_area = Utils.findRequiredViewAsType(source, R.id.tv_game_area, "field 'tv_game_area'", TextView.class);
    target.tv_order_hours = Utils.findRequiredViewAsType(source, R.id.tv_order_hours, "field 'tv_order_hours'", TextView.class);
    target.tv_safe_money = Utils.findRequiredViewAsType(source, R.id.tv_safe_money, "field 'tv_safe_money'", TextView.class);
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
    target.tv_game_actor = Utils.findRequiredViewAsType(source, R.id.tv_game_actor, "field 'tv_game_actor'", TextView.class);
    target.tv_order_content = Utils.findRequiredViewAsType(source, R.id.tv_order_content, "field 'tv_order_content'", TextView.class);
    target.tv_order_current = Utils.findRequiredViewAsType(source, R.id.tv_order_current, "field 'tv_order_current'", TextView.class);
    target.tv_order_status_desc = Utils.findRequiredViewAsType(source, R.id.tv_order_status_desc, "field 'tv_order_status_desc'", TextView.class);
    target.tv_order_check_mobile = Utils.findRequiredViewAsType(source, R.id.tv_order_check_mobile, "field 'tv_order_check_mobile'", TextView.class);
    target.tv_show_pw = Utils.findRequiredViewAsType(source, R.id.tv_show_pw, "field 'tv_show_pw'", TextView.class);
    // Field and id names differ here: the three tv_pub_ fields read the tv_sd_ ids, so renaming
    // either side means editing this mapping.
    target.tv_pub_nickName = Utils.findRequiredViewAsType(source, R.id.tv_sd_nickName, "field 'tv_pub_nickName'", TextView.class);
    target.tv_pub_phone = Utils.findRequiredViewAsType(source, R.id.tv_sd_phone, "field 'tv_pub_phone'", TextView.class);
    target.tv_pub_QQ = Utils.findRequiredViewAsType(source, R.id.tv_sd_QQ, "field 'tv_pub_QQ'", TextView.class);
    target.tv_accept = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'tv_accept'", TextView.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.tv_repeal = Utils.findRequiredViewAsType(source, R.id.tv_repeal, "field 'tv_repeal'", TextView.class);
    target.tv_appraise = Utils.findRequiredViewAsType(source, R.id.tv_appraise, "field 'tv_appraise'", TextView.class);
    target.tv_customer_service = Utils.findRequiredViewAsType(source, R.id.tv_customer_service, "field 'tv_customer_service'", TextView.class);
    // The field tv_kf_revacition holds the view whose id is tv_kf_revocation; the spellings
    // differ, and both must be kept as written.
    target.tv_kf_revacition = Utils.findRequiredViewAsType(source, R.id.tv_kf_revocation, "field 'tv_kf_revacition'", TextView.class);
    target.tv_agree_repeal = Utils.findRequiredViewAsType(source, R.id.tv_agree_repeal, "field 'tv_agree_repeal'", TextView.class);
    // A support-library RecyclerView; the layout element must be that class or a subclass for the
    // cast to pass.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ed_order_picinfo = Utils.findRequiredViewAsType(source, R.id.ed_order_picinfo, "field 'ed_order_picinfo'", EditText.class);
    // A list widget from the app's pulltorefresh package; the layout must use this class or a
    // subclass, or binding throws.
    target.plv_photo = Utils.findRequiredViewAsType(source, R.id.plv_photo, "field 'plv_photo'", PullToRefreshListView.class);
    target.ll_order_pub = Utils.findRequiredViewAsType(source, R.id.ll_order_pub, "field 'll_order_pub'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailSdActivity target = this.target;
    // A second unbind throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here in the same order; a field added above
    // must also be added here.
    target.ll_1 = null;
    target.ll_2 = null;
    target.textView1 = null;
    target.textView2 = null;
    target.view_line_order = null;
    target.view_line_pic = null;
    target.ll_progress_pic = null;
    target.btn_upload = null;
    target.im_order_content = null;
    target.im_order_pub = null;
    target.tv_order_title = null;
    target.tv_order_no = null;
    target.tv_order_time_rob = null;
    target.tv_game_area = null;
    target.tv_order_hours = null;
    target.tv_safe_money = null;
    target.tv_order_price = null;
    target.tv_game_actor = null;
    target.tv_order_content = null;
    target.tv_order_current = null;
    target.tv_order_status_desc = null;
    target.tv_order_check_mobile = null;
    target.tv_show_pw = null;
    target.tv_pub_nickName = null;
    target.tv_pub_phone = null;
    target.tv_pub_QQ = null;
    target.tv_accept = null;
    target.tv_error = null;
    target.tv_repeal = null;
    target.tv_appraise = null;
    target.tv_customer_service = null;
    target.tv_kf_revacition = null;
    target.tv_agree_repeal = null;
    // This drops only the activity's references; nothing here detaches adapters or listeners from
    // these views.
    target.recyclerView = null;
    target.ed_order_picinfo = null;
    target.plv_photo = null;
    target.ll_order_pub = null;
  }
}
