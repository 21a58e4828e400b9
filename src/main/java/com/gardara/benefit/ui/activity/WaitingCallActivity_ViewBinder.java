/*
 * Returns a new WaitingCallActivity_ViewBinding for the given activity and source; the binding
 * does every view lookup.
 */
package com.gardara.benefit.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WaitingCallActivity_ViewBinder implements ViewBinder<WaitingCallActivity> {
  @Override
  public Unbinder bind(Finder finder, WaitingCallActivity target, Object source) {
    return new WaitingCallActivity_ViewBinding<>(target, finder, source);
  }
}
