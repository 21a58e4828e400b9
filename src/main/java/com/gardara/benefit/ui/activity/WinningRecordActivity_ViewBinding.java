/*
 * Fills the pager and the two tab label fields of WinningRecordActivity from the layout, and
 * clears them on unbind. Each lookup is required, so a missing id or a view of the wrong type
 * fails when binding.
 */
package com.gardara.benefit.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gardara.benefit.R;

public class WinningRecordActivity_ViewBinding<T extends WinningRecordActivity> implements Unbinder {
  protected T target;

  public WinningRecordActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mViewPager = finder.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mUseable = finder.findRequiredViewAsType(source, R.id.useable, "field 'mUseable'", TextView.class);
    target.mUnUseable = finder.findRequiredViewAsType(source, R.id.unuseable, "field 'mUnUseable'", TextView.class);
  }

  @Override
  public void unbind() {
    // A null target means this binding was already unbound; a second unbind throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mUseable = null;
    target.mUnUseable = null;

    this.target = null;
  }
}
