/*
 * Runs the phone-and-password login screen. onCreate sets the layout, then binds the views and
 * fills them with any phone and password that UserManager has saved, then attaches one click
 * listener to all four controls. The login path checks the input locally and sends it through
 * LoginPresenter.login behind a loading dialog. On success it stores the user and credentials in
 * UserManager, opens HomeActivity and closes this screen. A result coming back under
 * ActivityHelper.RequestCode.LOGIN_ACTIVITY puts the returned phone and password into the fields
 * and runs the same login path.
 */
package com.gardara.benefit.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.gardara.benefit.R;
import com.gardara.benefit.base.SC;
import com.gardara.benefit.bean.User;
import com.gardara.benefit.manager.UserManager;
import com.gardara.benefit.presenter.LoginPresenter;
import com.gardara.benefit.ui.view.MultiplexDialog;
import com.gardara.benefit.utils.ActivityHelper;
import com.xycode.xylibrary.base.BaseActivity;
import com.xycode.xylibrary.okHttp.OkHttp;
import com.xycode.xylibrary.okHttp.Param;
import com.xycode.xylibrary.utils.TS;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The activity is its own click listener, so onClick picks the action by view id.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.input_phone_et)
    EditText mInputPhoneEt;
    @BindView(R.id.input_password_et)
    EditText mInputPasswordEt;
    @BindView(R.id.login_btn)
    Button mLoginBtn;
    @BindView(R.id.register_tv)
    TextView mRegisterTv;
    @BindView(R.id.forget_password_tv)
    TextView mForgetPasswordTv;

    @BindView(R.id.password_hint_iv)
    ImageView mPasswordStatue;

    /**
     * Created on first request in setLoadingDialog and reused after that, so each instance shows
     * the same dialog.
     */
    MultiplexDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews, because ButterKnife.bind looks up its views in
        // this content view.
        setContentView(R.layout.login_activity);

        initViews();
        // Must run after initViews: the view fields stay null until ButterKnife.bind assigns them.
        initListeners();

    }


    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        // A context that is not an Activity, such as the application, cannot start an activity
        // without FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    public void initViews() {

        ButterKnife.bind(this);

        // Values saved by an earlier successful login are put back here; a null or empty saved
        // value leaves the field as the layout defines it.
        if (UserManager.getPhone() != null && !UserManager.getPhone().isEmpty()) {
            mInputPhoneEt.setText(UserManager.getPhone());
        }

        if (UserManager.getPassword() != null && !UserManager.getPassword().isEmpty()) {
            mInputPasswordEt.setText(UserManager.getPassword());
        }
    }

    public void initListeners() {
        mLoginBtn.setOnClickListener(this);
        mForgetPasswordTv.setOnClickListener(this);
        mRegisterTv.setOnClickListener(this);

        mPasswordStatue.setOnClickListener(this);
    }

    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view whose id is not listed are ignored.
        switch (v.getId()) {
            case R.id.password_hint_iv:
                changePasswordStatue();
                break;
            case R.id.login_btn:
                login();
                break;
            case R.id.register_tv:
                register();
                break;
            case R.id.forget_password_tv:
                forgetPassword();
                break;
        }
    }

    /**
     * 忘记密码
     */
    private void forgetPassword() {
        LoginPresenter.forgetPassword(LoginActivity.this);
    }

    /**
     * 注册
     */
    private void register() {
        LoginPresenter.register(LoginActivity.this);
    }

    private void changePasswordStatue() {
        // The selected state is the visibility flag. The first tap selects the icon and shows the
        // password as plain text, and a second tap masks it again.
        mPasswordStatue.setSelected(!mPasswordStatue.isSelected());
        mInputPasswordEt.setInputType(mPasswordStatue.isSelected() ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * 登录
     */
    private void login() {
        final String phone = mInputPhoneEt.getText().toString().trim();

        // The phone is trimmed first, so surrounding spaces do not count. Any length other than
        // SC.correctPhoneLength is rejected before a request is sent.
        if (phone.isEmpty() || phone.length() != SC.correctPhoneLength) {
            TS.show(R.string.incorrect_phone_tips);
            return;
        }

        // Trimming also changes what is sent and what is saved, so "abc " is submitted and stored
        // as "abc".
        final String password = mInputPasswordEt.getText().toString().trim();
        if (password.isEmpty()) {
            TS.show(R.string.empty_password_tips);
            return;
        }
        Param param = new Param();
        param.add("mobile", phone).add("password", password);

        // The dialog comes from the setLoadingDialog override below. Both callbacks dismiss it.
        showLoadingDialog();

        LoginPresenter.login(getThis(), param, new OkHttp.OkResponseListener() {
            @Override
            public void handleJsonSuccess(Call call, Response response, JSONObject json) {

                BaseActivity.dismissLoadingDialog();
                // The user is read from the "content" field. If that parses to null, the dialog is
                // closed but no message is shown and the screen stays open.
                User user = JSONObject.parseObject(json.getString("content"), User.class);
                if (user != null) {
                    UserManager.logIn(null, user);
                    // The phone and password are saved only after a successful login, which is
                    // what initViews later reads back.
                    UserManager.setPhone(phone);
                    UserManager.setPassword(password);
                    TS.show(R.string.login_success);
                    // 打开首页
                    start(HomeActivity.class);
                    // 销毁登录页
                    removeActivity(LoginActivity.this);
                    // The home screen is started before this one finishes, so there is always a
                    // screen to show.
                    finish();
                }
            }

            @Override
            public void handleJsonError(Call call, Response response, JSONObject json) {
                BaseActivity.dismissLoadingDialog();
                // The server's "message" field is shown as the error text.
                TS.show(json.getString("message"));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only LOGIN_ACTIVITY results are handled. login() validates the returned values again, so
        // invalid extras end in the usual error messages.
        switch (requestCode) {
            case ActivityHelper.RequestCode.LOGIN_ACTIVITY:
                if (resultCode == RESULT_OK && data != null) {
                    final String phone = data.getStringExtra("phone");
                    final String password = data.getStringExtra("password");
                    mInputPhoneEt.setText(phone);
                    mInputPasswordEt.setText(password);
                    login();
                }
                break;
        }
    }

    @Override
    protected AlertDialog setLoadingDialog() {
        // Double-checked creation: the lock is taken only while the dialog is still null, and
        // later calls return the stored instance.
        if (dialog == null) {
            synchronized (MultiplexDialog.class) {
                if (dialog == null) {
                    dialog = new MultiplexDialog(getThis());
                }
            }
        }
        return dialog;
    }
}
