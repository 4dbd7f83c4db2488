/*
 * Binds FeedbackDetailActivity's input field and pull-to-refresh list to their layout views. The
 * views are looked up in the decor view unless a source view is passed, and a missing or wrongly
 * typed view makes the lookup throw.
 */
package com.velsatia.elephant.ui.my.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

public class FeedbackDetailActivity_ViewBinding implements Unbinder {
  private FeedbackDetailActivity target;

  @UiThread
  public FeedbackDetailActivity_ViewBinding(FeedbackDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackDetailActivity_ViewBinding(FeedbackDetailActivity target, View source) {
    this.target = target;

    target.ed_message_content = Utils.findRequiredViewAsType(source, R.id.ed_message_content, "field 'ed_message_content'", EditText.class);
    target.plv = Utils.findRequiredViewAsType(source, R.id.plv, "field 'plv'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackDetailActivity target = this.target;
    // unbind works only once: target is nulled here, so a second call throws. The first call also
    // sets both activity fields back to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_message_content = null;
    target.plv = null;
  }
}
