/*
 * Fills the activity's QRCode field from the qr_code view when constructed and clears it in
 * unbind; target then becomes null, so a second unbind throws.
 */
package com.gardara.benefit.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardara.benefit.R;

public class QRCodeActivity_ViewBinding<T extends QRCodeActivity> implements Unbinder {
  protected T target;

  public QRCodeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if qr_code is absent or is not a SimpleDraweeView, naming the field in the message.
    target.QRCode = finder.findRequiredViewAsType(source, R.id.qr_code, "field 'QRCode'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.QRCode = null;

    this.target = null;
  }
}
