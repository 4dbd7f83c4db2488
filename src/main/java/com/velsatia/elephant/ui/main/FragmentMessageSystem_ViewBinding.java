/*
 * Binds FragmentMessageSystem's not-logged-in panel from the root view it is given and routes its
 * clicks to target.onClick. unbind clears the field and the listener and must be called only once.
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

public class FragmentMessageSystem_ViewBinding implements Unbinder {
    private FragmentMessageSystem target;
    private View llNotLoginView;

    @UiThread
    public FragmentMessageSystem_ViewBinding(final FragmentMessageSystem target, View source) {
        this.target = target;

        // Fails with an exception naming the field if the view is missing or of another type.
        target.ll_not_login_fg = Utils.findRequiredViewAsType(source, R.id.ll_not_login_fg, "field 'll_not_login_fg'", LinearLayout.class);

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
        FragmentMessageSystem target = this.target;
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_not_login_fg = null;
        // Removing the listener drops its reference to the target.
        llNotLoginView.setOnClickListener(null);
        llNotLoginView = null;
    }
}
