// Stand-in for the chat SDK's chat manager: each user's conversations in memory, delivery within the process.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    // user -> that user's conversations, by the other party (one-to-one) or the group id
    private final Map<String, Map<String, EMConversation>> views = new HashMap<>();
    // recipient -> command messages not yet handed to the listeners
    private final Map<String, List<EMMessage>> undelivered = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Stores the message in the sender's and the recipients' conversations (command messages are
     * not kept), reports to its status callback, and hands a command to the listeners once its
     * recipient is the logged-in user.
     */
    public void sendMessage(EMMessage message) {
        if (message.getType() == EMMessage.Type.CMD) {
            synchronized (this) {
                undelivered.computeIfAbsent(message.getTo(), k -> new ArrayList<>()).add(message);
            }
        } else {
            Set<String> owners = new LinkedHashSet<>();
            owners.add(message.getFrom());
            if (message.getChatType() == EMMessage.ChatType.Chat) {
                owners.add(message.getTo());
            } else {
                EMGroup group = EMClient.getInstance().groupManager().getGroup(message.getTo());
                if (group != null) owners.addAll(group.getMembers());
            }
            for (String owner : owners) store(owner, message);
        }
        if (message.statusCallback != null) message.statusCallback.onSuccess();
        deliver(EMClient.getInstance().getCurrentUser());
    }

    /** Stores the message in the logged-in user's conversations alone. */
    public void saveMessage(EMMessage message) {
        store(EMClient.getInstance().getCurrentUser(), message);
    }

    private void store(String owner, EMMessage message) {
        boolean toPeer = message.getChatType() == EMMessage.ChatType.GroupChat || !message.getTo().equals(owner);
        conversation(owner, toPeer ? message.getTo() : message.getFrom()).insert(message);
    }

    /** Hands the user's kept command messages to the listeners. */
    void deliver(String user) {
        List<EMMessage> kept;
        synchronized (this) {
            kept = undelivered.remove(user);
        }
        if (kept == null) return;
        for (EMMessageListener l : listeners) l.onCmdMessageReceived(kept);
    }

    private synchronized EMConversation conversation(String owner, String id) {
        return views.computeIfAbsent(owner, k -> new LinkedHashMap<>()).computeIfAbsent(id, k -> new EMConversation());
    }

    public EMConversation getConversation(String id) {
        return conversation(EMClient.getInstance().getCurrentUser(), id);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(views.getOrDefault(EMClient.getInstance().getCurrentUser(), new LinkedHashMap<>()));
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }
}
