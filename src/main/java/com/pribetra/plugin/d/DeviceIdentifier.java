/*
 * Caches one device identifier in a volatile field under double-checked locking, and checks
 * whether the app holds a permission.
 */
package com.pribetra.plugin.d;

import android.content.Context;

public class DeviceIdentifier {

    private static volatile String cachedId;

    public static String getIdentifier(Context ctx, boolean setting) throws com.pribetra.plugin.exception.b {
        String id = cachedId;
        if (id == null) {
            synchronized (DeviceIdentifier.class) {
                id = cachedId;
                if (id == null) {
                    // Elements of b.z() are tried in order: one that throws is skipped, a null
                    // result moves on, and the first non-null value ends the loop. If none yields
                    // a value, exception.b is thrown and the cache stays null, so the next call
                    // tries again.
                    for (b t : b.z()) {
                        try {
                            id = t.d(ctx);
                            cachedId = id;
                        } catch (com.pribetra.plugin.exception.b e) {
                            continue;
                        }
                        if (id != null) {
                            break;
                        }
                    }
                    if (id == null) throw new com.pribetra.plugin.exception.b();
                }
            }
        }
        return id;
    }

    static void enforcePermission(Context ctx, String permission) {
        // 0 is PackageManager.PERMISSION_GRANTED; any other result means the permission is denied.
        if (ctx.getPackageManager().checkPermission(permission, ctx.getPackageName()) != 0) {
            throw new SecurityException("Permission " + permission + " is required");
        }
    }
}
