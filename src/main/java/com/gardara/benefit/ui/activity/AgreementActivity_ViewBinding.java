/*
 * Assigns AgreementActivity's three view fields from the layout when constructed and clears them
 * again in unbind. The instance holds the activity until unbind, and unbind may run only once.
 */
package com.gardara.benefit.ui.activity;

import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tencent.smtt.sdk.WebView;
import com.gardara.benefit.R;
import com.gardara.benefit.ui.view.TitleBar;

public class AgreementActivity_ViewBinding<T extends AgreementActivity> implements Unbinder {
  protected T target;

  public AgreementActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and typed; the quoted string names the field in the error thrown
    // when the id is absent or the view has another type.
    target.mWeb = finder.findRequiredViewAsType(source, R.id.web, "field 'mWeb'", WebView.class);
    target.mPageLoadingProgressBar = finder.findRequiredViewAsType(source, R.id.load_progress, "field 'mPageLoadingProgressBar'", ProgressBar.class);
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWeb = null;
    target.mPageLoadingProgressBar = null;
    target.mTitleBar = null;

    // Drops the reference so the binding no longer keeps the activity.
    this.target = null;
  }
}
