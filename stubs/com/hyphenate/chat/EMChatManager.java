// Stand-in for the chat SDK's chat manager: conversations in memory, delivery within the process.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    /** Stores the message (command messages are not kept), reports to its status callback, and hands a command addressed to the current user to the listeners. */
    public void sendMessage(EMMessage message) {
        boolean cmd = message.getType() == EMMessage.Type.CMD;
        if (!cmd) saveMessage(message);
        if (message.statusCallback != null) message.statusCallback.onSuccess();
        if (cmd && message.getTo().equals(EMClient.getInstance().getCurrentUser())) {
            List<EMMessage> list = Collections.singletonList(message);
            for (EMMessageListener l : listeners) l.onCmdMessageReceived(list);
        }
    }

    public void saveMessage(EMMessage message) {
        boolean byPeer = message.getChatType() == EMMessage.ChatType.Chat && message.direct() == EMMessage.Direct.RECEIVE;
        getConversation(byPeer ? message.getFrom() : message.getTo()).insert(message);
    }

    public synchronized EMConversation getConversation(String id) {
        EMConversation c = conversations.get(id);
        if (c == null) conversations.put(id, c = new EMConversation());
        return c;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }
}
