/*
 * Binds OrderFootActivity's pull-to-refresh list by resource ID, searching the decor view when no
 * root is given. unbind nulls that field and the stored target, so a repeated unbind throws
 * IllegalStateException.
 */
package com.velsatia.elephant.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

public class OrderFootActivity_ViewBinding implements Unbinder {
	private OrderFootActivity target;

	@UiThread
	public OrderFootActivity_ViewBinding(OrderFootActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public OrderFootActivity_ViewBinding(OrderFootActivity target, View source) {
		this.target = target;

		// Fails at bind time if R.id.listView is missing or is not a PullToRefreshListView.
		target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		OrderFootActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.listView = null;
	}
}
