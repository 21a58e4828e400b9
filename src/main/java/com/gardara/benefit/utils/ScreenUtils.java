/*
 * Converts between dp and pixels using the display metrics read when an instance is made; instance
 * builds a new object on every call.
 */
package com.gardara.benefit.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与 dp、px 换算
 */
public class ScreenUtils {

    private DisplayMetrics dm;

    private ScreenUtils(Context context) {
        dm = context.getResources().getDisplayMetrics();
    }

    public static ScreenUtils instance(Context context) {
        return new ScreenUtils(context);
    }

    public int getScreenWidthDP() {
        return (int) (dm.widthPixels / dm.density);
    }

    public int getScreenHeightDP() {
        return (int) (dm.heightPixels / dm.density);
    }

    public int dip2px(float dp) {
        // Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5,
        // where a plain cast would give 4.
        return (int) (dp * dm.density + 0.5f);
    }
}
