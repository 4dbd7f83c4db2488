/*
 * Binds FragmentMessageActivity's views from the root view it is given. The constructor fills the
 * target's fields and routes the not-logged-in panel's clicks to target.onClick. unbind reverses
 * this and must be called only once.
 */
package com.velsatia.elephant.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

/**
 * Holds the target and the clickable view so unbind can clear both.
 */
public class FragmentMessageActivity_ViewBinding implements Unbinder {
    private FragmentMessageActivity target;
    private View llNotLoginView;

    @UiThread
    public FragmentMessageActivity_ViewBinding(final FragmentMessageActivity target, View source) {
        this.target = target;

        // Fails with an exception naming the field if the view is missing or of another type.
        target.plv = Utils.findRequiredViewAsType(source, R.id.plv, "field 'plv'", PullToRefreshListView.class);
        target.ll_not_login_fg = Utils.findRequiredViewAsType(source, R.id.ll_not_login_fg, "field 'll_not_login_fg'", LinearLayout.class);

        // Looked up only to attach the click handler; the view is not stored on the target.
        View view = Utils.findRequiredView(source, R.id.ll_not_login, "method 'onClick'");
        llNotLoginView = view;
        // Ignores rapid repeated taps, so one tap gives one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentMessageActivity target = this.target;
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.plv = null;
        target.ll_not_login_fg = null;
        // Removing the listener drops its reference to the target, so the fragment is not kept
        // alive by this view.
        llNotLoginView.setOnClickListener(null);
        llNotLoginView = null;
    }
}
