/*
 * Stand-in for the Hyphenate chat SDK's EMChatManager (com.hyphenate.chat): a message sent to a
 * room goes, in this process, to the message listeners of the room's other users.
 * A listener belongs to the user who next logs in after it is added (the app adds its listener,
 * then logs in); until then it belongs to nobody and hears every room.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private EMClient mClient;
    // Each listener and the user it listens for (null: not yet bound)
    private LinkedHashMap<EMMessageListener, String> mListeners = new LinkedHashMap<EMMessageListener, String>();

    EMChatManager(EMClient client) {
        mClient = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        mListeners.put(listener, null);
    }

    public void removeMessageListener(EMMessageListener listener) {
        mListeners.remove(listener);
    }

    /** Binds the listeners that belong to nobody yet to the user who just logged in. */
    void bindListeners(String user) {
        for (Map.Entry<EMMessageListener, String> entry : mListeners.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue(user);
            }
        }
    }

    /** Delivers the message to the listeners of the room's users other than its sender. */
    public void sendMessage(EMMessage message) {
        List<EMMessageListener> receivers = new ArrayList<EMMessageListener>();
        for (Map.Entry<EMMessageListener, String> entry : mListeners.entrySet()) {
            String user = entry.getValue();
            if (user == null || (!user.equals(message.getFrom())
                    && mClient.chatroomManager().isMember(message.getTo(), user))) {
                receivers.add(entry.getKey());
            }
        }
        List<EMMessage> messages = new ArrayList<EMMessage>();
        messages.add(message);
        for (EMMessageListener listener : receivers) {
            listener.onMessageReceived(messages);
        }
    }

    /** Nothing to load: messages are not kept. */
    public void loadAllConversations() {
    }
}
