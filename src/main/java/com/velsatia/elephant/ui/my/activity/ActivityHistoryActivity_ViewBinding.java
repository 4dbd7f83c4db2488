/*
 * Binds ActivityHistoryActivity's three underline views, three tab texts, the money text and the
 * history list to their layout ids, and clears all eight fields on unbind so the views are no
 * longer referenced through the activity.
 */
package com.velsatia.elephant.ui.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

public class ActivityHistoryActivity_ViewBinding implements Unbinder {

    private ActivityHistoryActivity target;


    @UiThread
    public ActivityHistoryActivity_ViewBinding(ActivityHistoryActivity target) {
        // With no source view given, ids are looked up in the window's decor view, so the layout
        // has to be set on the activity before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityHistoryActivity_ViewBinding(ActivityHistoryActivity target, View source) {
        this.target = target;
        // The underlines are read as plain Views with no type check, while the other five fields
        // are looked up with their expected class.
        target.view_line_1 = Utils.findRequiredView(source, R.id.view_line_1, "field 'view_line_1'");
        target.view_line_2 = Utils.findRequiredView(source, R.id.view_line_2, "field 'view_line_2'");
        target.view_line_3 = Utils.findRequiredView(source, R.id.view_line_3, "field 'view_line_3'");
        target.textView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'textView1'", TextView.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
        target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
        target.tv_activity_money = Utils.findRequiredViewAsType(source, R.id.tv_activity_money, "field 'tv_activity_money'", TextView.class);
        target.plv_activity_history = Utils.findRequiredViewAsType(source, R.id.plv_activity_history, "field 'plv_activity_history'", PullToRefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityHistoryActivity target = this.target;
        // target is nulled after this check, so a second unbind throws IllegalStateException
        // instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_line_1 = null;
        target.view_line_2 = null;
        target.view_line_3 = null;
        target.textView1 = null;
        target.textView2 = null;
        target.textView3 = null;
        target.tv_activity_money = null;
        target.plv_activity_history = null;
    }
}
