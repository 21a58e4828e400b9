/*
 * Fills CommentActivity's six view fields from its layout, routes submit-button clicks to its
 * onClick, and undoes all of that on unbind. Each lookup by id goes through the Finder, which
 * fails with the quoted field description if the view is missing or has the wrong type.
 */
package com.gardara.benefit.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardara.benefit.R;
import com.xycode.xylibrary.uiKit.views.MultiImageView;

public class CommentActivity_ViewBinding<T extends CommentActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can still detach the listener after the target's own field has been
   * set to null.
   */
  private View submitEvaluateView;

  public CommentActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mHead = finder.findRequiredViewAsType(source, R.id.head, "field 'mHead'", SimpleDraweeView.class);
    target.mEvaluateContent = finder.findRequiredViewAsType(source, R.id.evaluateContent, "field 'mEvaluateContent'", EditText.class);
    target.mEvaluateBar = finder.findRequiredViewAsType(source, R.id.evaluate_bar, "field 'mEvaluateBar'", XLHRatingBar.class);
    target.mIsAnonymous = finder.findRequiredViewAsType(source, R.id.isAnonymous, "field 'mIsAnonymous'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.submitEvaluate, "field 'mSubmitEvaluate' and method 'onClick'");
    target.mSubmitEvaluate = finder.castView(view, R.id.submitEvaluate, "field 'mSubmitEvaluate'", TextView.class);
    submitEvaluateView = view;
    // Taps pass through ButterKnife's debouncing listener before reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mMultiImageView = finder.findRequiredViewAsType(source, R.id.multiImageView, "field 'mMultiImageView'", MultiImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mHead = null;
    target.mEvaluateContent = null;
    target.mEvaluateBar = null;
    target.mIsAnonymous = null;
    target.mSubmitEvaluate = null;
    target.mMultiImageView = null;

    submitEvaluateView.setOnClickListener(null);
    submitEvaluateView = null;

    this.target = null;
  }
}
