/* Stand-in for the Hyphenate chat SDK's EMChatRoom (com.hyphenate.chat): a room and the users in it. */
package com.hyphenate.chat;

import java.util.HashSet;

public class EMChatRoom {
    private String mId;
    private HashSet<String> mMembers = new HashSet<String>();

    EMChatRoom(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }

    HashSet<String> members() {
        return mMembers;
    }
}
