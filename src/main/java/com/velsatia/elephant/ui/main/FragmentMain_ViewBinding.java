/*
 * Finds the main fragment's views inside a given root view, stores them in the fragment's fields,
 * and sends taps on six of those views to the fragment's single onClick method. unbind later
 * reverses both steps. The constructor has to run before unbind, and unbind can succeed only once,
 * because it nulls target and throws on a second call. The private View fields exist only so
 * unbind can reach and detach the listeners the constructor attached.
 */
package com.velsatia.elephant.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.widget.LXListView;
import com.youth.banner.Banner;

public class FragmentMain_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared at the start of unbind. A null value here means the
     * bindings are already gone, and unbind reports that with its exception.
     */
    private FragmentMain target;

    /**
     * Each of these keeps a view that was given a click listener, so unbind can remove it later.
     * Four of them (ll_kf_mobile, ll_kf_ali, ll_not_login and iv_go_pub) are never stored on the
     * fragment, so this object holds the only reference to them.
     */
    private View llNotLoginActivityView;
    private View llMyOrderView;
    private View llKfAliView;
    private View llKfMobileView;
    private View llNotLoginView;
    private View ivGoPubView;

    /**
     * Must be called on the main thread. Every lookup is required: if source lacks an id, or a
     * view has the wrong type, the library throws IllegalStateException with the description
     * string in the message. Any fields assigned before that point stay set.
     */
    @UiThread
    public FragmentMain_ViewBinding(final FragmentMain target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", LXListView.class);
        target.ll_my_order_not_login = Utils.findRequiredViewAsType(source, R.id.ll_my_order_not_login, "field 'll_my_order_not_login'", LinearLayout.class);
        target.ll_my_order_null = Utils.findRequiredViewAsType(source, R.id.ll_my_order_null, "field 'll_my_order_null'", LinearLayout.class);
        // ll_my_order is both a field and a click target. It is found once as a plain View, cast
        // for the field, and the raw view is kept in llMyOrderView for unbind.
        View view = Utils.findRequiredView(source, R.id.ll_my_order, "field 'll_my_order' and method 'onClick'");
        target.ll_my_order = Utils.castView(view, R.id.ll_my_order, "field 'll_my_order'", LinearLayout.class);
        llMyOrderView = view;
        // The listener is debounced, so a rapid second tap is dropped; it then hands the tapped
        // view to target.onClick. Every binding here shares that one method, so onClick must tell
        // the views apart by id. The anonymous listener keeps a reference to target, which is why
        // unbind has to detach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_order_time = Utils.findRequiredViewAsType(source, R.id.ll_order_time, "field 'll_order_time'", LinearLayout.class);
        target.ll_order_status = Utils.findRequiredViewAsType(source, R.id.ll_order_status, "field 'll_order_status'", LinearLayout.class);
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.tv_desc_bottom = Utils.findRequiredViewAsType(source, R.id.tv_desc_bottom, "field 'tv_desc_bottom'", TextView.class);
        target.tv_order_time_left = Utils.findRequiredViewAsType(source, R.id.tv_order_time_left, "field 'tv_order_time_left'", TextView.class);
        target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
        target.tv_order_title = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tv_order_title'", TextView.class);
        target.tv_order_server = Utils.findRequiredViewAsType(source, R.id.tv_order_server, "field 'tv_order_server'", TextView.class);

        // The banner is looked up under main_banner, an id that does not match the field name.
        target.banner = Utils.findRequiredViewAsType(source, R.id.main_banner, "field 'banner'", Banner.class);

        view = Utils.findRequiredView(source, R.id.ll_not_login_activity, "field 'll_not_login_activity' and method 'onClick'");
        target.ll_not_login_activity = Utils.castView(view, R.id.ll_not_login_activity, "field 'll_not_login_activity'", LinearLayout.class);
        llNotLoginActivityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.ll_backend_three = Utils.findRequiredViewAsType(source, R.id.ll_backend_three, "field 'll_backend_three'", LinearLayout.class);

        // The remaining click targets are found without a cast, because no fragment field receives
        // them.
        view = Utils.findRequiredView(source, R.id.ll_kf_mobile, "method 'onClick'");
        llKfMobileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_kf_ali, "method 'onClick'");
        llKfAliView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_go_pub, "method 'onClick'");
        ivGoPubView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        view = Utils.findRequiredView(source, R.id.ll_not_login, "method 'onClick'");
        llNotLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Copies target, then nulls the field before doing anything else, so a repeated call throws
     * instead of clearing twice. It then nulls every view field on the fragment and finally
     * detaches and drops each listener view. Subclasses that override this must call super.
     */
    @Override
    @CallSuper
    public void unbind() {
        FragmentMain target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.listView = null;
        target.ll_my_order_not_login = null;
        target.ll_my_order_null = null;
        target.ll_my_order = null;

        target.ll_order_time = null;
        target.ll_order_status = null;
        target.ll_title = null;
        target.tv_title = null;
        target.tv_desc = null;
        target.tv_desc_bottom = null;
        target.tv_order_time_left = null;
        target.tv_order_status = null;

        target.tv_order_title = null;
        target.tv_order_server = null;

        target.banner = null;
        target.ll_not_login_activity = null;
        target.ll_backend_three = null;
        // Removing the listener drops the view's path back to the fragment through the anonymous
        // listener, so the view tree no longer keeps the fragment reachable.
        llMyOrderView.setOnClickListener(null);
        llMyOrderView = null;
        llNotLoginActivityView.setOnClickListener(null);
        llNotLoginActivityView = null;

        llKfMobileView.setOnClickListener(null);
        llKfMobileView = null;
        llKfAliView.setOnClickListener(null);
        llKfAliView = null;
        ivGoPubView.setOnClickListener(null);
        ivGoPubView = null;

        llNotLoginView.setOnClickListener(null);
        llNotLoginView = null;
    }
}
