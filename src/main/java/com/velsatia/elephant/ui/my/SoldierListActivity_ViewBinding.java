/*
 * ButterKnife binding that finds the required pull-to-refresh list by id in the given root, by
 * default the window's decor view. It assigns the list to the activity's listView field, and
 * unbind clears that field.
 */
package com.velsatia.elephant.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

public class SoldierListActivity_ViewBinding implements Unbinder {
    private SoldierListActivity target;

    @UiThread
    public SoldierListActivity_ViewBinding(SoldierListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SoldierListActivity_ViewBinding(SoldierListActivity target, View source) {
        this.target = target;

        // A layout without this id fails here at bind time instead of leaving listView null.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SoldierListActivity target = this.target;
        // A second unbind is rejected. The target reference is dropped before the field is
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
    }
}
