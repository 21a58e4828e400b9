/*
 * Assigns HomeActivity's web view, progress bar and test button from the layout by id, failing
 * when a view is missing or has the wrong type, and clears them again on unbind.
 */
package com.gardara.benefit.ui.activity;

import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tencent.smtt.sdk.WebView;
import com.gardara.benefit.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  public HomeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mWeb = finder.findRequiredViewAsType(source, R.id.web, "field 'mWeb'", WebView.class);
    target.mPageLoadingProgressBar = finder.findRequiredViewAsType(source, R.id.load_progress, "field 'mPageLoadingProgressBar'", ProgressBar.class);
    target.button = finder.findRequiredViewAsType(source, R.id.test, "field 'button'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The target is set to null after the first unbind, so a second call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWeb = null;
    target.mPageLoadingProgressBar = null;
    target.button = null;

    this.target = null;
  }
}
