/*
 * Stand-in for LitePal's LitePalApplication (org.litepal): keeps the context DataSupport opens
 * its SQLite database with. No litepal.xml is read.
 */
package org.litepal;

import android.content.Context;

public class LitePalApplication {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context;
    }

    /**
     * Null before initialize; LitePal throws instead.
     */
    public static Context getContext() {
        return sContext;
    }
}
