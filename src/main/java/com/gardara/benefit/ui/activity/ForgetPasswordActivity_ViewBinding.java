/*
 * Assigns the seven view fields of a ForgetPasswordActivity from views found by id in a source,
 * and nulls them on unbind. The fields are filled in the constructor, so they can be used as soon
 * as the binding exists. Unbind clears the fields and then the target reference.
 */
package com.gardara.benefit.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gardara.benefit.R;

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required and typed. A missing id, or a view of another class, makes the
     * finder throw with the quoted field name in its message.
     */
    public ForgetPasswordActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mPhoneEt = finder.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
        target.mGetSmsCodeBtn = finder.findRequiredViewAsType(source, R.id.get_sms_code_btn, "field 'mGetSmsCodeBtn'", Button.class);
        target.mSmsCodeEt = finder.findRequiredViewAsType(source, R.id.sms_code_et, "field 'mSmsCodeEt'", EditText.class);
        target.mPasswordEt = finder.findRequiredViewAsType(source, R.id.password_et, "field 'mPasswordEt'", EditText.class);
        target.mConfirmPasswordEt = finder.findRequiredViewAsType(source, R.id.confirm_password_et, "field 'mConfirmPasswordEt'", EditText.class);
        target.mSubmit = finder.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", Button.class);
        target.mContactCustomerServiceTv = finder.findRequiredViewAsType(source, R.id.contact_customer_service_tv, "field 'mContactCustomerServiceTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPhoneEt = null;
        target.mGetSmsCodeBtn = null;
        target.mSmsCodeEt = null;
        target.mPasswordEt = null;
        target.mConfirmPasswordEt = null;
        target.mSubmit = null;
        target.mContactCustomerServiceTv = null;

        this.target = null;
    }
}
