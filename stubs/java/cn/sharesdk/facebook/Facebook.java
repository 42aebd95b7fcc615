/* Stand-in for the ShareSDK (cn.sharesdk) Facebook platform; see cn.sharesdk.framework.Platform. */
package cn.sharesdk.facebook;

import cn.sharesdk.framework.Platform;

public class Facebook extends Platform {
    public static final String NAME = "Facebook";

    public Facebook() {
        super(NAME);
    }
}
