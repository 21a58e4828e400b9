/*
 * Gives ButterKnife a factory for UpLoadTransferVoucher: bind passes the finder, activity and view
 * source to a new UpLoadTransferVoucher_ViewBinding.
 */
package com.gardara.benefit.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpLoadTransferVoucher_ViewBinder implements ViewBinder<UpLoadTransferVoucher> {
  @Override
  public Unbinder bind(Finder finder, UpLoadTransferVoucher target, Object source) {
    return new UpLoadTransferVoucher_ViewBinding<>(target, finder, source);
  }
}
