/*
 * Connects a FragmentOrderMessage to its inflated layout. The constructor looks up three required
 * views by id into the fragment's fields and sends taps on the confirm button to the fragment's
 * click method. unbind later drops those references and the listener.
 */
package com.velsatia.elephant.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

public class FragmentOrderMessage_ViewBinding implements Unbinder {
  private FragmentOrderMessage target;

  /**
   * Confirm button, kept so unbind can detach the listener set on it.
   */
  private View view;

  @UiThread
  public FragmentOrderMessage_ViewBinding(FragmentOrderMessage target, View source) {
    this.target = target;

    target.plv_message_order = Utils.findRequiredViewAsType(source, R.id.plv_message_order, "field 'plv_message_order'", PullToRefreshListView.class);
    target.ed_message_content = Utils.findRequiredViewAsType(source, R.id.ed_message_content, "field 'ed_message_content'", EditText.class);
    target.ll_message = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'll_message'", LinearLayout.class);
    // Only a listener is needed for this button, so it is looked up as a plain View and not cast.
    view = Utils.findRequiredView(source, R.id.btn_sure_message, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentOrderMessage target = this.target;
    // After the first unbind, target is null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plv_message_order = null;
    target.ed_message_content = null;
    target.ll_message = null;

    view.setOnClickListener(null);
    view = null;
  }
}
