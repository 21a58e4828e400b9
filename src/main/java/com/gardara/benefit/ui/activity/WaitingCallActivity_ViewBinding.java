/*
 * Fills the four view fields of WaitingCallActivity from the inflated layout and clears them on
 * unbind. Each lookup is required, so a layout without one of these ids fails when binding instead
 * of leaving a null field.
 */
package com.gardara.benefit.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gardara.benefit.R;

public class WaitingCallActivity_ViewBinding<T extends WaitingCallActivity> implements Unbinder {
  protected T target;

  public WaitingCallActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_desc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.mBack = finder.findRequiredView(source, R.id.left_btn, "field 'mBack'");
  }

  @Override
  public void unbind() {
    // A null target means this binding was already unbound; unbind sets it to null on the way out,
    // so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_name = null;
    target.tv_phone = null;
    target.tv_desc = null;
    target.mBack = null;

    this.target = null;
  }
}
