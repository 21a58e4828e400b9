// Stands in for the xylibrary toolkit: logging.
package com.xycode.xylibrary.utils;

import android.util.Log;

public class L {
    public static void e(String msg) {
        e("L", msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
