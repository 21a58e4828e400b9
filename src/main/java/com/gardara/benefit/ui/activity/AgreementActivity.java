/*
 * Shows one of two fixed web pages in an in-app WebView, chosen by an intent extra. Every http or
 * https link stays inside that WebView, and any other link scheme is handed to whatever app can
 * view it. A progress bar is shown, filled and hidden from the page start, progress and finish
 * callbacks. The title bar text is changed only for the about page.
 */
package com.gardara.benefit.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.gardara.benefit.R;
import com.gardara.benefit.ui.view.TitleBar;
import com.xycode.xylibrary.base.BaseActivity;

public class AgreementActivity extends BaseActivity {

    /**
     * Page loaded whenever the intent does not ask for the about page, including when no extra is
     * set at all.
     */
    private static final String path = "https://www.app-host.example:9900/xieyi.html";

    private static final String aboutUs = "https://www.app-host.example:9900/appshop/abouts.html";

    /**
     * Assigned by ButterKnife.bind in onCreate, so this and the other bound views are null before
     * that call.
     */
    @BindView(R.id.web)
    WebView mWeb;

    @BindView(R.id.load_progress)
    ProgressBar mPageLoadingProgressBar;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // Binding must come before the views are used below, or mWeb and mTitleBar would still be
        // null.
        ButterKnife.bind(this);
        // Only the exact extra value "aboutUs" selects the about page; a missing extra gives null,
        // which equals() treats as false, so the default page loads.
        if ("aboutUs".equals(getIntent().getStringExtra("aboutUs"))) {
            mWeb.loadUrl(aboutUs);
            mTitleBar.setTitleText(getString(R.string.about_us));
        } else {
            mWeb.loadUrl(path);
        }

        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                showLoadingDialog();
                // Web links reload in this same view; returning true at the end tells the WebView
                // the app has handled the URL itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                } else {
                    // For example, a tel: or mailto: link is sent out as an ACTION_VIEW intent; if
                    // no installed app handles it, the exception is only logged and the current
                    // page stays.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                dismissLoadingDialog();
                // Hides the bar once a page finishes; onPageStarted shows it again for the next
                // page.
                mPageLoadingProgressBar.setVisibility(View.GONE);
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                mPageLoadingProgressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(webView, s, bitmap);
            }
        });

        mWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // i is the load progress the WebView reports, applied directly to the bar.
                mPageLoadingProgressBar.setProgress(i);
            }
        });
    }

    /**
     * Supplies no custom loading dialog for this screen; the base class receives null.
     */
    @Override
    protected AlertDialog setLoadingDialog() {
        return null;
    }
}
