/*
 * Factory through which ButterKnife binds AgreementActivity: bind creates an
 * AgreementActivity_ViewBinding, which looks up the views at once and is returned as the Unbinder
 * that later clears them.
 */
package com.gardara.benefit.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AgreementActivity_ViewBinder implements ViewBinder<AgreementActivity> {
  @Override public Unbinder bind(Finder finder, AgreementActivity target, Object source) {
    return new AgreementActivity_ViewBinding<>(target, finder, source);
  }
}
