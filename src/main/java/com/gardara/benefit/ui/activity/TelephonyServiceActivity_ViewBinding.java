/*
 * Fills mBalance and mPhone of TelephonyServiceActivity by id as required views of fixed classes
 * and clears them in unbind. A missing view or wrong type fails the bind.
 */
package com.gardara.benefit.ui.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gardara.benefit.R;

public class TelephonyServiceActivity_ViewBinding<T extends TelephonyServiceActivity> implements Unbinder {
  protected T target;

  public TelephonyServiceActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mBalance = finder.findRequiredViewAsType(source, R.id.balance, "field 'mBalance'", TextView.class);
    target.mPhone = finder.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled last, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBalance = null;
    target.mPhone = null;

    this.target = null;
  }
}
