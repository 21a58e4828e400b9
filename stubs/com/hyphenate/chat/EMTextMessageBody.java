// Stand-in for the chat SDK's text body.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    EMTextMessageBody(String message) {
        super(message);
    }

    public String getMessage() {
        return value;
    }
}
