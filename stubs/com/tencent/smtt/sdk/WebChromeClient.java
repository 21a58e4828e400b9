// Stand-in for Tencent X5's WebChromeClient: progress callback that receives the X5 WebView.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
