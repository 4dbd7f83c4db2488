/*
 * Connects OrderDetailActivity's fields to views found under a source view and sends taps on the
 * help-order view to the activity's onClick. The constructor fills the fields and attaches the
 * listener. unbind clears them and may run only once for each binding.
 */
package com.velsatia.elephant.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.velsatia.elephant.R;
import com.velsatia.elephant.widget.XViewPager;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind. A null value afterwards marks the binding as cleared.
     */
    private OrderDetailActivity target;

    /**
     * Kept so unbind can detach the listener it set.
     */
    private View helpOrderView;

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // Searches the window's decor view, so a view anywhere in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the quoted description when the id is missing under
        // source, so a layout change shows up here instead of as a later null field.
        target.view_bar = Utils.findRequiredView(source, R.id.view_bar, "field 'view_bar'");
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", XTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", XViewPager.class);
        target.tv_guide_tab_one = Utils.findRequiredViewAsType(source, R.id.tv_guide_tab_one, "field 'tv_guide_tab_one'", TextView.class);
        target.tv_guide_tab_two = Utils.findRequiredViewAsType(source, R.id.tv_guide_tab_two, "field 'tv_guide_tab_two'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_help_order, "method 'onClick'");
        helpOrderView = view;
        // DebouncingOnClickListener drops repeated taps in quick succession before forwarding to
        // the activity.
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
        OrderDetailActivity target = this.target;
        // A second unbind fails here instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_bar = null;
        target.tab_layout = null;
        target.viewpager = null;
        target.tv_guide_tab_one = null;
        target.tv_guide_tab_two = null;

        // Detaching the listener removes the anonymous class's hold on the activity.
        helpOrderView.setOnClickListener(null);
        helpOrderView = null;
    }
}
