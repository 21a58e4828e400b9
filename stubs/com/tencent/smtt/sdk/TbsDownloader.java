// Stand-in for Tencent X5's TbsDownloader: the system WebView is used, so no core is ever downloaded.
package com.tencent.smtt.sdk;

import android.content.Context;

public class TbsDownloader {

    public static boolean needDownload(Context context, boolean isQuery) {
        return false;
    }
}
