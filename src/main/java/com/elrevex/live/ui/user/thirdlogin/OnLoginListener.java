package com.elrevex.live.ui.user.thirdlogin;

import java.util.HashMap;

/**
 * Told when a social platform has signed the user in. Returning true goes on to log in to the
 * back end with that account; false stops there.
 */
public interface OnLoginListener {

    boolean onLogin(String platform, HashMap<String, Object> res);
}
