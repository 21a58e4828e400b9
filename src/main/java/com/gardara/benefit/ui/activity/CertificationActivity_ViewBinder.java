/*
 * Factory ButterKnife uses for CertificationActivity: bind creates a
 * CertificationActivity_ViewBinding, which looks up the ten views immediately and serves as the
 * Unbinder returned to the caller.
 */
package com.gardara.benefit.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CertificationActivity_ViewBinder implements ViewBinder<CertificationActivity> {
  @Override public Unbinder bind(Finder finder, CertificationActivity target, Object source) {
    return new CertificationActivity_ViewBinding<>(target, finder, source);
  }
}
