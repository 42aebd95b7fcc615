/* Stand-in for the Hyphenate chat SDK's EMGroupManager (com.hyphenate.chat): the app has no groups. */
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
