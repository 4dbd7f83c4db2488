/*
 * Binds the message fragment. It finds the root layout, the not-logged-in panel, three
 * unread-count labels and a pull-to-refresh list inside a root view, and sends taps on four views
 * to the fragment's onClick. None of the four click views becomes a fragment field; they are kept
 * only here so unbind can detach them. unbind clears everything once and throws if it is called
 * again.
 */
package com.velsatia.elephant.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

public class FragmentMessage_ViewBinding implements Unbinder {
    private FragmentMessage target;

    private View llNotLoginView;
    private View rlKfView;
    private View llActivityView;
    private View llSystemView;

    /**
     * Must be called on the main thread. Each lookup throws IllegalStateException if the id is
     * missing from source or the view has the wrong type.
     */
    @UiThread
    public FragmentMessage_ViewBinding(final FragmentMessage target, View source) {
        this.target = target;

        // The root layout is looked up under message_fragment, even though the field is named
        // rl_rootView.
        target.rl_rootView = Utils.findRequiredViewAsType(source, R.id.message_fragment, "field 'rl_rootView'", RelativeLayout.class);
        target.ll_not_login_msg = Utils.findRequiredViewAsType(source, R.id.ll_not_login_msg, "field 'll_not_login_msg'", LinearLayout.class);

        target.tv_un_read_count_kf = Utils.findRequiredViewAsType(source, R.id.tv_un_read_count_kf, "field 'tv_un_read_count_kf'", TextView.class);
        target.tv_un_read_count_activity = Utils.findRequiredViewAsType(source, R.id.tv_un_read_count_activity, "field 'tv_un_read_count_activity'", TextView.class);
        target.tv_un_read_count_system = Utils.findRequiredViewAsType(source, R.id.tv_un_read_count_system, "field 'tv_un_read_count_system'", TextView.class);

        target.plv_message = Utils.findRequiredViewAsType(source, R.id.plv_message, "field 'plv_message'", PullToRefreshListView.class);

        View view = Utils.findRequiredView(source, R.id.ll_not_login, "method 'onClick'");
        llNotLoginView = view;
        // All four listeners debounce rapid taps and call the same target.onClick. The fragment
        // must therefore tell ll_not_login, rl_kf, ll_activity and ll_system apart by the tapped
        // view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_kf, "method 'onClick'");
        rlKfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_activity, "method 'onClick'");
        llActivityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_system, "method 'onClick'");
        llSystemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls target first, so a second call throws "Bindings already cleared." It then clears the
     * six view fields and removes each listener, so the views no longer reference the fragment
     * through the anonymous listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        FragmentMessage target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_rootView = null;
        target.ll_not_login_msg = null;
        target.tv_un_read_count_kf = null;
        target.tv_un_read_count_activity = null;
        target.tv_un_read_count_system = null;
        target.plv_message = null;
        llNotLoginView.setOnClickListener(null);
        llNotLoginView = null;
        rlKfView.setOnClickListener(null);
        rlKfView = null;
        llActivityView.setOnClickListener(null);
        llActivityView = null;
        llSystemView.setOnClickListener(null);
        llSystemView = null;
    }
}
