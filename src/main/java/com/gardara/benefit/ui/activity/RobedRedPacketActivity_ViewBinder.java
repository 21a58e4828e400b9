/*
 * Lets ButterKnife bind a RobedRedPacketActivity by returning a new
 * RobedRedPacketActivity_ViewBinding, which looks up the seven views in its constructor.
 */
package com.gardara.benefit.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RobedRedPacketActivity_ViewBinder implements ViewBinder<RobedRedPacketActivity> {
    @Override
    public Unbinder bind(Finder finder, RobedRedPacketActivity target, Object source) {
        return new RobedRedPacketActivity_ViewBinding<>(target, finder, source);
    }
}
