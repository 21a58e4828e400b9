// Stands in for the xylibrary toolkit: toasts, shown on the main thread from any thread.
package com.xycode.xylibrary.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class TS {
    private static Context context;

    public static void init(Context c) {
        context = c;
    }

    public static void show(String text) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }

    public static void show(int resId) {
        show(context.getString(resId));
    }

    public static void show(Context c, int resId) {
        show(c.getString(resId));
    }
}
