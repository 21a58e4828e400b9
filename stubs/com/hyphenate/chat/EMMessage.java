// Stand-in for the chat SDK's message: kept in memory, Parcelable so it travels in intents.
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.EMCallBack;

import java.util.HashMap;

public class EMMessage implements Parcelable {
    public enum Type {TXT, CMD}

    public enum ChatType {Chat, GroupChat}

    public enum Direct {SEND, RECEIVE}

    private Type type;
    private EMMessageBody body;
    private String from, to;
    private long msgTime;
    private Direct direct = Direct.SEND;
    private ChatType chatType = ChatType.Chat;
    private final HashMap<String, Object> attributes = new HashMap<>();
    EMCallBack statusCallback;

    public static EMMessage createSendMessage(Type type) {
        EMMessage m = new EMMessage();
        m.type = type;
        m.from = EMClient.getInstance().getCurrentUser();
        m.msgTime = System.currentTimeMillis();
        return m;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage m = createSendMessage(Type.TXT);
        m.body = new EMTextMessageBody(content);
        m.to = to;
        return m;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, boolean value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name, String defaultValue) {
        Object v = attributes.get(name);
        return v instanceof String ? (String) v : defaultValue;
    }

    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        Object v = attributes.get(name);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    /**
     * Only onSuccess is ever called here, by EMChatManager.sendMessage. The real SDK can also
     * report onError and onProgress.
     */
    public void setMessageStatusCallback(EMCallBack callBack) {
        statusCallback = callBack;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    /** Conversations keep messages by time and never look one up by id. */
    public void setMsgId(String msgId) {
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public Direct direct() {
        return direct;
    }

    public void setDirection(Direct direct) {
        this.direct = direct;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    /** No unread counts are shown. */
    public void setUnread(boolean unread) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the body's text value is written, so a body's other contents are lost when it
        // crosses an intent.
        dest.writeString(type.name());
        dest.writeString(body == null ? null : body.value);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeLong(msgTime);
        dest.writeString(direct.name());
        dest.writeString(chatType.name());
        dest.writeMap(attributes);
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            EMMessage m = new EMMessage();
            m.type = Type.valueOf(in.readString());
            String value = in.readString();
            // Any type other than CMD comes back with a text body.
            if (value != null) m.body = m.type == Type.CMD ? new EMCmdMessageBody(value) : new EMTextMessageBody(value);
            m.from = in.readString();
            m.to = in.readString();
            m.msgTime = in.readLong();
            m.direct = Direct.valueOf(in.readString());
            m.chatType = ChatType.valueOf(in.readString());
            in.readMap(m.attributes, EMMessage.class.getClassLoader());
            return m;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
