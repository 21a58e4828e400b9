// Stand-in for the chat SDK's client: in-process login state, chat and group managers.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.UUID;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final ChatConfig chatConfig = new ChatConfig();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    /**
     * Any non-empty user name and password log in here, with no server check as the real SDK
     * makes, and the access token is a random UUID instead of one issued by a server.
     */
    public void login(String userName, String password, EMCallBack callBack) {
        new Thread(() -> {
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                callBack.onError(EMError.USER_AUTHENTICATION_FAILED, "user name or password is empty");
                return;
            }
            chatConfig.accessToken = UUID.randomUUID().toString();
            currentUser = userName;
            chatManager.deliver(userName);
            callBack.onSuccess();
        }).start();
    }

    public void logout(boolean unbindToken) {
        currentUser = null;
        chatConfig.accessToken = null;
    }

    public void logout(boolean unbindToken, EMCallBack callBack) {
        logout(unbindToken);
        callBack.onSuccess();
    }

    /**
     * This reports only whether someone is logged in, from login until logout, not the state of a
     * network connection.
     */
    public boolean isConnected() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /** The in-process client never loses its connection, so it has nothing to report. */
    public void addConnectionListener(EMConnectionListener listener) {
    }

    public ChatConfig getChatConfig() {
        return chatConfig;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public static class ChatConfig {
        private volatile String accessToken;

        public String getAccessToken() {
            return accessToken;
        }
    }
}
