/*
 * Fills the activity's nine annotated view fields from the layout and clears them again on unbind.
 * The constructor looks up each view by id with its expected type. unbind resets every field to
 * null and drops the target, so a binding can be released only once.
 */
package com.gardara.benefit.ui.activity;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gardara.benefit.R;
import com.gardara.benefit.ui.view.ListItem;
import com.xycode.xylibrary.uiKit.views.nicespinner.NiceSpinner;

public class EditAddressActivity_ViewBinding<T extends EditAddressActivity> implements Unbinder {
  protected T target;

  public EditAddressActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when no view has that id, and its error message names the
    // field.
    target.spinnerProv = finder.findRequiredViewAsType(source, R.id.province, "field 'spinnerProv'", NiceSpinner.class);
    target.spinnerCity = finder.findRequiredViewAsType(source, R.id.city, "field 'spinnerCity'", NiceSpinner.class);
    target.spinnerTown = finder.findRequiredViewAsType(source, R.id.town, "field 'spinnerTown'", NiceSpinner.class);
    target.mCancel = finder.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", Button.class);
    target.mConfirm = finder.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", Button.class);
    target.mPostalcode = finder.findRequiredViewAsType(source, R.id.postalcode, "field 'mPostalcode'", ListItem.class);
    target.mReceiver = finder.findRequiredViewAsType(source, R.id.receiver, "field 'mReceiver'", ListItem.class);
    target.mAddress = finder.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", ListItem.class);
    target.mPhone = finder.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", ListItem.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spinnerProv = null;
    target.spinnerCity = null;
    target.spinnerTown = null;
    target.mCancel = null;
    target.mConfirm = null;
    target.mPostalcode = null;
    target.mReceiver = null;
    target.mAddress = null;
    target.mPhone = null;

    this.target = null;
  }
}
