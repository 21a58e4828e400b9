/*
 * Returns a PhotoSelectActivity_ViewBinding for the given target and source, which
 * ButterKnife.bind uses as this activity's Unbinder.
 */
package com.gardara.benefit.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhotoSelectActivity_ViewBinder implements ViewBinder<PhotoSelectActivity> {
  @Override
  public Unbinder bind(Finder finder, PhotoSelectActivity target, Object source) {
    return new PhotoSelectActivity_ViewBinding<>(target, finder, source);
  }
}
