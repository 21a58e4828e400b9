// Stand-in for Tencent X5's CookieSyncManager: hands on to the system CookieSyncManager.
package com.tencent.smtt.sdk;

import android.content.Context;

public class CookieSyncManager {
    private final android.webkit.CookieSyncManager sys;

    private CookieSyncManager(android.webkit.CookieSyncManager sys) {
        this.sys = sys;
    }

    public static CookieSyncManager createInstance(Context context) {
        return new CookieSyncManager(android.webkit.CookieSyncManager.createInstance(context));
    }

    public void sync() {
        sys.sync();
    }

    public void stopSync() {
        sys.stopSync();
    }
}
