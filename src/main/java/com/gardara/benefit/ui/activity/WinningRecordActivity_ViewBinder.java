/*
 * Returns a new WinningRecordActivity_ViewBinding for the given activity and source; the binding
 * does every view lookup.
 */
package com.gardara.benefit.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WinningRecordActivity_ViewBinder implements ViewBinder<WinningRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, WinningRecordActivity target, Object source) {
    return new WinningRecordActivity_ViewBinding<>(target, finder, source);
  }
}
