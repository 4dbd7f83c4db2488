/*
 * Binds a fragment whose layout has the same three ids as the publishing fragment: a RecyclerView,
 * a game label and a ll_game_select click target. unbind clears them once and throws on a second
 * call.
 */
package com.velsatia.elephant.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class FragmentSd_ViewBinding implements Unbinder {
    private FragmentSd target;
    private View llGameSelectView;

    /**
     * Must be called on the main thread. A missing id or a wrong view type throws
     * IllegalStateException. The selector view is kept only here, so unbind can remove its
     * debounced listener, which forwards taps to target.onClick.
     */
    @UiThread
    public FragmentSd_ViewBinding(final FragmentSd target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_game = Utils.findRequiredViewAsType(source, R.id.tv_game, "field 'tv_game'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.ll_game_select, "method 'onClick'");
        llGameSelectView = view;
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
        FragmentSd target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tv_game = null;
        llGameSelectView.setOnClickListener(null);
        llGameSelectView = null;
    }
}
