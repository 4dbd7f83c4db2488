/*
 * Wires the view fields of OrderDetailHallActivity to the views in its layout and later releases
 * them. A constructor looks up each view by resource ID under a root view and stores it in the
 * matching field of the activity. unbind sets every one of those fields back to null. The binding
 * holds the activity only from construction until the first unbind call, so unbind can succeed
 * once per binding.
 */
package com.velsatia.elephant.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.widget.LXListView;

public class OrderDetailHallActivity_ViewBinding implements Unbinder {
	/**
	 * The activity being bound. It becomes null after unbind, which is how a repeated unbind is
	 * detected.
	 */
	private OrderDetailHallActivity target;

	@UiThread
	public OrderDetailHallActivity_ViewBinding(OrderDetailHallActivity target) {
		// Uses the window's decor view as the search root, so each ID must exist somewhere in the
		// activity's whole view tree. The content view therefore has to be set before this
		// constructor runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public OrderDetailHallActivity_ViewBinding(OrderDetailHallActivity target, View source) {
		this.target = target;

		// view_bar is stored as a plain View, so its class is not checked. Every other lookup
		// below also checks the view's class.
		target.view_bar = Utils.findRequiredView(source, R.id.view_bar, "field 'view_bar'");
		// Each lookup is required: Butterknife's Utils throws if the ID is absent under source or
		// the view is not of the given class. The quoted text names the field in that error.
		target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
		target.im_order_current = Utils.findRequiredViewAsType(source, R.id.im_order_current, "field 'im_order_current'", ImageView.class);
		target.im_order_content = Utils.findRequiredViewAsType(source, R.id.im_order_content, "field 'im_order_content'", ImageView.class);
		target.tv_order_title = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tv_order_title'", TextView.class);
		target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
		target.tv_created_at = Utils.findRequiredViewAsType(source, R.id.tv_created_at, "field 'tv_created_at'", TextView.class);
		target.tv_game_area = Utils.findRequiredViewAsType(source, R.id.tv_game_area, "field 'tv_game_area'", TextView.class);
		target.tv_order_hours = Utils.findRequiredViewAsType(source, R.id.tv_order_hours, "field 'tv_order_hours'", TextView.class);
		target.tv_safe_money = Utils.findRequiredViewAsType(source, R.id.tv_safe_money, "field 'tv_safe_money'", TextView.class);
		target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
		target.tv_game_actor = Utils.findRequiredViewAsType(source, R.id.tv_game_actor, "field 'tv_game_actor'", TextView.class);
		target.ll_order_current = Utils.findRequiredViewAsType(source, R.id.ll_order_current, "field 'll_order_current'", LinearLayout.class);
		target.ll_order_content = Utils.findRequiredViewAsType(source, R.id.ll_order_content, "field 'll_order_content'", LinearLayout.class);
		target.tv_order_content = Utils.findRequiredViewAsType(source, R.id.tv_order_content, "field 'tv_order_content'", TextView.class);
		target.tv_order_current = Utils.findRequiredViewAsType(source, R.id.tv_order_current, "field 'tv_order_current'", TextView.class);
		target.tv_pub_num = Utils.findRequiredViewAsType(source, R.id.tv_pub_num, "field 'tv_pub_num'", TextView.class);
		target.tv_over_rate = Utils.findRequiredViewAsType(source, R.id.tv_over_rate, "field 'tv_over_rate'", TextView.class);
		target.tv_kf_rate = Utils.findRequiredViewAsType(source, R.id.tv_kf_rate, "field 'tv_kf_rate'", TextView.class);
		target.tv_help_title = Utils.findRequiredViewAsType(source, R.id.tv_help_title, "field 'tv_help_title'", TextView.class);
		// The view at this ID must be the app's LXListView widget, not a plain ListView, or the
		// lookup fails.
		target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", LXListView.class);
		target.ll_same_order = Utils.findRequiredViewAsType(source, R.id.ll_same_order, "field 'll_same_order'", LinearLayout.class);
		target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		OrderDetailHallActivity target = this.target;
		// Reading and clearing this.target first makes a second unbind fail fast with
		// IllegalStateException instead of clearing the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Every field assigned in the constructor is nulled here, so a field added in one place
		// needs the matching line in the other.
		target.view_bar = null;
		target.btn_sure = null;
		target.im_order_current = null;
		target.im_order_content = null;
		target.tv_order_title = null;
		target.tv_order_no = null;
		target.tv_created_at = null;
		target.tv_game_area = null;
		target.tv_order_hours = null;
		target.tv_safe_money = null;
		target.tv_order_price = null;
		target.tv_game_actor = null;
		target.ll_order_current = null;
		target.ll_order_content = null;
		target.tv_order_content = null;
		target.tv_order_current = null;
		target.tv_pub_num = null;
		target.tv_over_rate = null;
		target.tv_kf_rate = null;
		target.tv_help_title = null;
		target.listView = null;
		target.ll_same_order = null;
		target.ll_top = null;
	}
}
