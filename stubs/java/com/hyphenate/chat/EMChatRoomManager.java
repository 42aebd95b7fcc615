/*
 * Stand-in for the Hyphenate chat SDK's EMChatRoomManager (com.hyphenate.chat): the rooms are
 * kept in this process; joining adds the logged-in user to a room, leaving takes them out.
 */
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

import java.util.HashMap;

public class EMChatRoomManager {
    // The SDK's error code for "not logged in"
    private static final int USER_NOT_LOGIN = 201;

    private EMClient mClient;
    private HashMap<String, EMChatRoom> mRooms = new HashMap<String, EMChatRoom>();

    EMChatRoomManager(EMClient client) {
        mClient = client;
    }

    /**
     * The callback runs before this returns; the SDK answers from its own thread.
     */
    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        String user = mClient.getCurrentUser();
        if (user == null) {
            callback.onError(USER_NOT_LOGIN, "User is not logged in");
            return;
        }
        EMChatRoom room = mRooms.get(roomId);
        if (room == null) {
            room = new EMChatRoom(roomId);
            mRooms.put(roomId, room);
        }
        room.members().add(user);
        callback.onSuccess(room);
    }

    public void leaveChatRoom(String roomId) {
        EMChatRoom room = mRooms.get(roomId);
        if (room != null) {
            room.members().remove(mClient.getCurrentUser());
        }
    }

    boolean isMember(String roomId, String user) {
        EMChatRoom room = mRooms.get(roomId);
        return room != null && room.members().contains(user);
    }

    /** On logout the user leaves every room. */
    void leaveAll(String user) {
        for (EMChatRoom room : mRooms.values()) {
            room.members().remove(user);
        }
    }
}
