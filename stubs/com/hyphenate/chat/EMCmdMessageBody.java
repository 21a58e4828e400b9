// Stand-in for the chat SDK's command (pass-through) body.
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {
    public EMCmdMessageBody(String action) {
        super(action);
    }

    public String action() {
        return value;
    }
}
