/*
 * Connects an AdapterCouponCanList row holder to the five views of an inflated coupon row, then
 * releases them on unbind. Binding happens once per new row in the holder constructor; unbind
 * nulls the target before its fields, so a repeated call throws instead of passing silently.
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

public class AdapterCouponCanList$ViewHolder_ViewBinding implements Unbinder {
    private AdapterCouponCanList.ViewHolder target;

    @UiThread
    public AdapterCouponCanList$ViewHolder_ViewBinding(AdapterCouponCanList.ViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class throws here, naming the field in the message.
        target.tv_reduction = Utils.findRequiredViewAsType(source, R.id.tv_reduction, "field 'tv_reduction'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_satisfy = Utils.findRequiredViewAsType(source, R.id.tv_satisfy, "field 'tv_satisfy'", TextView.class);
        target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
        // view_empty is looked up without a type check because the holder declares it as a plain
        // View.
        target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterCouponCanList.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_reduction = null;
        target.tv_title = null;
        target.tv_satisfy = null;
        target.iv_check = null;
        target.view_empty = null;
    }
}
