/*
 * Broadcast receiver that, for every intent it gets, creates a WeChat API handle for the given
 * context and registers this app's id with WeChat.
 */
package com.gardara.benefit.pay.wxpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信开放平台 向微信注册app
 */

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信
        IWXAPI api;
        api = WXAPIFactory.createWXAPI(context , null);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }
}
