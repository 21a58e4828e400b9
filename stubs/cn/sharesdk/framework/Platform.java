// Stand-in for a ShareSDK platform: without its app installed, share() reports onError.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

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
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onError(this, ACTION_SHARE, new IllegalStateException(name + " client is not installed")));
    }

    // without a client nothing takes the parameters
    public static class ShareParams {
        public void setTitle(String v) {}
        public void setTitleUrl(String v) {}
        public void setText(String v) {}
        public void setUrl(String v) {}
        public void setSiteUrl(String v) {}
        public void setImageUrl(String v) {}
        public void setImageData(Bitmap v) {}
        public void setShareType(int v) {}
    }
}
