/*
 * Assigns the radio group, comment box and counter fields of AppraiseActivity from views looked up
 * by id, and nulls them on unbind.
 */
package com.velsatia.elephant.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

/**
 * 功能描述： 评价
 */

public class AppraiseActivity_ViewBinding implements Unbinder {
  private AppraiseActivity target;

  @UiThread
  public AppraiseActivity_ViewBinding(AppraiseActivity target) {
    // Uses the window decor view as the lookup root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppraiseActivity_ViewBinding(AppraiseActivity target, View source) {
    this.target = target;

    // A view that is missing or of another type fails the lookup, which is reported using the
    // quoted field name.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.ed_content = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'ed_content'", EditText.class);
    target.tv_input_size = Utils.findRequiredViewAsType(source, R.id.tv_input_size, "field 'tv_input_size'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppraiseActivity target = this.target;
    // Guards against clearing the same bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.ed_content = null;
    target.tv_input_size = null;
  }
}
