/*
 * Connects InfoSdkActivity's two list fields to the views with ids listView and listView2. By
 * default the lookup uses the window's decor view, or a given root. unbind clears both fields and
 * the target, and calling it twice throws IllegalStateException.
 */
package com.velsatia.elephant.ui.my.setUp;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.widget.LXListView;

/**
 * Des:SDK共享清单
 */

public class InfoSdkActivity_ViewBinding implements Unbinder {
    private InfoSdkActivity target;

    @UiThread
    public InfoSdkActivity_ViewBinding(InfoSdkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InfoSdkActivity_ViewBinding(InfoSdkActivity target, View source) {
        this.target = target;

        // Both lookups are required: each id must resolve to an LXListView, or the error names the
        // field in quotes.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", LXListView.class);
        target.listView2 = Utils.findRequiredViewAsType(source, R.id.listView2, "field 'listView2'", LXListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InfoSdkActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.listView = null;
        target.listView2 = null;
    }
}
