/*
 * Stand-in for the Hyphenate chat SDK's EMMessage (com.hyphenate.chat): a text message with its
 * sender, its receiver (a chat room id here) and its attributes.
 */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;

public class EMMessage {
    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Type {
        TXT
    }

    private Type mType;
    private ChatType mChatType = ChatType.Chat;
    private String mFrom;
    private String mTo;
    private EMMessageBody mBody;
    private HashMap<String, Object> mAttributes = new HashMap<String, Object>();

    /** A text message from the logged-in user to a user or room. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = new EMMessage();
        message.mType = Type.TXT;
        message.mFrom = EMClient.getInstance().getCurrentUser();
        message.mTo = to;
        message.mBody = new EMTextMessageBody(content);
        return message;
    }

    public void setAttribute(String key, String value) {
        mAttributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        mAttributes.put(key, value);
    }

    /** Attributes set as numbers are given as text. */
    public String getStringAttribute(String key) throws HyphenateException {
        if (!mAttributes.containsKey(key)) {
            throw new HyphenateException("attribute " + key + " not found");
        }
        Object value = mAttributes.get(key);
        return value == null ? null : value.toString();
    }

    public int getIntAttribute(String key) throws HyphenateException {
        Object value = mAttributes.get(key);
        if (!(value instanceof Integer)) {
            throw new HyphenateException("attribute " + key + " not found");
        }
        return (Integer) value;
    }

    public void setChatType(ChatType chatType) {
        mChatType = chatType;
    }

    public ChatType getChatType() {
        return mChatType;
    }

    public Type getType() {
        return mType;
    }

    public String getFrom() {
        return mFrom;
    }

    /** The sender; another user of the room, when a test speaks for one. */
    public void setFrom(String from) {
        mFrom = from;
    }

    public String getTo() {
        return mTo;
    }

    public EMMessageBody getBody() {
        return mBody;
    }
}
