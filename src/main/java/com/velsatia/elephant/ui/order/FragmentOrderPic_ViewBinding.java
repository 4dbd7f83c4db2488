/*
 * Connects a FragmentOrderPic to its layout. The constructor fills five view fields by id and
 * sends taps on the upload button and on the add-picture image to the fragment's click method,
 * which tells the two apart by view id. unbind clears the fields and both listeners, and fails if
 * called a second time.
 */
package com.velsatia.elephant.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

public class FragmentOrderPic_ViewBinding implements Unbinder {
  private FragmentOrderPic target;

  /**
   * Upload button, kept so unbind can detach its listener.
   */
  private View view;

  /**
   * Add-picture image, kept so unbind can detach its listener.
   */
  private View view2;

  @UiThread
  public FragmentOrderPic_ViewBinding(final FragmentOrderPic target, View source) {
    this.target = target;

    // This local shadows the field. It is reused for both clickable views, and each one is copied
    // into its matching field.
    View view;
    target.ll_progress_pic = Utils.findRequiredViewAsType(source, R.id.ll_progress_pic, "field 'll_progress_pic'", LinearLayout.class);
    // btn_upload is both a field and a click target, so it is found once and then cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_upload, "field 'btn_upload' and method 'click'");
    target.btn_upload = Utils.castView(view, R.id.btn_upload, "field 'btn_upload'", Button.class);
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ed_order_picinfo = Utils.findRequiredViewAsType(source, R.id.ed_order_picinfo, "field 'ed_order_picinfo'", EditText.class);
    target.plv_photo = Utils.findRequiredViewAsType(source, R.id.plv_photo, "field 'plv_photo'", PullToRefreshListView.class);
    // im_pic_add has no field in the fragment, so only its listener is set.
    view = Utils.findRequiredView(source, R.id.im_pic_add, "method 'click'");
    view2 = view;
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
    FragmentOrderPic target = this.target;
    // After the first unbind, target is null, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_progress_pic = null;
    target.btn_upload = null;
    target.recyclerView = null;
    target.ed_order_picinfo = null;
    target.plv_photo = null;

    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
