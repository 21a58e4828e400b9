/*
 * Fills LoginActivity's six view fields by looking up each id in the source. unbind sets those
 * fields back to null, so the activity's bound views can no longer be reached through them. The
 * target is kept until unbind and then cleared, which makes a second unbind throw.
 */
package com.gardara.benefit.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gardara.benefit.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  public LoginActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or has another type. The quoted field
    // name identifies the failing field in its message.
    target.mInputPhoneEt = finder.findRequiredViewAsType(source, R.id.input_phone_et, "field 'mInputPhoneEt'", EditText.class);
    target.mInputPasswordEt = finder.findRequiredViewAsType(source, R.id.input_password_et, "field 'mInputPasswordEt'", EditText.class);
    target.mLoginBtn = finder.findRequiredViewAsType(source, R.id.login_btn, "field 'mLoginBtn'", Button.class);
    target.mRegisterTv = finder.findRequiredViewAsType(source, R.id.register_tv, "field 'mRegisterTv'", TextView.class);
    target.mForgetPasswordTv = finder.findRequiredViewAsType(source, R.id.forget_password_tv, "field 'mForgetPasswordTv'", TextView.class);
    target.mPasswordStatue = finder.findRequiredViewAsType(source, R.id.password_hint_iv, "field 'mPasswordStatue'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInputPhoneEt = null;
    target.mInputPasswordEt = null;
    target.mLoginBtn = null;
    target.mRegisterTv = null;
    target.mForgetPasswordTv = null;
    target.mPasswordStatue = null;

    // Clearing the target releases the activity and arms the check above.
    this.target = null;
  }
}
