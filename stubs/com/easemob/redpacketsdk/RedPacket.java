// Stand-in for the red-packet SDK's entry point (the app's own screens do the red-packet work).
package com.easemob.redpacketsdk;

import android.content.Context;

public class RedPacket {
    private static final RedPacket instance = new RedPacket();

    public static RedPacket getInstance() {
        return instance;
    }

    public void initContext(Context context) {
    }
}
