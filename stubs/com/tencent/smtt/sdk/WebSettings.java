// Stand-in for Tencent X5's WebSettings: hands every setting on to the system WebView's settings.
package com.tencent.smtt.sdk;

// It extends the system class because X5's WebView here extends the system WebView, so every abstract member is handed on.
public class WebSettings extends android.webkit.WebSettings {
    private final android.webkit.WebSettings s;

    WebSettings(android.webkit.WebSettings s) {
        this.s = s;
    }

    public void setNavDump(boolean a){s.setNavDump(a);}
    public boolean getNavDump(){return s.getNavDump();}
    public void setSupportZoom(boolean a){s.setSupportZoom(a);}
    public boolean supportZoom(){return s.supportZoom();}
    public void setMediaPlaybackRequiresUserGesture(boolean a){s.setMediaPlaybackRequiresUserGesture(a);}
    public boolean getMediaPlaybackRequiresUserGesture(){return s.getMediaPlaybackRequiresUserGesture();}
    public void setBuiltInZoomControls(boolean a){s.setBuiltInZoomControls(a);}
    public boolean getBuiltInZoomControls(){return s.getBuiltInZoomControls();}
    public void setDisplayZoomControls(boolean a){s.setDisplayZoomControls(a);}
    public boolean getDisplayZoomControls(){return s.getDisplayZoomControls();}
    public void setAllowFileAccess(boolean a){s.setAllowFileAccess(a);}
    public boolean getAllowFileAccess(){return s.getAllowFileAccess();}
    public void setAllowContentAccess(boolean a){s.setAllowContentAccess(a);}
    public boolean getAllowContentAccess(){return s.getAllowContentAccess();}
    public void setLoadWithOverviewMode(boolean a){s.setLoadWithOverviewMode(a);}
    public boolean getLoadWithOverviewMode(){return s.getLoadWithOverviewMode();}
    public void setEnableSmoothTransition(boolean a){s.setEnableSmoothTransition(a);}
    public boolean enableSmoothTransition(){return s.enableSmoothTransition();}
    public void setUseWebViewBackgroundForOverscrollBackground(boolean a){s.setUseWebViewBackgroundForOverscrollBackground(a);}
    public boolean getUseWebViewBackgroundForOverscrollBackground(){return s.getUseWebViewBackgroundForOverscrollBackground();}
    public void setSaveFormData(boolean a){s.setSaveFormData(a);}
    public boolean getSaveFormData(){return s.getSaveFormData();}
    public void setSavePassword(boolean a){s.setSavePassword(a);}
    public boolean getSavePassword(){return s.getSavePassword();}
    public void setTextZoom(int a){s.setTextZoom(a);}
    public int getTextZoom(){return s.getTextZoom();}
    public void setAcceptThirdPartyCookies(boolean a){s.setAcceptThirdPartyCookies(a);}
    public boolean getAcceptThirdPartyCookies(){return s.getAcceptThirdPartyCookies();}
    public void setDefaultZoom(ZoomDensity a){s.setDefaultZoom(a);}
    public ZoomDensity getDefaultZoom(){return s.getDefaultZoom();}
    public void setLightTouchEnabled(boolean a){s.setLightTouchEnabled(a);}
    public boolean getLightTouchEnabled(){return s.getLightTouchEnabled();}
    public void setUserAgent(int a){s.setUserAgent(a);}
    public int getUserAgent(){return s.getUserAgent();}
    public void setUseWideViewPort(boolean a){s.setUseWideViewPort(a);}
    public boolean getUseWideViewPort(){return s.getUseWideViewPort();}
    public void setSupportMultipleWindows(boolean a){s.setSupportMultipleWindows(a);}
    public boolean supportMultipleWindows(){return s.supportMultipleWindows();}
    public void setLayoutAlgorithm(LayoutAlgorithm a){s.setLayoutAlgorithm(a);}
    public LayoutAlgorithm getLayoutAlgorithm(){return s.getLayoutAlgorithm();}
    public void setStandardFontFamily(String a){s.setStandardFontFamily(a);}
    public String getStandardFontFamily(){return s.getStandardFontFamily();}
    public void setFixedFontFamily(String a){s.setFixedFontFamily(a);}
    public String getFixedFontFamily(){return s.getFixedFontFamily();}
    public void setSansSerifFontFamily(String a){s.setSansSerifFontFamily(a);}
    public String getSansSerifFontFamily(){return s.getSansSerifFontFamily();}
    public void setSerifFontFamily(String a){s.setSerifFontFamily(a);}
    public String getSerifFontFamily(){return s.getSerifFontFamily();}
    public void setCursiveFontFamily(String a){s.setCursiveFontFamily(a);}
    public String getCursiveFontFamily(){return s.getCursiveFontFamily();}
    public void setFantasyFontFamily(String a){s.setFantasyFontFamily(a);}
    public String getFantasyFontFamily(){return s.getFantasyFontFamily();}
    public void setMinimumFontSize(int a){s.setMinimumFontSize(a);}
    public int getMinimumFontSize(){return s.getMinimumFontSize();}
    public void setMinimumLogicalFontSize(int a){s.setMinimumLogicalFontSize(a);}
    public int getMinimumLogicalFontSize(){return s.getMinimumLogicalFontSize();}
    public void setDefaultFontSize(int a){s.setDefaultFontSize(a);}
    public int getDefaultFontSize(){return s.getDefaultFontSize();}
    public void setDefaultFixedFontSize(int a){s.setDefaultFixedFontSize(a);}
    public int getDefaultFixedFontSize(){return s.getDefaultFixedFontSize();}
    public void setLoadsImagesAutomatically(boolean a){s.setLoadsImagesAutomatically(a);}
    public boolean getLoadsImagesAutomatically(){return s.getLoadsImagesAutomatically();}
    public void setBlockNetworkImage(boolean a){s.setBlockNetworkImage(a);}
    public boolean getBlockNetworkImage(){return s.getBlockNetworkImage();}
    public void setBlockNetworkLoads(boolean a){s.setBlockNetworkLoads(a);}
    public boolean getBlockNetworkLoads(){return s.getBlockNetworkLoads();}
    public void setJavaScriptEnabled(boolean a){s.setJavaScriptEnabled(a);}
    public void setAllowUniversalAccessFromFileURLs(boolean a){s.setAllowUniversalAccessFromFileURLs(a);}
    public void setAllowFileAccessFromFileURLs(boolean a){s.setAllowFileAccessFromFileURLs(a);}
    public void setPluginsEnabled(boolean a){s.setPluginsEnabled(a);}
    public void setPluginState(PluginState a){s.setPluginState(a);}
    public void setDatabasePath(String a){s.setDatabasePath(a);}
    public void setGeolocationDatabasePath(String a){s.setGeolocationDatabasePath(a);}
    public void setDatabaseEnabled(boolean a){s.setDatabaseEnabled(a);}
    public void setDomStorageEnabled(boolean a){s.setDomStorageEnabled(a);}
    public boolean getDomStorageEnabled(){return s.getDomStorageEnabled();}
    public String getDatabasePath(){return s.getDatabasePath();}
    public boolean getDatabaseEnabled(){return s.getDatabaseEnabled();}
    public void setGeolocationEnabled(boolean a){s.setGeolocationEnabled(a);}
    public boolean getJavaScriptEnabled(){return s.getJavaScriptEnabled();}
    public boolean getAllowUniversalAccessFromFileURLs(){return s.getAllowUniversalAccessFromFileURLs();}
    public boolean getAllowFileAccessFromFileURLs(){return s.getAllowFileAccessFromFileURLs();}
    public boolean getPluginsEnabled(){return s.getPluginsEnabled();}
    public PluginState getPluginState(){return s.getPluginState();}
    public void setJavaScriptCanOpenWindowsAutomatically(boolean a){s.setJavaScriptCanOpenWindowsAutomatically(a);}
    public boolean getJavaScriptCanOpenWindowsAutomatically(){return s.getJavaScriptCanOpenWindowsAutomatically();}
    public void setDefaultTextEncodingName(String a){s.setDefaultTextEncodingName(a);}
    public String getDefaultTextEncodingName(){return s.getDefaultTextEncodingName();}
    public void setUserAgentString(String a){s.setUserAgentString(a);}
    /**
     * The string read here is the system WebView's user agent. It lacks the markers the X5 core
     * adds to its own.
     */
    public String getUserAgentString(){return s.getUserAgentString();}
    public void setNeedInitialFocus(boolean a){s.setNeedInitialFocus(a);}
    public void setRenderPriority(RenderPriority a){s.setRenderPriority(a);}
    public void setCacheMode(int a){s.setCacheMode(a);}
    public int getCacheMode(){return s.getCacheMode();}
    public void setMixedContentMode(int a){s.setMixedContentMode(a);}
    public int getMixedContentMode(){return s.getMixedContentMode();}
    public void setVideoOverlayForEmbeddedEncryptedVideoEnabled(boolean a){s.setVideoOverlayForEmbeddedEncryptedVideoEnabled(a);}
    public boolean getVideoOverlayForEmbeddedEncryptedVideoEnabled(){return s.getVideoOverlayForEmbeddedEncryptedVideoEnabled();}
    public void setOffscreenPreRaster(boolean a){s.setOffscreenPreRaster(a);}
    public boolean getOffscreenPreRaster(){return s.getOffscreenPreRaster();}
    public void setSafeBrowsingEnabled(boolean a){s.setSafeBrowsingEnabled(a);}
    public boolean getSafeBrowsingEnabled(){return s.getSafeBrowsingEnabled();}
    public void setDisabledActionModeMenuItems(int a){s.setDisabledActionModeMenuItems(a);}
    public int getDisabledActionModeMenuItems(){return s.getDisabledActionModeMenuItems();}
}
