/*
 * Lets a user reset a password by phone: request an SMS code, enter the code and a new password
 * twice, then submit. Clicks on the code button, the submit button and the customer-service link
 * all go through the onClick switch. Input checks run locally and report problems with toasts,
 * while requests go to ForgetPasswordPresenter. On success the phone and new password go back to
 * the caller as an activity result, and the screen closes.
 */
package com.gardara.benefit.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.gardara.benefit.R;
import com.gardara.benefit.base.SC;
import com.gardara.benefit.presenter.ForgetPasswordPresenter;
import com.gardara.benefit.ui.view.MultiplexDialog;
import com.xycode.xylibrary.base.BaseActivity;
import com.xycode.xylibrary.okHttp.OkHttp;
import com.xycode.xylibrary.okHttp.Param;
import com.xycode.xylibrary.utils.TS;

import okhttp3.Call;
import okhttp3.Response;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.phone_et)
    EditText mPhoneEt;
    @BindView(R.id.get_sms_code_btn)
    Button mGetSmsCodeBtn;
    @BindView(R.id.sms_code_et)
    EditText mSmsCodeEt;
    @BindView(R.id.password_et)
    EditText mPasswordEt;
    @BindView(R.id.confirm_password_et)
    EditText mConfirmPasswordEt;
    @BindView(R.id.submit)
    Button mSubmit;
    @BindView(R.id.contact_customer_service_tv)
    TextView mContactCustomerServiceTv;

    /**
     * Supplies the dialog the base activity uses as its loading indicator, which submit shows
     * around its request.
     */
    @Override
    protected AlertDialog setLoadingDialog() {
        return new MultiplexDialog(getThis());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.forget_password_activity);

        // Binding must come after setContentView, because the fields are looked up in the inflated
        // layout. It must also come before initListeners, which uses those fields.
        ButterKnife.bind(this);

        initViews();
        initListeners();
    }

    public void initViews() {
    }

    public void initListeners() {
        mGetSmsCodeBtn.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mContactCustomerServiceTv.setOnClickListener(this);
    }

    /**
     * 获取验证码
     */
    public void getSmsCode(Button view) {
        // The trimmed phone must be exactly SC.correctPhoneLength characters long; otherwise a
        // toast is shown and no request is made. The pressed button itself goes to the presenter
        // along with the mobile parameter.
        String phone = mPhoneEt.getText().toString().trim();
        if (phone.isEmpty() || phone.length() != SC.correctPhoneLength) {
            TS.show(R.string.incorrect_phone_tips);
        } else {
            Param param = new Param();
            param.add("mobile", phone);
            ForgetPasswordPresenter.getSmsCode(getThis(), view, param);
        }

    }

    @Override
    public void onClick(View view) {
        // Only the three views registered in initListeners send clicks here; any other id falls
        // through with no effect.
        switch (view.getId()) {
            case R.id.get_sms_code_btn:
                getSmsCode((Button) view);
                break;
            case R.id.submit:
                submit();
                break;
            case R.id.contact_customer_service_tv:
                contactCustomerService();
                break;
        }
    }

    //联系客服
    private void contactCustomerService() {
        ForgetPasswordPresenter.contactCustomerService();
    }


    /**
     * Checks fields in a fixed order and stops at the first failure with its own toast. The order
     * is phone length, non-empty code, non-empty password, non-empty confirmation, equal
     * passwords, then a password length between SC.correctPasswordMinLength and
     * SC.correctPasswordMaxLength inclusive. For example, "abc" and "abd" report the mismatch, not
     * the length rule.
     */
    private void submit() {
        String phone = mPhoneEt.getText().toString().trim();
        if (phone.isEmpty() || phone.length() != SC.correctPhoneLength) {
            TS.show(R.string.incorrect_phone_tips);
        } else {
            String code = mSmsCodeEt.getText().toString().trim();
            if (code.isEmpty()) {
                TS.show(R.string.empty_verification_code_tips);
            } else {
                String password = mPasswordEt.getText().toString().trim();
                if (password.isEmpty()) {
                    TS.show(R.string.empty_password_tips);
                } else {
                    String rePassword = mConfirmPasswordEt.getText().toString().trim();
                    if (rePassword.isEmpty()) {
                        TS.show(R.string.empty_re_password_tips);
                    } else {
                        if (!password.equals(rePassword)) {
                            TS.show(R.string.re_password_not_the_same);
                        } else {
                            if (password.length() > SC.correctPasswordMaxLength || password.length() < SC.correctPasswordMinLength) {
                                TS.show(R.string.password_length_incorrect);
                            } else {
                                // The request carries mobile, password and mobileCode. The dialog
                                // uses manual dismissal, so it stays up until a callback ends it.
                                Param param = new Param();
                                param.add("mobile", phone)
                                        .add("password", password)
                                        .add("mobileCode", code);
                                showLoadingDialogManualDismiss();
                                ForgetPasswordPresenter.submit(getThis(), param, new OkHttp.OkResponseListener() {
                                    @Override
                                    public void handleJsonSuccess(Call call, Response response, JSONObject json) {
                                        // Hands the phone and password back under the extras
                                        // "phone" and "password" with RESULT_OK, then closes this
                                        // screen.
                                        TS.show(R.string.reset_password_success);
                                        Intent intent = new Intent();
                                        intent.putExtra("phone", phone);
                                        intent.putExtra("password", password);
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    }

                                    @Override
                                    public void handleJsonError(Call call, Response response, JSONObject json) {
                                        // On failure the screen stays open, so the dialog is
                                        // dismissed here before the server's message field is
                                        // shown.
                                        dismissLoadingDialog();
                                        TS.show(json.getString("message"));
                                    }
                                });

                            }
                        }
                    }
                }
            }
        }
    }
}
