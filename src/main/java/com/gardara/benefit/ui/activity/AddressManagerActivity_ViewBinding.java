/*
 * Butter Knife binding that sets AddressManagerActivity's list refresher and add button in its
 * constructor, and throws if a required view is missing or has the wrong type. unbind nulls both
 * fields and the target.
 */
package com.gardara.benefit.ui.activity;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gardara.benefit.R;
import com.xycode.xylibrary.xRefresher.XRefresher;

public class AddressManagerActivity_ViewBinding<T extends AddressManagerActivity> implements Unbinder {
  protected T target;

  public AddressManagerActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mAddressViews = finder.findRequiredViewAsType(source, R.id.address_list, "field 'mAddressViews'", XRefresher.class);
    target.mBtnAddress = finder.findRequiredViewAsType(source, R.id.btn_address, "field 'mBtnAddress'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because the target is cleared, a second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAddressViews = null;
    target.mBtnAddress = null;

    this.target = null;
  }
}
