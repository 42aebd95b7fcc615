/* Stand-in for the Hyphenate chat SDK's EMConnectionListener (com.hyphenate). */
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
