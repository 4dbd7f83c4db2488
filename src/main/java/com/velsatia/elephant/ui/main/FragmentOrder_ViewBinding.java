/*
 * Binds the fragment's view pager and magic indicator by looking up required views of the expected
 * types in the inflated layout, and unbind sets both fields back to null. The constructor must run
 * before the fields are read, and unbind may run only once.
 */
package com.velsatia.elephant.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FragmentOrder_ViewBinding implements Unbinder {

  private FragmentOrder target;

  @UiThread
  public FragmentOrder_ViewBinding(FragmentOrder target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentOrder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call hit the throw above.
    this.target = null;

    target.viewPager = null;
    target.magicIndicator = null;
  }
}
