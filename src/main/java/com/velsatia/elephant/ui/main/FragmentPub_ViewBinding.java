/*
 * Binds the publishing list fragment: it finds its RecyclerView and game label, and routes taps on
 * ll_game_select to the fragment's onClick. unbind clears those references once and throws on a
 * second call.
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

public class FragmentPub_ViewBinding implements Unbinder {
    private FragmentPub target;
    private View llGameSelectView;

    /**
     * Must be called on the main thread. Each lookup throws IllegalStateException if the id is
     * missing or the view has the wrong type. The game selector is not stored on the fragment; it
     * is kept here only so unbind can detach its debounced listener.
     */
    @UiThread
    public FragmentPub_ViewBinding(final FragmentPub target, View source) {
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
        FragmentPub target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tv_game = null;

        llGameSelectView.setOnClickListener(null);
        llGameSelectView = null;
    }
}
