/*
 * Fills the image grid, confirm button and remark field of UpLoadTransferVoucher by id as required
 * views of fixed classes, and nulls them in unbind. A missing view or wrong type fails the bind,
 * so the layout must contain all three ids.
 */
package com.gardara.benefit.ui.activity;

import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gardara.benefit.R;
import com.xycode.xylibrary.uiKit.views.MultiImageView;

public class UpLoadTransferVoucher_ViewBinding<T extends UpLoadTransferVoucher> implements Unbinder {
  protected T target;

  public UpLoadTransferVoucher_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mMultiImageView = finder.findRequiredViewAsType(source, R.id.multiImageView, "field 'mMultiImageView'", MultiImageView.class);
    target.mConfirm = finder.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", Button.class);
    target.mEditText = finder.findRequiredViewAsType(source, R.id.edit, "field 'mEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared last, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMultiImageView = null;
    target.mConfirm = null;
    target.mEditText = null;

    this.target = null;
  }
}
