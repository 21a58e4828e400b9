/*
 * Assigns infoRefresh from the R.id.info_refresh view in the source, failing through
 * findRequiredViewAsType when it is absent or no XRefresher; unbind clears the field and target.
 */
package com.gardara.benefit.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gardara.benefit.R;
import com.xycode.xylibrary.xRefresher.XRefresher;

public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> implements Unbinder {
  protected T target;

  public PersonalInfoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.infoRefresh = finder.findRequiredViewAsType(source, R.id.info_refresh, "field 'infoRefresh'", XRefresher.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.infoRefresh = null;

    this.target = null;
  }
}
