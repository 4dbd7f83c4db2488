/*
 * Binds the views of an order-detail layout into fields of a FragmentOrderDetailSd and routes
 * their taps to its single click method. The constructor looks up each view by id under the given
 * root and casts it where a field needs a concrete type. For each of the eighteen tappable views
 * it installs a debouncing listener that calls target.click with the tapped view. Those eighteen
 * views are also kept in fields here, because six of them have no field on the fragment, so unbind
 * can detach every listener. The call order is fixed: construct once with an inflated root, then
 * unbind once; a second unbind throws.
 */
package com.velsatia.elephant.ui.order;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

/**
 * Unbinder whose lifetime matches one inflated view tree; after unbind the fragment's view fields
 * are null and no listener set here remains attached.
 */
public class FragmentOrderDetailSd_ViewBinding implements Unbinder {
    /**
     * Fragment being filled; set in the constructor and cleared at the start of unbind, which is
     * how a repeated unbind is detected.
     */
    private FragmentOrderDetailSd target;

    /**
     * Each of these holds one view that got a click listener, so unbind can set its listener back
     * to null; the fragment keeps no field for the last six.
     */
    private View viewTvShowPw;
    private View viewTvAccept;
    private View viewTvAcceptCancel;
    private View viewTvError;
    private View viewTvErrorCancel;
    private View viewTvRevocation;
    private View viewTvRevocationCancel;
    private View viewTvAppraise;
    private View viewTvKfApply;
    private View viewTvKfCancel;
    private View viewTvAgreeRepeal;
    private View viewTvUploadFirstPic;
    private View viewLlOrderCurrentSwitch;
    private View viewLlOrderContentSwitch;
    private View viewLlOrderPubSwitch;
    private View viewTvCopy;
    private View viewLlKfOrder;
    private View viewClosePic;

    /**
     * Runs every lookup eagerly: a required view missing from source, or of the wrong class for
     * its field, makes ButterKnife throw here with the quoted field and method text in the
     * message, so layout and fragment must stay in step. The listeners capture target, which is
     * why unbind has to remove them.
     */
    @UiThread
    public FragmentOrderDetailSd_ViewBinding(final FragmentOrderDetailSd target, View source) {
        // Stored first so unbind can later find the fragment; the anonymous listeners use the
        // final parameter directly.
        this.target = target;

        // Scratch slot reused for each view that needs both a field and a listener, so the same
        // found instance is cast, stored and wired.
        View view;
        // Plain lookups like this one find the view under source by id and cast it to the field's
        // declared type in one step; no listener is attached.
        target.im_order_content = Utils.findRequiredViewAsType(source, R.id.im_order_content, "field 'im_order_content'", ImageView.class);
        target.im_order_current = Utils.findRequiredViewAsType(source, R.id.im_order_current, "field 'im_order_current'", ImageView.class);
        target.im_order_pub = Utils.findRequiredViewAsType(source, R.id.im_order_pub, "field 'im_order_pub'", ImageView.class);
        target.tv_order_title = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tv_order_title'", TextView.class);
        target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
        target.tv_order_time_rob = Utils.findRequiredViewAsType(source, R.id.tv_order_time_rob, "field 'tv_order_time_rob'", TextView.class);
        target.tv_game_area = Utils.findRequiredViewAsType(source, R.id.tv_game_area, "field 'tv_game_area'", TextView.class);
        target.tv_order_hours = Utils.findRequiredViewAsType(source, R.id.tv_order_hours, "field 'tv_order_hours'", TextView.class);
        target.tv_safe_money = Utils.findRequiredViewAsType(source, R.id.tv_safe_money, "field 'tv_safe_money'", TextView.class);
        target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
        target.tv_game_actor = Utils.findRequiredViewAsType(source, R.id.tv_game_actor, "field 'tv_game_actor'", TextView.class);
        target.tv_order_current = Utils.findRequiredViewAsType(source, R.id.tv_order_current, "field 'tv_order_current'", TextView.class);
        target.ll_order_content = Utils.findRequiredViewAsType(source, R.id.ll_order_content, "field 'll_order_content'", LinearLayout.class);
        target.tv_order_content = Utils.findRequiredViewAsType(source, R.id.tv_order_content, "field 'tv_order_content'", TextView.class);
        target.tv_order_status_desc = Utils.findRequiredViewAsType(source, R.id.tv_order_status_desc, "field 'tv_order_status_desc'", TextView.class);
        target.tv_order_check_mobile = Utils.findRequiredViewAsType(source, R.id.tv_order_check_mobile, "field 'tv_order_check_mobile'", TextView.class);
        // Views that are both a field and a click source are found once untyped, then cast for the
        // field, so the field and the listener refer to the same view.
        view = Utils.findRequiredView(source, R.id.tv_show_pw, "field 'tv_show_pw' and method 'click'");
        target.tv_show_pw = Utils.castView(view, R.id.tv_show_pw, "field 'tv_show_pw'", TextView.class);
        // Kept here because the fragment field is cleared separately, and unbind needs its own
        // handle to detach the listener.
        viewTvShowPw = view;
        // The debouncing wrapper filters rapid repeat taps before doClick runs; every tappable
        // view here forwards to the same target.click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed through, so click has to tell the sources apart by the
                // view's id.
                target.click(p0);
            }
        });
        // These three fields take views whose ids use the tv_sd_ prefix, not the tv_pub_ prefix of
        // the field names; renaming either side needs this line kept in step.
        target.tv_pub_nickName = Utils.findRequiredViewAsType(source, R.id.tv_sd_nickName, "field 'tv_pub_nickName'", TextView.class);
        target.tv_pub_phone = Utils.findRequiredViewAsType(source, R.id.tv_sd_phone, "field 'tv_pub_phone'", TextView.class);
        target.tv_pub_QQ = Utils.findRequiredViewAsType(source, R.id.tv_sd_QQ, "field 'tv_pub_QQ'", TextView.class);
        // Same find, cast, keep and wire pattern as tv_show_pw; the accept, error, revocation,
        // appraise, kf and agree views that follow repeat it.
        view = Utils.findRequiredView(source, R.id.tv_accept, "field 'tv_accept' and method 'click'");
        target.tv_accept = Utils.castView(view, R.id.tv_accept, "field 'tv_accept'", TextView.class);
        viewTvAccept = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // tv_accept_cancel is a separate view with its own listener; telling it apart from
        // tv_accept falls to the id check in click.
        view = Utils.findRequiredView(source, R.id.tv_accept_cancel, "field 'tv_accept_cancel' and method 'click'");
        target.tv_accept_cancel = Utils.castView(view, R.id.tv_accept_cancel, "field 'tv_accept_cancel'", TextView.class);
        viewTvAcceptCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_error, "field 'tv_error' and method 'click'");
        target.tv_error = Utils.castView(view, R.id.tv_error, "field 'tv_error'", TextView.class);
        viewTvError = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_error_cancel, "field 'tv_error_cancel' and method 'click'");
        target.tv_error_cancel = Utils.castView(view, R.id.tv_error_cancel, "field 'tv_error_cancel'", TextView.class);
        viewTvErrorCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_revocation, "field 'tv_revocation' and method 'click'");
        target.tv_revocation = Utils.castView(view, R.id.tv_revocation, "field 'tv_revocation'", TextView.class);
        viewTvRevocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_revocation_cancel, "field 'tv_revocation_cancel' and method 'click'");
        target.tv_revocation_cancel = Utils.castView(view, R.id.tv_revocation_cancel, "field 'tv_revocation_cancel'", TextView.class);
        viewTvRevocationCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // tv_appraise follows the same pattern; a missing or wrong-class view for it fails here,
        // before any later view is bound.
        view = Utils.findRequiredView(source, R.id.tv_appraise, "field 'tv_appraise' and method 'click'");
        target.tv_appraise = Utils.castView(view, R.id.tv_appraise, "field 'tv_appraise'", TextView.class);
        viewTvAppraise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_kf_apply, "field 'tv_kf_apply' and method 'click'");
        target.tv_kf_apply = Utils.castView(view, R.id.tv_kf_apply, "field 'tv_kf_apply'", TextView.class);
        viewTvKfApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_kf_cancel, "field 'tv_kf_cancel' and method 'click'");
        target.tv_kf_cancel = Utils.castView(view, R.id.tv_kf_cancel, "field 'tv_kf_cancel'", TextView.class);
        viewTvKfCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agree_repeal, "field 'tv_agree_repeal' and method 'click'");
        target.tv_agree_repeal = Utils.castView(view, R.id.tv_agree_repeal, "field 'tv_agree_repeal'", TextView.class);
        viewTvAgreeRepeal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // Last of the twelve views that are both a fragment field and a click source.
        view = Utils.findRequiredView(source, R.id.tv_upload_first_pic, "field 'tv_upload_first_pic' and method 'click'");
        target.tv_upload_first_pic = Utils.castView(view, R.id.tv_upload_first_pic, "field 'tv_upload_first_pic'", TextView.class);
        viewTvUploadFirstPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // Another run of typed lookups with no listeners attached.
        target.tv_cancel_title1 = Utils.findRequiredViewAsType(source, R.id.tv_cancel_title1, "field 'tv_cancel_title1'", TextView.class);
        target.tv_cancel_title2 = Utils.findRequiredViewAsType(source, R.id.tv_cancel_title2, "field 'tv_cancel_title2'", TextView.class);
        target.tv_cancel_title3 = Utils.findRequiredViewAsType(source, R.id.tv_cancel_title3, "field 'tv_cancel_title3'", TextView.class);
        target.ll_order_pub = Utils.findRequiredViewAsType(source, R.id.ll_order_pub, "field 'll_order_pub'", LinearLayout.class);
        target.tv_pub_num = Utils.findRequiredViewAsType(source, R.id.tv_pub_num, "field 'tv_pub_num'", TextView.class);
        target.tv_over_rate = Utils.findRequiredViewAsType(source, R.id.tv_over_rate, "field 'tv_over_rate'", TextView.class);
        target.tv_kf_rate = Utils.findRequiredViewAsType(source, R.id.tv_kf_rate, "field 'tv_kf_rate'", TextView.class);
        // Cast to RelativeLayout, unlike the LinearLayout containers around it; the layout's
        // element for rl_upload_first_pic must be that class or the cast throws.
        target.rl_upload_first_pic = Utils.findRequiredViewAsType(source, R.id.rl_upload_first_pic, "field 'rl_upload_first_pic'", RelativeLayout.class);
        target.ll_order_current = Utils.findRequiredViewAsType(source, R.id.ll_order_current, "field 'll_order_current'", LinearLayout.class);
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        target.ll_status_cancel = Utils.findRequiredViewAsType(source, R.id.ll_status_cancel, "field 'll_status_cancel'", LinearLayout.class);
        target.tv_cancel_money_pay_sd = Utils.findRequiredViewAsType(source, R.id.tv_cancel_money_pay_sd, "field 'tv_cancel_money_pay_sd'", TextView.class);
        target.tv_cancel_money_pay_pub = Utils.findRequiredViewAsType(source, R.id.tv_cancel_money_pay_pub, "field 'tv_cancel_money_pay_pub'", TextView.class);
        target.ll_status_kf_over = Utils.findRequiredViewAsType(source, R.id.ll_status_kf_over, "field 'll_status_kf_over'", LinearLayout.class);
        target.tv_over_money_pay_sd = Utils.findRequiredViewAsType(source, R.id.tv_over_money_pay_sd, "field 'tv_over_money_pay_sd'", TextView.class);
        target.tv_over_money_pay_pub = Utils.findRequiredViewAsType(source, R.id.tv_over_money_pay_pub, "field 'tv_over_money_pay_pub'", TextView.class);
        // From here the six views are click sources only: the description names just method
        // 'click', no fragment field is set, and the local field is the sole reference this
        // binding keeps.
        view = Utils.findRequiredView(source, R.id.ll_order_current_switch, "method 'click'");
        viewLlOrderCurrentSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_order_content_switch, "method 'click'");
        viewLlOrderContentSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The three switch containers get a listener only; the images im_order_current,
        // im_order_content and im_order_pub bound above are separate lookups.
        view = Utils.findRequiredView(source, R.id.ll_order_pub_switch, "method 'click'");
        viewLlOrderPubSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_copy, "method 'click'");
        viewTvCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // ll_kf_order is a container, yet it gets the same listener as the buttons;
        // DebouncingOnClickListener accepts any View.
        view = Utils.findRequiredView(source, R.id.ll_kf_order, "method 'click'");
        viewLlKfOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // Last listener; view_close_pic is found by id like the others, whatever kind of view it
        // is, since no cast is needed without a field.
        view = Utils.findRequiredView(source, R.id.view_close_pic, "method 'click'");
        viewClosePic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    /**
     * Clears the target reference, nulls every view field on the fragment, then detaches and drops
     * every listener set in the constructor. Subclasses that override it must call super, per the
     * annotation.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Read into a local first because this.target is cleared before the field work below.
        FragmentOrderDetailSd target = this.target;
        // A null target means unbind already ran, so a second call fails fast instead of touching
        // the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the rest, so any later call sees null and throws, even if a step below
        // were to fail.
        this.target = null;

        // Nulls all forty-seven view fields set in the constructor, so the fragment holds no views
        // once this returns; its code must not use them afterwards.
        target.im_order_content = null;
        target.im_order_current = null;
        target.im_order_pub = null;
        target.tv_order_title = null;
        target.tv_order_no = null;
        target.tv_order_time_rob = null;
        target.tv_game_area = null;
        target.tv_order_hours = null;
        target.tv_safe_money = null;
        target.tv_order_price = null;
        target.tv_game_actor = null;
        target.tv_order_current = null;
        target.ll_order_content = null;
        target.tv_order_content = null;
        target.tv_order_status_desc = null;
        target.tv_order_check_mobile = null;
        target.tv_show_pw = null;
        target.tv_pub_nickName = null;
        target.tv_pub_phone = null;
        target.tv_pub_QQ = null;
        target.tv_accept = null;
        target.tv_accept_cancel = null;
        target.tv_error = null;
        target.tv_error_cancel = null;
        target.tv_revocation = null;
        target.tv_revocation_cancel = null;
        target.tv_appraise = null;
        target.tv_kf_apply = null;
        target.tv_kf_cancel = null;
        target.tv_agree_repeal = null;
        target.tv_upload_first_pic = null;
        target.tv_cancel_title1 = null;
        target.tv_cancel_title2 = null;
        target.tv_cancel_title3 = null;
        target.ll_order_pub = null;
        target.tv_pub_num = null;
        target.tv_over_rate = null;
        target.tv_kf_rate = null;
        target.rl_upload_first_pic = null;
        target.ll_order_current = null;
        target.ll_bottom = null;
        target.ll_status_cancel = null;
        target.tv_cancel_money_pay_sd = null;
        target.tv_cancel_money_pay_pub = null;
        target.ll_status_kf_over = null;
        target.tv_over_money_pay_sd = null;
        target.tv_over_money_pay_pub = null;

        // Listeners are removed before the references are dropped; each anonymous listener
        // captured the fragment, and leaving one on a view would keep the fragment reachable
        // through that view.
        viewTvShowPw.setOnClickListener(null);
        viewTvShowPw = null;
        viewTvAccept.setOnClickListener(null);
        viewTvAccept = null;
        viewTvAcceptCancel.setOnClickListener(null);
        viewTvAcceptCancel = null;
        viewTvError.setOnClickListener(null);
        viewTvError = null;
        viewTvErrorCancel.setOnClickListener(null);
        viewTvErrorCancel = null;
        viewTvRevocation.setOnClickListener(null);
        viewTvRevocation = null;
        viewTvRevocationCancel.setOnClickListener(null);
        viewTvRevocationCancel = null;
        viewTvAppraise.setOnClickListener(null);
        viewTvAppraise = null;
        viewTvKfApply.setOnClickListener(null);
        viewTvKfApply = null;
        viewTvKfCancel.setOnClickListener(null);
        viewTvKfCancel = null;
        viewTvAgreeRepeal.setOnClickListener(null);
        viewTvAgreeRepeal = null;
        viewTvUploadFirstPic.setOnClickListener(null);
        viewTvUploadFirstPic = null;
        viewLlOrderCurrentSwitch.setOnClickListener(null);
        viewLlOrderCurrentSwitch = null;
        viewLlOrderContentSwitch.setOnClickListener(null);
        viewLlOrderContentSwitch = null;
        viewLlOrderPubSwitch.setOnClickListener(null);
        viewLlOrderPubSwitch = null;
        viewTvCopy.setOnClickListener(null);
        viewTvCopy = null;
        viewLlKfOrder.setOnClickListener(null);
        viewLlKfOrder = null;
        // Final pair; all eighteen views that got a listener are handled here, the six click-only
        // views included.
        viewClosePic.setOnClickListener(null);
        viewClosePic = null;
    }
}
