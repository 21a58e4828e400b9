// Stand-in for the WeChat SDK's factory: no WeChat is installed, so registering never succeeds.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return id -> false;
    }
}
