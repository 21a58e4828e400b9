/*
 * Factory through which ButterKnife binds SendRedPacketActivity: bind wraps target, finder and
 * source in a new SendRedPacketActivity_ViewBinding, whose constructor performs the lookups.
 */
package com.gardara.benefit.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SendRedPacketActivity_ViewBinder implements ViewBinder<SendRedPacketActivity> {
  @Override public Unbinder bind(Finder finder, SendRedPacketActivity target, Object source) {
    return new SendRedPacketActivity_ViewBinding<>(target, finder, source);
  }
}
