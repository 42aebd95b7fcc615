package com.elrevex.live.bean.user;

/**
 * The third-party account a login listener is given to register; none of its fields is read.
 */
public class UserInfo {
}
