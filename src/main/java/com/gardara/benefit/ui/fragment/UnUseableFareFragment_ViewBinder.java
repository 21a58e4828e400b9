/*
 * Factory that ButterKnife calls to create the UnUseableFareFragment_ViewBinding, which injects
 * the fragment's refresher.
 */
package com.gardara.benefit.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UnUseableFareFragment_ViewBinder implements ViewBinder<UnUseableFareFragment> {
  @Override public Unbinder bind(Finder finder, UnUseableFareFragment target, Object source) {
    return new UnUseableFareFragment_ViewBinding<>(target, finder, source);
  }
}
