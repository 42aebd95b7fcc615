/*
 * Stand-in for the Qiniu PLDroidPlayer SDK's AVOptions (com.pili.pldroid.player): the player's
 * named integer options. Of them, PLVideoTextureView reads only "start-on-prepared".
 */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {

    private Map<String, Integer> mOptions = new HashMap<String, Integer>();

    public void setInteger(String name, int value) {
        mOptions.put(name, value);
    }

    /**
     * The option's value, or defaultValue when it is not set.
     */
    public int getInteger(String name, int defaultValue) {
        Integer value = mOptions.get(name);
        return value != null ? value : defaultValue;
    }
}
