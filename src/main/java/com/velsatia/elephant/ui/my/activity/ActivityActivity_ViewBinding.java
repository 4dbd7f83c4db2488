/*
 * Binds ActivityActivity's mDropDownMenu field to the view with id dropDownMenu, looking it up in
 * the window's decor view when no source view is given, and clears the field on unbind.
 */
package com.velsatia.elephant.ui.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.yyydjk.library.DropDownMenu;

public class ActivityActivity_ViewBinding implements Unbinder {
    private ActivityActivity target;

    @UiThread
    public ActivityActivity_ViewBinding(ActivityActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityActivity_ViewBinding(ActivityActivity target, View source) {
        this.target = target;
        target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityActivity target = this.target;
        // target is nulled after this check, so a second unbind throws instead of clearing the
        // field again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDropDownMenu = null;
    }
}
