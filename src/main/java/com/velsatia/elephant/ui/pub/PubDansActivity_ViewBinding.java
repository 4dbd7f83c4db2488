/*
 * Binds the five views of the rank picker onto the activity's fields and clears them again on
 * unbind.
 */
package com.velsatia.elephant.ui.pub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

//段位列表
public class PubDansActivity_ViewBinding implements Unbinder {
    private PubDansActivity target;

    @UiThread
    public PubDansActivity_ViewBinding(PubDansActivity target) {
        // Looks the views up under the window's decor view, so it must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PubDansActivity_ViewBinding(PubDansActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the given type. ButterKnife puts the
        // quoted field name in the error it raises if the view is missing or has another type.
        target.listView_dan_left = Utils.findRequiredViewAsType(source, R.id.listView_dan_left, "field 'listView_dan_left'", ListView.class);
        target.listView_dan_right = Utils.findRequiredViewAsType(source, R.id.listView_dan_right, "field 'listView_dan_right'", ListView.class);
        target.listView_dan_search = Utils.findRequiredViewAsType(source, R.id.listView_dan_search, "field 'listView_dan_search'", ListView.class);
        target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PubDansActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.listView_dan_left = null;
        target.listView_dan_right = null;
        target.listView_dan_search = null;
        target.ed_search = null;
        target.tv_title = null;
    }
}
