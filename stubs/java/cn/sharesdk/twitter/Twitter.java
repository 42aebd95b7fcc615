/* Stand-in for the ShareSDK (cn.sharesdk) Twitter platform; see cn.sharesdk.framework.Platform. */
package cn.sharesdk.twitter;

import cn.sharesdk.framework.Platform;

public class Twitter extends Platform {
    public static final String NAME = "Twitter";

    public Twitter() {
        super(NAME);
    }
}
