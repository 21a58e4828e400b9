// Stand-in for EaseUI's controller: holds the app's user profile provider.
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUI {
    private static final EaseUI instance = new EaseUI();
    private volatile EaseUserProfileProvider userProvider;

    public static EaseUI getInstance() {
        return instance;
    }

    /** The in-process chat client needs no setting up. */
    public void init(Context context, EMOptions options) {
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        userProvider = provider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }
}
