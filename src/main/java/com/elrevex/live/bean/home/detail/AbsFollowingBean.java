/*
 * Base for list items tagged DATA or AD. Subclasses report their kind through returnType.
 */
package com.elrevex.live.bean.home.detail;

public abstract class AbsFollowingBean {
    public static final int DATA = 1;
    public static final int AD = 2;
    private int type;

    protected int getType() {
        return type;
    }

    abstract int returnType();

}
