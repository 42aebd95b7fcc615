package com.ixdeto.sdk.player.Interface;

/**
 * Receives the player's events: the event code and its payload, as LecPlayer gets them from the
 * native side.
 */
public interface PlayerCallback {
    /**
     * The payload is untyped, so receivers must check event before casting obj.
     */
    void callback(int event, Object obj);
}
