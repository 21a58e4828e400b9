/*
 * Gives ButterKnife a factory for SettingInfoActivity: bind passes the finder, activity and view
 * source to a new SettingInfoActivity_ViewBinding, which does the view lookups.
 */
package com.gardara.benefit.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingInfoActivity_ViewBinder implements ViewBinder<SettingInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, SettingInfoActivity target, Object source) {
    return new SettingInfoActivity_ViewBinding<>(target, finder, source);
  }
}
