/*
 * Requests an SMS code for a password reset and submits the reset form, each as a form POST
 * through the shared OkHttp client. When a code request succeeds, the given button is disabled and
 * an AutoCountDown shows the seconds left on it once a second. At zero the countdown re-enables
 * the button with its usual label. The remaining count, a weak reference to the button and the
 * running countdown are static, so every call shares them. A new success resets the count and
 * removes the old runnable before it posts a new one.
 */
package com.gardara.benefit.presenter;

import android.app.Activity;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.gardara.benefit.R;
import com.gardara.benefit.base.SC;
import com.xycode.xylibrary.okHttp.OkHttp;
import com.xycode.xylibrary.okHttp.Param;
import com.xycode.xylibrary.utils.TS;

import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 忘记密码Presenter
 */

public class ForgetPasswordPresenter {

    /**
     * Seconds still to show, counted down by AutoCountDown and reset to the default on each
     * successful send.
     */
    static int remainSmsInterval = SC.DEFAULT_SMS_INTERVAL;
    static WeakReference<Button> mSmsButton;
    static AutoCountDown autoCountDown;

    public static void getSmsCode(Activity activity, final Button view, Param param) {
        OkHttp.getInstance().postForm(activity,
                "https://www.shop.example/mobile/sendSMSCodeByForgetPwd",
                OkHttp.setFormBody(param),
                new OkHttp.OkResponseListener() {
                    @Override
                    public void handleJsonSuccess(Call call, Response response, JSONObject json) {
                        TS.show(R.string.send_code_success);
                        // A weak reference lets the static field outlive the button without
                        // keeping the button or its activity in memory.
                        mSmsButton = new WeakReference<>(view);
                        // Posting to the view runs the disabling on the button's UI thread.
                        mSmsButton.get().post(new Runnable() {
                            @Override
                            public void run() {
                                mSmsButton.get().setEnabled(false);
                            }
                        });
                        // The count is reset and any earlier runnable removed, so two countdowns
                        // never decrement the same counter at once.
                        remainSmsInterval = SC.DEFAULT_SMS_INTERVAL;
                        if (autoCountDown != null) {
                            mSmsButton.get().removeCallbacks(autoCountDown);
                        }
                        mSmsButton.get().post(autoCountDown = new AutoCountDown());
                    }

                    // 发送验证码(找回密码) 失败
                    @Override
                    public void handleJsonError(Call call, Response response, JSONObject json) {
                        TS.show(json.getString("message"));
                    }
                }
        );
    }

    public static void submit(Activity activity, Param param, OkHttp.OkResponseListener listener) {
        OkHttp.getInstance().postForm(activity,
                "https://www.shop.example/mobile/resetPwd",
                OkHttp.setFormBody(param),
                listener
        );
    }

    public static void contactCustomerService() {

    }

    public static class AutoCountDown implements Runnable {
        @Override
        public void run() {
            // If the default is 60, for example, the runs show "60秒" down to "1秒", each one
            // decrementing. The run after "1秒" sees 0 and restores the button, so there are 61
            // runs over about 60 seconds.
            if (remainSmsInterval <= 0) {
                if (mSmsButton.get() == null) return;
                mSmsButton.get().removeCallbacks(autoCountDown);
                mSmsButton.get().setEnabled(true);
                mSmsButton.get().setText(mSmsButton.get().getResources().getString(R.string.get_verification_code));
            } else {
                // If the button has been collected, the run ends without rescheduling and the
                // count stays where it was.
                if (mSmsButton.get() != null) {
                    mSmsButton.get().setText(remainSmsInterval + "秒");
                    mSmsButton.get().postDelayed(this, 1000);
                    remainSmsInterval--;
                }
            }
        }
    }
}
