/*
 * Factory that ButterKnife calls to create the UseableFareFragment_ViewBinding, which injects the
 * fragment's refresher.
 */
package com.gardara.benefit.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UseableFareFragment_ViewBinder implements ViewBinder<UseableFareFragment> {
  @Override public Unbinder bind(Finder finder, UseableFareFragment target, Object source) {
    return new UseableFareFragment_ViewBinding<>(target, finder, source);
  }
}
