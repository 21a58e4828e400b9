// Stand-in for the chat SDK's conversation: its messages in memory, by time.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMConversation {
    private final List<EMMessage> messages = new ArrayList<>();

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    synchronized void insert(EMMessage message) {
        messages.add(message);
        Collections.sort(messages, (a, b) -> Long.compare(a.getMsgTime(), b.getMsgTime()));
    }
}
