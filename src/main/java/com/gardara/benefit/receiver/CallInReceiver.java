/*
 * Listens for phone-state broadcasts and finishes the Activity it receives as the context when a
 * call rings or is answered.
 */
package com.gardara.benefit.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * 回拨来电响铃或接通时关闭等待页面
 */
public class CallInReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The state arrives as a String extra. It is compared with equals, so a missing extra
        // simply matches neither state.
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state) || TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            ((Activity) context).finish();
        }
    }
}
