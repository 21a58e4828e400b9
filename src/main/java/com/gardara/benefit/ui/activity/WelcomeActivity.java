/*
 * Launch screen that gets the phone-state permission, makes sure the X5 web core is initialised,
 * and then routes to the home or login screen. onCreate checks the permission. If it is granted,
 * onCreate goes straight to initX5WebCore; otherwise onPermissionExplain shows an explanation, and
 * closing it starts the request, whose outcomes both end in initX5WebCore. If the core is not yet
 * initialised, initX5WebCore starts a non-blocking pre-init and returns, and myCallback runs the
 * same login step once the views are ready. A stored login is replayed through LoginPresenter:
 * success saves the user and opens HomeActivity, and failure shows the server message and opens
 * LoginActivity.
 */
package com.gardara.benefit.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chatuidemo.DemoHelper;
import com.tencent.smtt.sdk.QbSdk;
import com.gardara.benefit.R;
import com.gardara.benefit.base.SC;
import com.gardara.benefit.bean.User;
import com.gardara.benefit.manager.UserManager;
import com.gardara.benefit.presenter.LoginPresenter;
import com.gardara.benefit.runtimepermissions.PermissionsManager;
import com.gardara.benefit.runtimepermissions.PermissionsResultAction;
import com.gardara.benefit.ui.view.MultiplexDialog;
import com.xycode.xylibrary.base.BaseActivity;
import com.xycode.xylibrary.okHttp.OkHttp;
import com.xycode.xylibrary.okHttp.Param;
import com.xycode.xylibrary.utils.TS;

import okhttp3.Call;
import okhttp3.Response;

public class WelcomeActivity extends BaseActivity {

    AlertDialog mDialog;
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.welcome_activity);
        // When the permission was already granted, initEaseMob is not called here; it runs only
        // from the onGranted branch of the request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            initX5WebCore();
        } else {
            onPermissionExplain();
        }
    }

    @Override
    protected AlertDialog setLoadingDialog() {
        return new MultiplexDialog(getThis());
    }

    /**
     * X5内核初始化
     */
    private void initX5WebCore() {
        // Returns early, so in this case the login step runs from myCallback.onViewInitFinished
        // and not from this method.
        if (!QbSdk.isTbsCoreInited()){
            QbSdk.preInit(this, myCallback, true);
            return;
        }
        // The stored phone and password are resent as the mobile and password fields.
        if (UserManager.isLogin()) {
            Param param=new Param();
            param.add("mobile",UserManager.getPhone()).add("password",UserManager.getPassword());
            LoginPresenter.login(getThis(), param , new OkHttp.OkResponseListener() {
                @Override
                public void handleJsonSuccess(Call call, Response response, JSONObject obj) {
                    // The user is parsed from the content field of the reply and handed to
                    // UserManager.logIn with null as the first argument.
                    User user= JSONObject.parseObject(obj.getString("content"),User.class);
                    UserManager.logIn(null,user);
                    start(HomeActivity.class);
                    finish();
                    removeActivity(WelcomeActivity.this);
                }

                @Override
                public void handleJsonError(Call call, Response response, JSONObject obj) {
                    TS.show(obj.getString("message"));
                    start(LoginActivity.class);
                    finish();
                    removeActivity(WelcomeActivity.this);
                }
            });
        }else {
            // With no stored login, only LoginActivity is started; unlike the reply branches, this
            // screen is not finished here.
            start(LoginActivity.class);
        }
    }
    /**
     * tbs内核非阻塞初始化的回调
     */
    private QbSdk.PreInitCallback myCallback=new QbSdk.PreInitCallback() {
        // Does nothing; all routing waits for onViewInitFinished.
        @Override
        public void onCoreInitFinished() {

        }

        @Override
        public void onViewInitFinished() {
            // Same login flow as initX5WebCore, plus handleNoServerNetwork, which opens
            // LoginActivity when no server reply arrives or the call is cancelled.
            if (UserManager.isLogin()) {
                Param param=new Param();
                param.add("mobile",UserManager.getPhone()).add("password",UserManager.getPassword());
                LoginPresenter.login(getThis(), param , new OkHttp.OkResponseListener() {
                    @Override
                    public void handleJsonSuccess(Call call, Response response, JSONObject obj) {
                        User user= JSONObject.parseObject(obj.getString("content"),User.class);
                        UserManager.logIn(null,user);
                        start(HomeActivity.class);
                        finish();
                        removeActivity(WelcomeActivity.this);
                    }

                    @Override
                    public void handleJsonError(Call call, Response response, JSONObject obj) {
                        TS.show(obj.getString("message"));
                        start(LoginActivity.class);
                        finish();
                        removeActivity(WelcomeActivity.this);
                    }

                    @Override
                    protected void handleNoServerNetwork(Call call, boolean isCanceled) {
                        start(LoginActivity.class);
                    }
                });
            }else {
                start(LoginActivity.class);
            }
        }
    };

    /**
     * The permission request starts from the dismiss listener and not from the buttons, so either
     * button, or any other way of closing the dialog, leads to the request.
     */
    public void onPermissionExplain() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("聊天模块需要您提供提供读取手机状态的权限，如不提供相关权限，聊天功能将暂不可用");
        builder.setTitle("重要提示");
        // 取消监听器，让实例化的对话框拥有关闭的点击响应
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                String permission1[] = {Manifest.permission.READ_PHONE_STATE};
                    // If granted, the chat helper is initialised before the web core; if denied,
                    // only the web core step runs, so both paths still reach login or home.
                    PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(WelcomeActivity.this, permission1, new PermissionsResultAction() {
                        @Override
                        public void onGranted() {
                            initEaseMob();
                            initX5WebCore();
                        }

                        @Override
                        public void onDenied(String permission) {
                            initX5WebCore();
                        }
                    });
            }
        });
        builder.setPositiveButton("确定", clickListener);
        builder.setNegativeButton(R.string.cancel, clickListener);
        mDialog = builder.create();
        mDialog.show();

    }

    /**
     * SC.easeMob is set only after DemoHelper.init returns.
     */
    private void initEaseMob() {
        DemoHelper.getInstance().init(this);
        SC.easeMob = true;
    }
}
