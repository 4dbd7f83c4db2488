/*
 * Binds NicknameSetActivity's ed_nickName field to its EditText and clears it on unbind. The
 * lookup throws if the layout lacks that id or the view is not an EditText, and unbind can run
 * only once.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class NicknameSetActivity_ViewBinding implements Unbinder {
    private NicknameSetActivity target;

    @UiThread
    public NicknameSetActivity_ViewBinding(NicknameSetActivity target) {
        // Looks up views in the decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NicknameSetActivity_ViewBinding(NicknameSetActivity target, View source) {
        this.target = target;
        target.ed_nickName = Utils.findRequiredViewAsType(source, R.id.ed_nickName, "field 'ed_nickName'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NicknameSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ed_nickName = null;
    }
}
