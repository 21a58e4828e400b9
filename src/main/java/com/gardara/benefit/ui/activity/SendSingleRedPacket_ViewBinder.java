/*
 * Builds the binding that fills the bound view fields of a SendSingleRedPacket from the given
 * source.
 */
package com.gardara.benefit.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SendSingleRedPacket_ViewBinder implements ViewBinder<SendSingleRedPacket> {
  @Override public Unbinder bind(Finder finder, SendSingleRedPacket target, Object source) {
    return new SendSingleRedPacket_ViewBinding<>(target, finder, source);
  }
}
