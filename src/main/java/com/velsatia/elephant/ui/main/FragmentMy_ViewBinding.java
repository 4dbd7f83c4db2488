/*
 * Binds the account fragment. It finds the scroll view, the header labels, three money labels, a
 * version label, a banner and verification-status labels inside a root view, and stores them in
 * the fragment. Taps on seventeen views are wired to the fragment's one onClick method. Only
 * iv_copy and ll_golden are both fields and click targets; the other fifteen click views exist
 * only in this object's private fields, kept so unbind can detach them. The constructor runs
 * first, and unbind succeeds only once.
 */
package com.velsatia.elephant.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.youth.banner.Banner;

public class FragmentMy_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind checks it for null to detect a repeated
     * call.
     */
    private FragmentMy target;

    /**
     * These two views are also fragment fields, and each has a click listener.
     */
    private View ivCopyView;
    private View llGoldenView;

    /**
     * Click-only views: the fragment never receives these references, so unbind depends on them to
     * remove the listeners.
     */
    private View llMyView;
    private View tvWithdrawView;
    private View tvChargeView;
    private View imMoneyQuestionView;
    private View llGoSdView;
    private View llGoPubView;

    private View llCardView;
    private View llMoneyView;
    private View llCouponView;
    private View llInviteFriendView;
    private View llSoldierView;
    private View llHelpView;
    private View llKfQqView;
    private View llSetupView;
    private View llAboutView;

    /**
     * Must be called on the main thread. Every lookup is required: a missing id or a wrong view
     * type throws IllegalStateException, which names the description string. Fields assigned
     * before the failure stay set on the fragment.
     */
    @UiThread
    public FragmentMy_ViewBinding(final FragmentMy target, View source) {
        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.im_head = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'im_head'", ImageView.class);
        target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_account_name = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tv_account_name'", TextView.class);

        // iv_copy is looked up once as a View, then cast for the field, and the same view keeps
        // the listener for unbind.
        View view = Utils.findRequiredView(source, R.id.iv_copy, "field 'iv_copy' and method 'onClick'");
        target.iv_copy = Utils.castView(view, R.id.iv_copy, "field 'iv_copy'", ImageView.class);
        ivCopyView = view;
        // The listener is debounced, so a second tap that arrives too quickly is ignored. It
        // passes the tapped view to target.onClick, and since all seventeen listeners share that
        // method, the fragment decides the action from the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.tv_money_total = Utils.findRequiredViewAsType(source, R.id.tv_money_total, "field 'tv_money_total'", TextView.class);
        target.tv_money_lock = Utils.findRequiredViewAsType(source, R.id.tv_money_lock, "field 'tv_money_lock'", TextView.class);
        target.tv_money_can = Utils.findRequiredViewAsType(source, R.id.tv_money_can, "field 'tv_money_can'", TextView.class);
        target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);

        // Looked up under banner here, while the main fragment's banner uses main_banner.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        // ll_golden follows the same pattern as iv_copy: one lookup, a cast for the field, and the
        // raw view kept for the listener.
        view = Utils.findRequiredView(source, R.id.ll_golden, "field 'll_golden' and method 'onClick'");
        target.ll_golden = Utils.castView(view, R.id.ll_golden, "field 'll_golden'", LinearLayout.class);
        llGoldenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_line_god = Utils.findRequiredViewAsType(source, R.id.ll_line_god, "field 'll_line_god'", LinearLayout.class);
        target.tv_real_status = Utils.findRequiredViewAsType(source, R.id.tv_real_status, "field 'tv_real_status'", TextView.class);
        target.tv_real_reason = Utils.findRequiredViewAsType(source, R.id.tv_real_reason, "field 'tv_real_reason'", TextView.class);


        // From here on, the views are click targets only. They are found without a cast because no
        // fragment field is assigned.
        view = Utils.findRequiredView(source, R.id.ll_my, "method 'onClick'");
        llMyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'onClick'");
        tvWithdrawView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_charge, "method 'onClick'");
        tvChargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.im_money_question, "method 'onClick'");
        imMoneyQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_go_sd, "method 'onClick'");
        llGoSdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_go_pub, "method 'onClick'");
        llGoPubView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_card, "method 'onClick'");
        llCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_money, "method 'onClick'");
        llMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'onClick'");
        llCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_invite_friend, "method 'onClick'");
        llInviteFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_soldier, "method 'onClick'");
        llSoldierView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_help, "method 'onClick'");
        llHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_kf_qq, "method 'onClick'");
        llKfQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_setup, "method 'onClick'");
        llSetupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_about, "method 'onClick'");
        llAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Copies target and nulls the field first, so a second call throws. It then clears all fifteen
     * view fields on the fragment and detaches every listener. Subclasses that override this must
     * call super.
     */
    @Override
    @CallSuper
    public void unbind() {
        FragmentMy target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.im_head = null;
        target.tv_userName = null;
        target.tv_title = null;
        target.tv_account_name = null;
        target.iv_copy = null;

        target.tv_money_total = null;
        target.tv_money_lock = null;
        target.tv_money_can = null;
        target.tv_version = null;

        target.banner = null;
        target.ll_golden = null;
        target.ll_line_god = null;
        target.tv_real_status = null;
        target.tv_real_reason = null;

        // Each listener captured target, so removing it stops the views from keeping the fragment
        // alive after unbind.
        ivCopyView.setOnClickListener(null);
        ivCopyView = null;
        llGoldenView.setOnClickListener(null);
        llGoldenView = null;

        llMyView.setOnClickListener(null);
        llMyView = null;
        tvWithdrawView.setOnClickListener(null);
        tvWithdrawView = null;
        tvChargeView.setOnClickListener(null);
        tvChargeView = null;
        imMoneyQuestionView.setOnClickListener(null);
        imMoneyQuestionView = null;
        llGoSdView.setOnClickListener(null);
        llGoSdView = null;
        llGoPubView.setOnClickListener(null);
        llGoPubView = null;
        llCardView.setOnClickListener(null);
        llCardView = null;
        llMoneyView.setOnClickListener(null);
        llMoneyView = null;
        llCouponView.setOnClickListener(null);
        llCouponView = null;
        llInviteFriendView.setOnClickListener(null);
        llInviteFriendView = null;
        llSoldierView.setOnClickListener(null);
        llSoldierView = null;
        llHelpView.setOnClickListener(null);
        llHelpView = null;
        llKfQqView.setOnClickListener(null);
        llKfQqView = null;
        llSetupView.setOnClickListener(null);
        llSetupView = null;

        // ll_about is the last listener to be removed. Once it is cleared, this object holds no
        // view references.
        llAboutView.setOnClickListener(null);
        llAboutView = null;
    }
}
