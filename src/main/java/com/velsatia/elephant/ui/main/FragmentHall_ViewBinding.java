/*
 * Wires FragmentHall's views and click handling to an inflated layout. The constructor finds each
 * required view in source and stores it in the target's fields. For five of these views it
 * installs a debouncing listener that forwards the click to target.onClick. unbind undoes the
 * wiring and may run only once per binding.
 */
package com.velsatia.elephant.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.yyydjk.library.DropDownMenu;

public class FragmentHall_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private FragmentHall target;

    /**
     * Held apart from the target's fields so that unbind can still detach the listener.
     * view_selection and iv_float_button_foot are held only here, because the target has no field
     * for them.
     */
    private View viewSearchClear;

    private View viewHallRich;

    private View viewHallPlay;

    private View viewSelection;

    private View viewFloatButtonFoot;

    @UiThread
    public FragmentHall_ViewBinding(final FragmentHall target, View source) {
        this.target = target;

        View view;
        // The findRequired methods throw with this description string when the id is missing from
        // source. The layout must therefore contain every id used here.
        target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'iv_search_clear' and method 'onClick'");
        target.iv_search_clear = Utils.castView(view, R.id.iv_search_clear, "field 'iv_search_clear'", ImageView.class);
        viewSearchClear = view;
        // The debouncing listener drops rapid repeated clicks. doClick then passes the tapped view
        // to the fragment's one onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
        view = Utils.findRequiredView(source, R.id.iv_hall_rich, "field 'iv_hall_rich' and method 'onClick'");
        target.iv_hall_rich = Utils.castView(view, R.id.iv_hall_rich, "field 'iv_hall_rich'", ImageView.class);
        viewHallRich = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_hall_play, "field 'iv_hall_play' and method 'onClick'");
        target.iv_hall_play = Utils.castView(view, R.id.iv_hall_play, "field 'iv_hall_play'", ImageView.class);
        viewHallPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This view is bound only for its listener and is never assigned into the target.
        view = Utils.findRequiredView(source, R.id.view_selection, "method 'onClick'");
        viewSelection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_float_button_foot, "method 'onClick'");
        viewFloatButtonFoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper  public void unbind() {
        FragmentHall target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ed_search = null;
        target.iv_search_clear = null;
        target.mDropDownMenu = null;
        target.iv_hall_rich = null;
        target.iv_hall_play = null;

        // Removing each listener drops the anonymous listener's hold on target, so the old views
        // no longer keep the fragment reachable.
        viewSearchClear.setOnClickListener(null);
        viewSearchClear = null;
        viewHallRich.setOnClickListener(null);
        viewHallRich = null;
        viewHallPlay.setOnClickListener(null);
        viewHallPlay = null;
        viewSelection.setOnClickListener(null);
        viewSelection = null;
        viewFloatButtonFoot.setOnClickListener(null);
        viewFloatButtonFoot = null;
    }
}
