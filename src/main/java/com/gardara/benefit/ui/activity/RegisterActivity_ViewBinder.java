/*
 * ButterKnife entry point for RegisterActivity: bind creates a RegisterActivity_ViewBinding, whose
 * constructor does every view lookup, and returns it as the Unbinder.
 */
package com.gardara.benefit.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterActivity_ViewBinder implements ViewBinder<RegisterActivity> {
    @Override
    public Unbinder bind(Finder finder, RegisterActivity target, Object source) {
        return new RegisterActivity_ViewBinding<>(target, finder, source);
    }
}
