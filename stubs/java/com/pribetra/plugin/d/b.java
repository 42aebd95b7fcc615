/*
 * Stand-in for the Pribetra billing plug-in's identifier sources b (com.pribetra.plugin.d), which
 * DeviceIdentifier tries in order: z() lists them, d(ctx) reads one.
 */
package com.pribetra.plugin.d;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public enum b {
    ANDROID_ID {
        @Override
        public String d(Context ctx) throws com.pribetra.plugin.exception.b {
            String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                throw new com.pribetra.plugin.exception.b();
            }
            return id;
        }
    };

    public abstract String d(Context ctx) throws com.pribetra.plugin.exception.b;

    public static b[] z() {
        return values();
    }
}
