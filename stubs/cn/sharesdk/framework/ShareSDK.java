// Stand-in for ShareSDK's entry point: no sharing client exists here.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
        // no share client to set up
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
