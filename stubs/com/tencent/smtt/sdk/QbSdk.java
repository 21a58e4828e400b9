// Stand-in for Tencent X5's QbSdk: no X5 core to load, the system WebView is ready once pre-initialised.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {
    private static boolean coreInited;

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished();
    }

    public static boolean isTbsCoreInited() {
        return coreInited;
    }

    public static void preInit(Context context, PreInitCallback callback, boolean inMainProcess) {
        new Handler(Looper.getMainLooper()).post(() -> {
            coreInited = true;
            callback.onCoreInitFinished();
            callback.onViewInitFinished();
        });
    }
}
