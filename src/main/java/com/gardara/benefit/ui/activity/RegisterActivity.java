/*
 * Registration screen where the user enters a phone number, requests an SMS code, types a password
 * twice and may give an optional reference value before submitting. onClick routes the three
 * clickable views to getSmsCode, register and forwardAgreement, and each passes its network or
 * navigation work to RegisterPresenter. register checks the fields in a fixed order and stops with
 * a toast at the first failure. On success it returns the phone and password through setResult and
 * finishes. A MultiplexDialog is created on first use and reused as the base activity's loading
 * dialog.
 */
package com.gardara.benefit.ui.activity;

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
import com.gardara.benefit.presenter.RegisterPresenter;
import com.gardara.benefit.ui.view.MultiplexDialog;
import com.xycode.xylibrary.base.BaseActivity;
import com.xycode.xylibrary.okHttp.OkHttp;
import com.xycode.xylibrary.okHttp.Param;
import com.xycode.xylibrary.utils.TS;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <p>注册Activity</p>
 *
 * @title RegisterActivity.java
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener
{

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
    @BindView(R.id.register)
    Button mRegister;
    @BindView(R.id.forward_agreement_tv)
    TextView mForwardAgreementTv;
    @BindView(R.id.confirm_reference_et)
    EditText mReference;
    /**
     * Created in setLoadingDialog on first call and reused for every later loading-dialog request.
     */
    MultiplexDialog dialog;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        initViews();
        initListeners();
    }

    @Override
    protected AlertDialog setLoadingDialog()
    {
        // The second null check inside the lock stops two callers that both passed the outer check
        // from each creating a dialog.
        if (dialog == null)
        {
            synchronized (MultiplexDialog.class)
            {
                if (dialog == null)
                    dialog = new MultiplexDialog(getThis());
            }
        }
        return dialog;
    }

    /**
     * Must run before initListeners, because binding is what assigns the button and text view
     * fields that initListeners uses.
     */
    public void initViews()
    {
        ButterKnife.bind(this);
    }

    public void initListeners()
    {
        mGetSmsCodeBtn.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        mForwardAgreementTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        // Clicks on any id other than the three listed do nothing.
        switch (view.getId())
        {
            case R.id.get_sms_code_btn:
                getSmsCode((Button) view);
                break;
            case R.id.register:
                register();
                break;
            case R.id.forward_agreement_tv:
                forwardAgreement();
                break;
        }
    }

    private void register()
    {
        final String phone = mPhoneEt.getText().toString().trim();
        // Only a trimmed number whose length equals SC.correctPhoneLength passes; if that constant
        // were 11, a 10-digit entry would show the tip and nothing would be sent.
        if (phone.isEmpty() || phone.length() != SC.correctPhoneLength)
        {
            TS.show(R.string.incorrect_phone_tips);
            return;
        }

        final String code = mSmsCodeEt.getText().toString().trim();
        if (code.isEmpty())
        {
            TS.show(R.string.empty_verification_code_tips);
            return;
        }

        // Passwords are trimmed, so leading or trailing spaces are dropped before the match and
        // length checks and before sending.
        final String password = mPasswordEt.getText().toString().trim();
        if (password.isEmpty())
        {
            TS.show(R.string.empty_password_tips);
            return;
        }

        String rePassword = mConfirmPasswordEt.getText().toString().trim();
        if (rePassword.isEmpty())
        {
            TS.show(R.string.empty_re_password_tips);
            return;
        }
        // The match check runs before the length check, so a mismatched pair reports the mismatch
        // even when the password is also too short.
        if (!password.equals(rePassword))
        {
            TS.show(R.string.re_password_not_the_same);
            return;
        }
        // Both bounds are inclusive: a length equal to SC.correctPasswordMinLength or to
        // SC.correctPasswordMaxLength passes.
        if (password.length() > SC.correctPasswordMaxLength || password.length() < SC.correctPasswordMinLength)
        {
            TS.show(R.string.password_length_incorrect);
            return;
        }

        Param param = new Param();
        String reference = mReference.getText().toString().trim();
        // The key is added only for a non-empty reference, so a blank field sends no
        // passivityExtensionId at all.
        if (null != reference && !reference.isEmpty())
            param.add("passivityExtensionId", reference);
        // Shown only after every check has passed, and both callbacks dismiss it, so it stays up
        // until the server answers.
        showLoadingDialog();
        param.add("mobile", phone)
                .add("password", password)
                .add("mobileCode", code);
        RegisterPresenter.register(getThis(), param, new OkHttp.OkResponseListener()
        {
            @Override
            public void handleJsonSuccess(Call call, Response response, JSONObject responseObject)
            {
                dismissLoadingDialog();
                TS.show(R.string.register_success);
                // Hands the phone and trimmed password back with RESULT_OK to whatever started
                // this activity for a result.
                Intent intent = new Intent();
                intent.putExtra("phone", phone);
                intent.putExtra("password", password);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void handleJsonError(Call call, Response response, JSONObject responseObject)
            {
                dismissLoadingDialog();
                // The toast text is the server response's message field.
                TS.show(responseObject.getString("message"));
            }
        });
    }

    /**
     * <p>跳转到用户协议页</p>
     */
    private void forwardAgreement()
    {
        RegisterPresenter.forwardAgreement(getThis());
    }

    /**
     * <p>获取手机验证码</p>
     *
     * @param view Button
     */
    private void getSmsCode(Button view)
    {
        String phone = mPhoneEt.getText().toString().trim();
        if (phone.isEmpty() || phone.length() != SC.correctPhoneLength)
        {
            TS.show(R.string.incorrect_phone_tips);
            return;
        }
        Param param = new Param();
        param.add("mobile", phone);
        RegisterPresenter.getSmsCode(getThis(), view, param);
    }
}
