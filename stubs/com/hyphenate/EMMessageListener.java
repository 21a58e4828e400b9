// Stand-in for the chat SDK's incoming-message listener.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onCmdMessageReceived(List<EMMessage> messages);
}
