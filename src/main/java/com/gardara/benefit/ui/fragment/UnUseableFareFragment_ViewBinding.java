/*
 * Injects the required refresher view into the fragment by id and type, and nulls it on unbind.
 */
package com.gardara.benefit.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gardara.benefit.R;
import com.xycode.xylibrary.xRefresher.XRefresher;

public class UnUseableFareFragment_ViewBinding<T extends UnUseableFareFragment> implements Unbinder {
  protected T target;

  public UnUseableFareFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRefresher = finder.findRequiredViewAsType(source, R.id.refresher, "field 'mRefresher'", XRefresher.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefresher = null;

    this.target = null;
  }
}
