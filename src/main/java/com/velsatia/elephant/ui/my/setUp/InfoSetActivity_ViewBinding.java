/*
 * Connects InfoSetActivity's annotated view fields to the views in its layout, then clears them
 * again. Each lookup throws if the id is missing or the view has another type, naming the field in
 * the message. unbind nulls every field and can run only once.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class InfoSetActivity_ViewBinding implements Unbinder {
    private InfoSetActivity target;

    @UiThread
    public InfoSetActivity_ViewBinding(InfoSetActivity target) {
        // Looks up views in the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InfoSetActivity_ViewBinding(InfoSetActivity target, View source) {
        this.target = target;
        target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
        target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tv_nickName'", TextView.class);
        target.tv_phoenNumber = Utils.findRequiredViewAsType(source, R.id.tv_phoenNumber, "field 'tv_phoenNumber'", TextView.class);
        target.tv_QQ = Utils.findRequiredViewAsType(source, R.id.tv_QQ, "field 'tv_QQ'", TextView.class);
        target.tv_wx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tv_wx'", TextView.class);
        target.tv_signature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tv_signature'", TextView.class);
        target.im_nickName_right = Utils.findRequiredViewAsType(source, R.id.toright3, "field 'im_nickName_right'", ImageView.class);
        target.im_head = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'im_head'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InfoSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes the binding single-use: a second unbind finds null and
        // throws.
        this.target = null;

        target.tv_userName = null;
        target.tv_nickName = null;
        target.tv_phoenNumber = null;
        target.tv_QQ = null;
        target.tv_wx = null;
        target.tv_signature = null;
        target.im_nickName_right = null;
        target.im_head = null;
    }
}
