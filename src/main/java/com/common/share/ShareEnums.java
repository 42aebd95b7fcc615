/*
 * Gives each supported share platform a fixed number, from Wechat 0 to Twitter 6.
 */
package com.common.share;

public enum ShareEnums {
    Wechat(0),
    WechatMoments(1),
    QQ(2),
    QZone(3),
    Facebook(4),
    SinaWeibo(5),
    Twitter(6);

    public int type;

    ShareEnums(int type) {
        this.type = type;
    }
}
