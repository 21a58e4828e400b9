/*
 * Assigns the eight view fields of a RegisterActivity from its layout in the constructor and sets
 * them all back to null in unbind. The fields are written directly, so they must stay accessible
 * from this package. After unbind the target reference is cleared, so a second unbind throws
 * IllegalStateException.
 */
package com.gardara.benefit.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gardara.benefit.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    protected T target;

    public RegisterActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup throws if its id is missing from source or the view has another type, naming
        // the field in the message; a throw leaves the later fields unassigned.
        target.mPhoneEt = finder.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
        target.mGetSmsCodeBtn = finder.findRequiredViewAsType(source, R.id.get_sms_code_btn, "field 'mGetSmsCodeBtn'", Button.class);
        target.mSmsCodeEt = finder.findRequiredViewAsType(source, R.id.sms_code_et, "field 'mSmsCodeEt'", EditText.class);
        target.mPasswordEt = finder.findRequiredViewAsType(source, R.id.password_et, "field 'mPasswordEt'", EditText.class);
        target.mConfirmPasswordEt = finder.findRequiredViewAsType(source, R.id.confirm_password_et, "field 'mConfirmPasswordEt'", EditText.class);
        target.mRegister = finder.findRequiredViewAsType(source, R.id.register, "field 'mRegister'", Button.class);
        target.mForwardAgreementTv = finder.findRequiredViewAsType(source, R.id.forward_agreement_tv, "field 'mForwardAgreementTv'", TextView.class);
        target.mReference = finder.findRequiredViewAsType(source, R.id.confirm_reference_et, "field 'mReference'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPhoneEt = null;
        target.mGetSmsCodeBtn = null;
        target.mSmsCodeEt = null;
        target.mPasswordEt = null;
        target.mConfirmPasswordEt = null;
        target.mRegister = null;
        target.mForwardAgreementTv = null;
        target.mReference = null;

        this.target = null;
    }
}
