/*
 * Connects a detail fragment to its inflated layout and later releases those links again. The
 * constructor looks up each required child of the source view by resource id and stores it in a
 * field of the target fragment. For eighteen clickable children it also installs a debouncing
 * listener that forwards to the fragment's single click(View) method, and it keeps those views in
 * private fields here. unbind() must be called at most once after construction: it nulls every
 * fragment field it filled, then detaches and forgets each listener-bearing view.
 */
package com.velsatia.elephant.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

/**
 * Holds the only link from this binder to the fragment plus one reference per clicked view, so
 * unbind() can reach listeners even for views the fragment does not keep.
 */
public class FragmentOrderDetailPub_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind(); unbind() uses null here as its "already cleared"
     * marker.
     */
    private FragmentOrderDetailPub target;

    /**
     * Each of these eighteen fields mirrors a view that got a click listener; unbind() uses them
     * to remove that listener, because five of the views (the switch rows, copy and kf order rows)
     * are never stored on the fragment.
     */
    private View appraiseView;
    private View kfApplyView;
    private View agreeRepealView;
    private View onlySdView;
    private View changeGamePwdView;
    private View addTimeView;
    private View addMoneyView;
    private View revocationView;
    private View revocationCancelView;
    private View lockView;
    private View unlockView;
    private View kfCancelView;
    private View pubOverView;
    private View sdSwitchView;
    private View currentSwitchView;
    private View contentSwitchView;
    private View copyView;
    private View kfOrderView;

    /**
     * Must run on the main thread and needs a source view whose subtree already contains every id
     * below; any missing id or wrong widget class throws IllegalStateException from Utils, naming
     * the field or method in the quoted description.
     */
    @UiThread
    public FragmentOrderDetailPub_ViewBinding(final FragmentOrderDetailPub target, View source) {
        this.target = target;

        // Reused scratch reference for each clickable view, so the same value can be cast into a
        // fragment field, kept in a binder field and given a listener.
        View view;
        // findRequiredViewAsType both finds by id and checks the class, so a layout that swaps
        // this TextView for another widget type fails here rather than later in the fragment.
        target.tv_order_title = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tv_order_title'", TextView.class);
        target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
        target.tv_game_area = Utils.findRequiredViewAsType(source, R.id.tv_game_area, "field 'tv_game_area'", TextView.class);
        target.tv_order_hours = Utils.findRequiredViewAsType(source, R.id.tv_order_hours, "field 'tv_order_hours'", TextView.class);
        target.tv_safe_money = Utils.findRequiredViewAsType(source, R.id.tv_safe_money, "field 'tv_safe_money'", TextView.class);
        target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
        // The LinearLayout-typed lookups must match the container class in the layout, not just
        // any ViewGroup.
        target.ll_order_content = Utils.findRequiredViewAsType(source, R.id.ll_order_content, "field 'll_order_content'", LinearLayout.class);
        target.tv_order_content = Utils.findRequiredViewAsType(source, R.id.tv_order_content, "field 'tv_order_content'", TextView.class);
        target.tv_order_current = Utils.findRequiredViewAsType(source, R.id.tv_order_current, "field 'tv_order_current'", TextView.class);
        target.tv_order_status_desc = Utils.findRequiredViewAsType(source, R.id.tv_order_status_desc, "field 'tv_order_status_desc'", TextView.class);
        target.tv_created_at = Utils.findRequiredViewAsType(source, R.id.tv_created_at, "field 'tv_created_at'", TextView.class);
        target.ll_order_time_rob = Utils.findRequiredViewAsType(source, R.id.ll_order_time_rob, "field 'll_order_time_rob'", LinearLayout.class);
        target.tv_order_time_rob = Utils.findRequiredViewAsType(source, R.id.tv_order_time_rob, "field 'tv_order_time_rob'", TextView.class);
        target.tv_other_completetime = Utils.findRequiredViewAsType(source, R.id.tv_other_completetime, "field 'tv_other_completetime'", TextView.class);
        target.ll_complete_time = Utils.findRequiredViewAsType(source, R.id.ll_complete_time, "field 'll_complete_time'", LinearLayout.class);
        target.ll_complete_order = Utils.findRequiredViewAsType(source, R.id.ll_complete_order, "field 'll_complete_order'", LinearLayout.class);
        target.tv_other_completeOrder = Utils.findRequiredViewAsType(source, R.id.tv_other_completeOrder, "field 'tv_other_completeOrder'", TextView.class);
        target.ll_sd_info = Utils.findRequiredViewAsType(source, R.id.ll_sd_info, "field 'll_sd_info'", LinearLayout.class);
        target.tv_sd_nickName = Utils.findRequiredViewAsType(source, R.id.tv_sd_nickName, "field 'tv_sd_nickName'", TextView.class);
        target.tv_sd_phone = Utils.findRequiredViewAsType(source, R.id.tv_sd_phone, "field 'tv_sd_phone'", TextView.class);
        target.tv_sd_QQ = Utils.findRequiredViewAsType(source, R.id.tv_sd_QQ, "field 'tv_sd_QQ'", TextView.class);
        // For clickable views the lookup and the cast are split: the untyped View is needed for
        // the listener and the binder field, while the typed cast feeds the fragment field.
        view = Utils.findRequiredView(source, R.id.tv_appraise, "field 'tv_appraise' and method 'click'");
        // castView throws if the view found under this id is not a TextView, with the quoted text
        // in the message.
        target.tv_appraise = Utils.castView(view, R.id.tv_appraise, "field 'tv_appraise'", TextView.class);
        // Keeping the view here lets unbind() clear its listener after the fragment field has
        // already been nulled.
        appraiseView = view;
        // A DebouncingOnClickListener drops a click that arrives while clicks are disabled after
        // an earlier one, and re-enables them with a task posted to the main thread, so a fast
        // double tap on this or another debounced button reaches click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener calls the same click(View); the fragment must tell buttons apart
                // by the passed view, for example by its id.
                target.click(v);
            }
        });
        // Same lookup, cast, store and listener sequence as the block above, only for a different
        // id and field pair.
        view = Utils.findRequiredView(source, R.id.tv_kf_apply, "field 'tv_kf_apply' and method 'click'");
        target.tv_kf_apply = Utils.castView(view, R.id.tv_kf_apply, "field 'tv_kf_apply'", TextView.class);
        kfApplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agree_repeal, "field 'tv_agree_repeal' and method 'click'");
        target.tv_agree_repeal = Utils.castView(view, R.id.tv_agree_repeal, "field 'tv_agree_repeal'", TextView.class);
        agreeRepealView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_only_sd, "field 'tv_only_sd' and method 'click'");
        target.tv_only_sd = Utils.castView(view, R.id.tv_only_sd, "field 'tv_only_sd'", TextView.class);
        onlySdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pub_change_game_pwd, "field 'tv_pub_change_game_pwd' and method 'click'");
        target.tv_pub_change_game_pwd = Utils.castView(view, R.id.tv_pub_change_game_pwd, "field 'tv_pub_change_game_pwd'", TextView.class);
        changeGamePwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pub_add_time, "field 'tv_pub_add_time' and method 'click'");
        target.tv_pub_add_time = Utils.castView(view, R.id.tv_pub_add_time, "field 'tv_pub_add_time'", TextView.class);
        addTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // The field and id are spelled tv_pub_add_moneyt; both the layout id and the fragment
        // field must keep that exact spelling for the lookup and the cast to line up.
        view = Utils.findRequiredView(source, R.id.tv_pub_add_moneyt, "field 'tv_pub_add_moneyt' and method 'click'");
        target.tv_pub_add_moneyt = Utils.castView(view, R.id.tv_pub_add_moneyt, "field 'tv_pub_add_moneyt'", TextView.class);
        addMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_revocation, "field 'tv_revocation' and method 'click'");
        target.tv_revocation = Utils.castView(view, R.id.tv_revocation, "field 'tv_revocation'", TextView.class);
        revocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_revocation_cancel, "field 'tv_revocation_cancel' and method 'click'");
        target.tv_revocation_cancel = Utils.castView(view, R.id.tv_revocation_cancel, "field 'tv_revocation_cancel'", TextView.class);
        revocationCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_lock, "field 'tv_lock' and method 'click'");
        target.tv_lock = Utils.castView(view, R.id.tv_lock, "field 'tv_lock'", TextView.class);
        lockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_unlock, "field 'tv_unlock' and method 'click'");
        target.tv_unlock = Utils.castView(view, R.id.tv_unlock, "field 'tv_unlock'", TextView.class);
        unlockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_kf_cancel, "field 'tv_kf_cancel' and method 'click'");
        target.tv_kf_cancel = Utils.castView(view, R.id.tv_kf_cancel, "field 'tv_kf_cancel'", TextView.class);
        kfCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // Last of the thirteen buttons that are both stored on the fragment and wired to click.
        view = Utils.findRequiredView(source, R.id.tv_pub_over, "field 'tv_pub_over' and method 'click'");
        target.tv_pub_over = Utils.castView(view, R.id.tv_pub_over, "field 'tv_pub_over'", TextView.class);
        pubOverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // These plain lookups only populate fragment fields; none of these views gets a listener,
        // so unbind() touches them through the fragment alone.
        target.tv_order_gameAccount = Utils.findRequiredViewAsType(source, R.id.tv_order_gameAccount, "field 'tv_order_gameAccount'", TextView.class);
        target.tv_order_gamepassword = Utils.findRequiredViewAsType(source, R.id.tv_order_gamepassword, "field 'tv_order_gamepassword'", TextView.class);
        target.tv_order_accountInfo = Utils.findRequiredViewAsType(source, R.id.tv_order_accountInfo, "field 'tv_order_accountInfo'", TextView.class);
        target.tv_order_check_mobile = Utils.findRequiredViewAsType(source, R.id.tv_order_check_mobile, "field 'tv_order_check_mobile'", TextView.class);
        // The three ImageView lookups require ImageView or a subclass at these ids.
        target.im_order_current = Utils.findRequiredViewAsType(source, R.id.im_order_current, "field 'im_order_current'", ImageView.class);
        target.im_order_content = Utils.findRequiredViewAsType(source, R.id.im_order_content, "field 'im_order_content'", ImageView.class);
        target.im_order_sd = Utils.findRequiredViewAsType(source, R.id.im_order_sd, "field 'im_order_sd'", ImageView.class);
        target.ll_order_current = Utils.findRequiredViewAsType(source, R.id.ll_order_current, "field 'll_order_current'", LinearLayout.class);
        target.ll_sd_info_detail = Utils.findRequiredViewAsType(source, R.id.ll_sd_info_detail, "field 'll_sd_info_detail'", LinearLayout.class);
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        target.ll_status_cancel = Utils.findRequiredViewAsType(source, R.id.ll_status_cancel, "field 'll_status_cancel'", LinearLayout.class);
        target.tv_cancel_money_pay_sd = Utils.findRequiredViewAsType(source, R.id.tv_cancel_money_pay_sd, "field 'tv_cancel_money_pay_sd'", TextView.class);
        target.tv_cancel_money_pay_pub = Utils.findRequiredViewAsType(source, R.id.tv_cancel_money_pay_pub, "field 'tv_cancel_money_pay_pub'", TextView.class);
        target.tv_cancel_title1 = Utils.findRequiredViewAsType(source, R.id.tv_cancel_title1, "field 'tv_cancel_title1'", TextView.class);
        target.tv_cancel_title2 = Utils.findRequiredViewAsType(source, R.id.tv_cancel_title2, "field 'tv_cancel_title2'", TextView.class);
        target.tv_cancel_title3 = Utils.findRequiredViewAsType(source, R.id.tv_cancel_title3, "field 'tv_cancel_title3'", TextView.class);
        target.ll_status_kf_over = Utils.findRequiredViewAsType(source, R.id.ll_status_kf_over, "field 'll_status_kf_over'", LinearLayout.class);
        target.tv_over_money_pay_sd = Utils.findRequiredViewAsType(source, R.id.tv_over_money_pay_sd, "field 'tv_over_money_pay_sd'", TextView.class);
        target.tv_over_money_pay_pub = Utils.findRequiredViewAsType(source, R.id.tv_over_money_pay_pub, "field 'tv_over_money_pay_pub'", TextView.class);
        target.tv_sd_num = Utils.findRequiredViewAsType(source, R.id.tv_sd_num, "field 'tv_sd_num'", TextView.class);
        target.tv_over_rate = Utils.findRequiredViewAsType(source, R.id.tv_over_rate, "field 'tv_over_rate'", TextView.class);
        target.tv_kf_rate = Utils.findRequiredViewAsType(source, R.id.tv_kf_rate, "field 'tv_kf_rate'", TextView.class);
        // This row is bound only for its click, with no fragment field, so sdSwitchView is the
        // sole reference unbind() has to it.
        view = Utils.findRequiredView(source, R.id.ll_order_sd_switch, "method 'click'");
        sdSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // Click-only like the row above; the fragment gets the click but never a field for the row
        // itself.
        view = Utils.findRequiredView(source, R.id.ll_order_current_switch, "method 'click'");
        currentSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // Click-only row; the listener again forwards the row view itself to click.
        view = Utils.findRequiredView(source, R.id.ll_order_content_switch, "method 'click'");
        contentSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // The copy view is click-only; if the fragment ever needs a field for it, the lookup must
        // change to the cast form used above and unbind() must null it too.
        view = Utils.findRequiredView(source, R.id.tv_copy, "method 'click'");
        copyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // Last click-only binding; after this every one of the eighteen listener fields is
        // non-null, which unbind() relies on.
        view = Utils.findRequiredView(source, R.id.ll_kf_order, "method 'click'");
        kfOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared first and a second call sees null straight
        // away.
        FragmentOrderDetailPub target = this.target;
        // A second unbind() on the same binder fails fast here instead of walking fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the field writes means no later method on this binder can
        // reach the fragment again.
        this.target = null;

        // Fragment fields are nulled in the order they were bound, dropping the fragment's hold on
        // the view tree; any code in the fragment that reads them after this point gets null.
        target.tv_order_title = null;
        target.tv_order_no = null;
        target.tv_game_area = null;
        target.tv_order_hours = null;
        target.tv_safe_money = null;
        target.tv_order_price = null;
        target.ll_order_content = null;
        target.tv_order_content = null;
        target.tv_order_current = null;
        target.tv_order_status_desc = null;
        target.tv_created_at = null;
        target.ll_order_time_rob = null;
        target.tv_order_time_rob = null;
        target.tv_other_completetime = null;
        target.ll_complete_time = null;
        target.ll_complete_order = null;
        target.tv_other_completeOrder = null;
        target.ll_sd_info = null;
        target.tv_sd_nickName = null;
        target.tv_sd_phone = null;
        target.tv_sd_QQ = null;
        // The button fields are nulled here, but their listeners stay live until the listener
        // block below, which works through the binder's own references.
        target.tv_appraise = null;
        target.tv_kf_apply = null;
        target.tv_agree_repeal = null;
        target.tv_only_sd = null;
        target.tv_pub_change_game_pwd = null;
        target.tv_pub_add_time = null;
        target.tv_pub_add_moneyt = null;
        target.tv_revocation = null;
        target.tv_revocation_cancel = null;
        target.tv_lock = null;
        target.tv_unlock = null;
        target.tv_kf_cancel = null;
        target.tv_pub_over = null;
        // Account, image, container and status fields from the second plain-lookup run are
        // released in the same order they were assigned.
        target.tv_order_gameAccount = null;
        target.tv_order_gamepassword = null;
        target.tv_order_accountInfo = null;
        target.tv_order_check_mobile = null;
        target.im_order_current = null;
        target.im_order_content = null;
        target.im_order_sd = null;
        target.ll_order_current = null;
        target.ll_sd_info_detail = null;
        target.ll_bottom = null;
        target.ll_status_cancel = null;
        target.tv_cancel_money_pay_sd = null;
        target.tv_cancel_money_pay_pub = null;
        target.tv_cancel_title1 = null;
        target.tv_cancel_title2 = null;
        target.tv_cancel_title3 = null;
        target.ll_status_kf_over = null;
        target.tv_over_money_pay_sd = null;
        target.tv_over_money_pay_pub = null;
        target.tv_sd_num = null;
        target.tv_over_rate = null;
        target.tv_kf_rate = null;

        // Each anonymous listener captures the final target parameter, so a view that outlives the
        // fragment would still keep it reachable; setting the listener to null first and then
        // dropping the field breaks that path.
        appraiseView.setOnClickListener(null);
        appraiseView = null;
        kfApplyView.setOnClickListener(null);
        kfApplyView = null;
        agreeRepealView.setOnClickListener(null);
        agreeRepealView = null;
        onlySdView.setOnClickListener(null);
        onlySdView = null;
        changeGamePwdView.setOnClickListener(null);
        changeGamePwdView = null;
        addTimeView.setOnClickListener(null);
        addTimeView = null;
        addMoneyView.setOnClickListener(null);
        addMoneyView = null;
        revocationView.setOnClickListener(null);
        revocationView = null;
        revocationCancelView.setOnClickListener(null);
        revocationCancelView = null;
        lockView.setOnClickListener(null);
        lockView = null;
        unlockView.setOnClickListener(null);
        unlockView = null;
        kfCancelView.setOnClickListener(null);
        kfCancelView = null;
        pubOverView.setOnClickListener(null);
        pubOverView = null;
        // The click-only views are detached the same way, and this is the only place they are
        // released, since the fragment never held them.
        sdSwitchView.setOnClickListener(null);
        sdSwitchView = null;
        currentSwitchView.setOnClickListener(null);
        currentSwitchView = null;
        contentSwitchView.setOnClickListener(null);
        contentSwitchView = null;
        copyView.setOnClickListener(null);
        copyView = null;
        // Last pair of steps; afterward every binder field is null and the binder holds no views
        // or fragment.
        kfOrderView.setOnClickListener(null);
        kfOrderView = null;
    }
}
