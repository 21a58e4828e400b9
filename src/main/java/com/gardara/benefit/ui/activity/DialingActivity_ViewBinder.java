/*
 * Implements ButterKnife's ViewBinder for DialingActivity by returning a new
 * DialingActivity_ViewBinding that fills the target's views from source.
 */
package com.gardara.benefit.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DialingActivity_ViewBinder implements ViewBinder<DialingActivity> {
  @Override
  public Unbinder bind(Finder finder, DialingActivity target, Object source) {
    return new DialingActivity_ViewBinding<>(target, finder, source);
  }
}
