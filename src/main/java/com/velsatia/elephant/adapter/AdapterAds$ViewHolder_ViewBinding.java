/*
 * Fills the four view fields of an AdapterAds row holder from an inflated row and later clears
 * them. The constructor must run first; unbind may then run once, and a second call fails because
 * the target reference is already gone.
 */
package com.velsatia.elephant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class AdapterAds$ViewHolder_ViewBinding implements Unbinder {
    private AdapterAds.ViewHolder target;

    @UiThread
    public AdapterAds$ViewHolder_ViewBinding(AdapterAds.ViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws if the row layout lacks the id or holds the wrong view
        // class, so a renamed view fails on first bind rather than leaving a null field.
        target.iv_ads = Utils.findRequiredViewAsType(source, R.id.iv_ads, "field 'iv_ads'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterAds.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_ads = null;
        target.tv_title = null;
        target.tv_desc = null;
        target.view_empty = null;
    }
}
