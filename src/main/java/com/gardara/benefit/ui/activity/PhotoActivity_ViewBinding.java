/*
 * Connects PhotoActivity's views to its fields and its close click. The constructor looks up the
 * image view and the close view and puts a debounced click listener on the close view. unbind
 * undoes this once, and a second call throws.
 */
package com.gardara.benefit.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gardara.benefit.R;
import com.xycode.xylibrary.uiKit.views.TouchImageView;

public class PhotoActivity_ViewBinding<T extends PhotoActivity> implements Unbinder {
  protected T target;

  private View closeView;

  /**
   * findRequired lookups throw if the id is missing from the layout. The text argument names the
   * field or method in that error.
   */
  public PhotoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mIvPhoto = finder.findRequiredViewAsType(source, R.id.ivPhoto, "field 'mIvPhoto'", TouchImageView.class);
    closeView = finder.findRequiredView(source, R.id.ivClose, "method 'onClick'");
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvPhoto = null;

    // The listener is removed as well as the reference dropped, so the view no longer calls back
    // into the activity.
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
