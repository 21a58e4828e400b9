// Stand-in for a ShareSDK platform: without its app installed, share() reports onError.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    public void SSOSetting(boolean disable) {
        // no client, so no single sign-on either way
    }

    // Reported later on the main thread, as the SDK does, so a listener set after share() hears it too.
    public void share(ShareParams sp) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, new IllegalStateException(name + " client is not installed"));
            }
        });
    }

    public static class ShareParams extends HashMap<String, Object> {
        public void setTitle(String v) { put("title", v); }
        public void setTitleUrl(String v) { put("titleUrl", v); }
        public void setText(String v) { put("text", v); }
        public void setUrl(String v) { put("url", v); }
        public void setSiteUrl(String v) { put("siteUrl", v); }
        public void setImageUrl(String v) { put("imageUrl", v); }
        public void setImageData(Bitmap v) { put("imageData", v); }
        public void setShareType(int v) { put("shareType", v); }
    }
}
