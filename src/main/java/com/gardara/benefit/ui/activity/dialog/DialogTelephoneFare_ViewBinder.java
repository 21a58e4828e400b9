/*
 * Factory that ButterKnife calls to create the DialogTelephoneFare_ViewBinding, which injects the
 * dialog's views.
 */
package com.gardara.benefit.ui.activity.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DialogTelephoneFare_ViewBinder implements ViewBinder<DialogTelephoneFare> {
  @Override public Unbinder bind(Finder finder, DialogTelephoneFare target, Object source) {
    return new DialogTelephoneFare_ViewBinding<>(target, finder, source);
  }
}
