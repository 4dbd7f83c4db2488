/*
 * Binds SubmitErrorActivity's text box, reason list and character counter by resource ID under a
 * root view, and unbind nulls those three fields again. The one-argument constructor searches the
 * window's decor view. A second unbind throws IllegalStateException because the target is cleared
 * first.
 */
package com.velsatia.elephant.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.widget.LXListView;

public class SubmitErrorActivity_ViewBinding implements Unbinder {
	private SubmitErrorActivity target;

	@UiThread
	public SubmitErrorActivity_ViewBinding(SubmitErrorActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SubmitErrorActivity_ViewBinding(SubmitErrorActivity target, View source) {
		this.target = target;

		// Each lookup throws if its ID is missing under source or the view has the wrong class,
		// naming the field in the error.
		target.ed_content = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'ed_content'", EditText.class);
		target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", LXListView.class);
		target.tv_input_size = Utils.findRequiredViewAsType(source, R.id.tv_input_size, "field 'tv_input_size'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SubmitErrorActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ed_content = null;
		target.listView = null;
		target.tv_input_size = null;
	}
}
