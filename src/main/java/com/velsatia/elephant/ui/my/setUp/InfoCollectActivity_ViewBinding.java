/*
 * Connects InfoCollectActivity's listView field to the view with id listView. By default the
 * lookup uses the window's decor view, or a root view that is passed in. unbind clears both the
 * field and the stored target, and a second unbind throws IllegalStateException.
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
 * Des:个人信息收集清单
 */

public class InfoCollectActivity_ViewBinding implements Unbinder {
    private InfoCollectActivity target;

    @UiThread
    public InfoCollectActivity_ViewBinding(InfoCollectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InfoCollectActivity_ViewBinding(InfoCollectActivity target, View source) {
        this.target = target;

        // A required lookup: the view must exist and be an LXListView, and the quoted field name
        // appears in the error raised otherwise.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", LXListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InfoCollectActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.listView = null;
    }
}
