/*
 * ButterKnife's entry point for GroupRobedRedPacketActivity. bind creates the binding, which fills
 * the eight view fields, and returns it so the caller can unbind later.
 */
package com.gardara.benefit.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupRobedRedPacketActivity_ViewBinder implements ViewBinder<GroupRobedRedPacketActivity> {
    @Override
    public Unbinder bind(Finder finder, GroupRobedRedPacketActivity target, Object source) {
        return new GroupRobedRedPacketActivity_ViewBinding<>(target, finder, source);
    }
}
