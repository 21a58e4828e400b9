/*
 * Gives ButterKnife a factory for TelephonyServiceActivity: bind passes the finder, activity and
 * view source to a new TelephonyServiceActivity_ViewBinding.
 */
package com.gardara.benefit.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TelephonyServiceActivity_ViewBinder implements ViewBinder<TelephonyServiceActivity> {
  @Override
  public Unbinder bind(Finder finder, TelephonyServiceActivity target, Object source) {
    return new TelephonyServiceActivity_ViewBinding<>(target, finder, source);
  }
}
