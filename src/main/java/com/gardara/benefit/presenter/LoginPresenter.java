/*
 * Sends the login form as a POST, with the caller's listener handling the reply. It also starts
 * the register and forget-password screens from the login activity so that their results come back
 * to it.
 */
package com.gardara.benefit.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.gardara.benefit.ui.activity.ForgetPasswordActivity;
import com.gardara.benefit.ui.activity.LoginActivity;
import com.gardara.benefit.ui.activity.RegisterActivity;
import com.gardara.benefit.utils.ActivityHelper;
import com.xycode.xylibrary.okHttp.OkHttp;
import com.xycode.xylibrary.okHttp.Param;

public class LoginPresenter {

    /**
     * The listener must not be null, since all handling of the login reply, success or error, is
     * left to the caller.
     */
    public static void login(Activity activity, Param param,
                             @NonNull OkHttp.OkResponseListener listener){
        OkHttp.getInstance().postForm(activity,
                "https://www.shop.example/mobile/login",
                OkHttp.setFormBody(param),
                listener
        );
    }

    public static void register(LoginActivity activity) {
        // Register and forget-password both use request code LOGIN_ACTIVITY, so the code alone does
        // not tell their results apart.
        activity.startActivityForResult(new Intent(activity, RegisterActivity.class), ActivityHelper.RequestCode.LOGIN_ACTIVITY);
    }

    public static void forgetPassword(LoginActivity activity) {
        activity.startActivityForResult(new Intent(activity, ForgetPasswordActivity.class), ActivityHelper.RequestCode.LOGIN_ACTIVITY);
    }
}
