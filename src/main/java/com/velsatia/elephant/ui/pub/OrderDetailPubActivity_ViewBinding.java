/*
 * Binds the layout views of an OrderDetailPubActivity into the activity's fields and later clears
 * them again, acting as a ButterKnife Unbinder. A constructor looks up each view by its R.id under
 * a source view and writes it into the matching target field. unbind nulls the same fields and
 * drops the target reference. The binding is one-shot: construct it after the activity's content
 * view is set, and call unbind once, since a second call throws.
 */
package com.velsatia.elephant.ui.pub;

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

/**
 * Holds the activity between construction and unbind; the view references themselves live in the
 * activity's own fields, not here.
 */
public class OrderDetailPubActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; it becomes null after unbind, which is how a repeated
     * unbind is detected.
     */
    private OrderDetailPubActivity target;

    /**
     * Uses the window's decor view as the search root, so every id below must exist somewhere in
     * the activity's window hierarchy; calling this before setContentView makes the required
     * lookups fail.
     */
    @UiThread
    public OrderDetailPubActivity_ViewBinding(OrderDetailPubActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup searches source for the id, and the string argument is the field description
     * ButterKnife puts into its error message. A missing view, or one not of the requested class,
     * throws IllegalStateException, so the constructor either binds every field or stops at the
     * first failure with the earlier fields already assigned.
     */
    @UiThread
    public OrderDetailPubActivity_ViewBinding(OrderDetailPubActivity target, View source) {
        this.target = target;

        // Assignments write straight into the activity's fields, so each field must be accessible
        // from this package and declared with a type compatible with the class passed to the
        // lookup.
        target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
        target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
        target.textView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'textView1'", TextView.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
        // These two views are looked up without a type check and stored as plain View, so any
        // widget class carrying these ids is accepted.
        target.view_line_order = Utils.findRequiredView(source, R.id.view_line_order, "field 'view_line_order'");
        target.view_line_pic = Utils.findRequiredView(source, R.id.view_line_pic, "field 'view_line_pic'");
        target.ll_progress_pic = Utils.findRequiredViewAsType(source, R.id.ll_progress_pic, "field 'll_progress_pic'", LinearLayout.class);
        target.btn_upload = Utils.findRequiredViewAsType(source, R.id.btn_upload, "field 'btn_upload'", Button.class);
        target.tv_order_title = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tv_order_title'", TextView.class);
        target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
        target.tv_order_time_rob = Utils.findRequiredViewAsType(source, R.id.tv_order_time_rob, "field 'tv_order_time_rob'", TextView.class);
        target.tv_created_at = Utils.findRequiredViewAsType(source, R.id.tv_created_at, "field 'tv_created_at'", TextView.class);
        target.tv_game_area = Utils.findRequiredViewAsType(source, R.id.tv_game_area, "field 'tv_game_area'", TextView.class);
        target.tv_order_hours = Utils.findRequiredViewAsType(source, R.id.tv_order_hours, "field 'tv_order_hours'", TextView.class);
        target.tv_safe_money = Utils.findRequiredViewAsType(source, R.id.tv_safe_money, "field 'tv_safe_money'", TextView.class);
        target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
        target.tv_order_content = Utils.findRequiredViewAsType(source, R.id.tv_order_content, "field 'tv_order_content'", TextView.class);
        target.tv_order_current = Utils.findRequiredViewAsType(source, R.id.tv_order_current, "field 'tv_order_current'", TextView.class);
        target.tv_order_status_desc = Utils.findRequiredViewAsType(source, R.id.tv_order_status_desc, "field 'tv_order_status_desc'", TextView.class);
        target.tv_sd_nickName = Utils.findRequiredViewAsType(source, R.id.tv_sd_nickName, "field 'tv_sd_nickName'", TextView.class);
        target.tv_sd_phone = Utils.findRequiredViewAsType(source, R.id.tv_sd_phone, "field 'tv_sd_phone'", TextView.class);
        target.tv_sd_QQ = Utils.findRequiredViewAsType(source, R.id.tv_sd_QQ, "field 'tv_sd_QQ'", TextView.class);
        target.tv_accept = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'tv_accept'", TextView.class);
        target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
        target.tv_repeal = Utils.findRequiredViewAsType(source, R.id.tv_repeal, "field 'tv_repeal'", TextView.class);
        target.tv_appraise = Utils.findRequiredViewAsType(source, R.id.tv_appraise, "field 'tv_appraise'", TextView.class);
        target.tv_customer_service = Utils.findRequiredViewAsType(source, R.id.tv_customer_service, "field 'tv_customer_service'", TextView.class);
        target.tv_agree_repeal = Utils.findRequiredViewAsType(source, R.id.tv_agree_repeal, "field 'tv_agree_repeal'", TextView.class);
        target.tv_pub_change_game_pwd = Utils.findRequiredViewAsType(source, R.id.tv_pub_change_game_pwd, "field 'tv_pub_change_game_pwd'", TextView.class);
        target.tv_pub_add_time = Utils.findRequiredViewAsType(source, R.id.tv_pub_add_time, "field 'tv_pub_add_time'", TextView.class);
        target.tv_pub_add_moneyt = Utils.findRequiredViewAsType(source, R.id.tv_pub_add_moneyt, "field 'tv_pub_add_moneyt'", TextView.class);
        target.tv_pub_revocation = Utils.findRequiredViewAsType(source, R.id.tv_pub_revocation, "field 'tv_pub_revocation'", TextView.class);
        target.tv_pub_lock = Utils.findRequiredViewAsType(source, R.id.tv_pub_lock, "field 'tv_pub_lock'", TextView.class);
        target.tv_kf_revocation = Utils.findRequiredViewAsType(source, R.id.tv_kf_revocation, "field 'tv_kf_revocation'", TextView.class);
        target.tv_pub_over = Utils.findRequiredViewAsType(source, R.id.tv_pub_over, "field 'tv_pub_over'", TextView.class);
        target.tv_order_gameAccount = Utils.findRequiredViewAsType(source, R.id.tv_order_gameAccount, "field 'tv_order_gameAccount'", TextView.class);
        target.tv_order_gamepassword = Utils.findRequiredViewAsType(source, R.id.tv_order_gamepassword, "field 'tv_order_gamepassword'", TextView.class);
        target.tv_order_accountInfo = Utils.findRequiredViewAsType(source, R.id.tv_order_accountInfo, "field 'tv_order_accountInfo'", TextView.class);
        target.tv_other_completetime = Utils.findRequiredViewAsType(source, R.id.tv_other_completetime, "field 'tv_other_completetime'", TextView.class);
        target.tv_other_completeOrder = Utils.findRequiredViewAsType(source, R.id.tv_other_completeOrder, "field 'tv_other_completeOrder'", TextView.class);
        // This is the support-library RecyclerView, so the layout must declare that same class for
        // the typed lookup to pass.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ed_order_picinfo = Utils.findRequiredViewAsType(source, R.id.ed_order_picinfo, "field 'ed_order_picinfo'", EditText.class);
        // plv_photo must be the app's own PullToRefreshListView in the layout; a plain ListView
        // with this id would fail the type check and throw.
        target.plv_photo = Utils.findRequiredViewAsType(source, R.id.plv_photo, "field 'plv_photo'", PullToRefreshListView.class);
        target.tv_order_check_mobile = Utils.findRequiredViewAsType(source, R.id.tv_order_check_mobile, "field 'tv_order_check_mobile'", TextView.class);
        target.im_order_content = Utils.findRequiredViewAsType(source, R.id.im_order_content, "field 'im_order_content'", ImageView.class);
    }

    /**
     * Subclasses that override unbind must call this version, as CallSuper requires, so that these
     * fields are cleared too.
     */
    @Override
    @CallSuper
    public void unbind() {
        OrderDetailPubActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once
        // per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first marks the binding as spent before any field is touched.
        this.target = null;

        // Nulling every bound field lets the activity release its views after unbind; any later
        // use of these fields in the activity will meet null.
        target.ll_1 = null;
        target.ll_2 = null;
        target.textView1 = null;
        target.textView2 = null;
        target.view_line_order = null;
        target.view_line_pic = null;
        target.ll_progress_pic = null;
        target.btn_upload = null;
        target.tv_order_title = null;
        target.tv_order_no = null;
        target.tv_order_time_rob = null;
        target.tv_created_at = null;
        target.tv_game_area = null;
        target.tv_order_hours = null;
        target.tv_safe_money = null;
        target.tv_order_price = null;
        target.tv_order_content = null;
        target.tv_order_current = null;
        target.tv_order_status_desc = null;
        target.tv_sd_nickName = null;
        target.tv_sd_phone = null;
        target.tv_sd_QQ = null;
        target.tv_accept = null;
        target.tv_error = null;
        target.tv_repeal = null;
        target.tv_appraise = null;
        target.tv_customer_service = null;
        target.tv_agree_repeal = null;
        target.tv_pub_change_game_pwd = null;
        target.tv_pub_add_time = null;
        target.tv_pub_add_moneyt = null;
        target.tv_pub_revocation = null;
        target.tv_pub_lock = null;
        target.tv_kf_revocation = null;
        target.tv_pub_over = null;
        target.tv_order_gameAccount = null;
        target.tv_order_gamepassword = null;
        target.tv_order_accountInfo = null;
        target.tv_other_completetime = null;
        target.tv_other_completeOrder = null;
        target.recyclerView = null;
        target.ed_order_picinfo = null;
        target.plv_photo = null;
        target.tv_order_check_mobile = null;
        target.im_order_content = null;
    }
}
