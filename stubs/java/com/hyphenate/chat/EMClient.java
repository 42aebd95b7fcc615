/*
 * Stand-in for the Hyphenate chat SDK's EMClient (com.hyphenate.chat): chat without a server.
 * Any user name and password log in; rooms and their messages stay in this process.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Login succeeds at once for any name and calls the callback on the caller's thread, where the
 * Hyphenate SDK answers later, from its own thread, after reaching its server.
 */
public class EMClient {
    private static EMClient sInstance = new EMClient();

    private String mCurrentUser;
    private EMChatManager mChatManager = new EMChatManager(this);
    private EMGroupManager mGroupManager = new EMGroupManager();
    private EMChatRoomManager mChatRoomManager = new EMChatRoomManager(this);
    private List<EMConnectionListener> mConnectionListeners = new ArrayList<EMConnectionListener>();

    public static EMClient getInstance() {
        return sInstance;
    }

    public EMChatManager chatManager() {
        return mChatManager;
    }

    public EMGroupManager groupManager() {
        return mGroupManager;
    }

    public EMChatRoomManager chatroomManager() {
        return mChatRoomManager;
    }

    String getCurrentUser() {
        return mCurrentUser;
    }

    public void login(String userName, String password, EMCallBack callback) {
        mCurrentUser = userName;
        mChatManager.bindListeners(userName);
        for (EMConnectionListener listener : new ArrayList<EMConnectionListener>(mConnectionListeners)) {
            listener.onConnected();
        }
        callback.onSuccess();
    }

    public void logout(boolean unbindToken) {
        logout(unbindToken, null);
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        mChatRoomManager.leaveAll(mCurrentUser);
        mCurrentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void addConnectionListener(EMConnectionListener listener) {
        mConnectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        mConnectionListeners.remove(listener);
    }
}
