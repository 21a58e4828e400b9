// Stand-in for Tencent X5's CacheManager: the system WebView's cache folder of this app.
package com.tencent.smtt.sdk;

import android.app.ActivityThread;

import java.io.File;

public class CacheManager {

    public static File getCacheFileBaseDir() {
        return new File(ActivityThread.currentApplication().getCacheDir(), "WebView");
    }
}
