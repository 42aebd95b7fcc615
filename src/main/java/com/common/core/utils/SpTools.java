package com.common.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The app's values in shared preferences: the login flag, the user's JSON, one-time tips,
 * and the local image of each star marker.
 */
public class SpTools {

    /**
     * This is the same file as SharePrefsUtil, so keys are shared between both classes.
     */
    private static final String SP_NAME = "elrevex_prefs";
    // Key of the local image path of a star marker, followed by the marker number
    private static final String STAR_MARKER_KEY = "star_marker_";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Saves a Boolean as a boolean, anything else as its text.
     */
    public static void saveValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        // Read a key with the same type it was saved with. SharedPreferences throws
        // ClassCastException on a type mismatch, for example getBoolean on a stored String.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // A null value is stored as the text "null", and a number as its text, for example 5
            // as "5".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * Reads a value of the default's type: a Boolean default reads a boolean, else text.
     */
    public static Object getValue(Context context, String key, Object defValue) {
        if (defValue instanceof Boolean) {
            return getSp(context).getBoolean(key, (Boolean) defValue);
        }
        // Non-Boolean values always come back as String. A default of 5 reads as "5".
        return getSp(context).getString(key, defValue == null ? null : String.valueOf(defValue));
    }

    public static void saveString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void removeData(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }

    /**
     * Local image path of the star marker, "" when none is stored.
     */
    public static String getStarMarkerPath(Context context, int starMarker) {
        // The key is the prefix plus the number, for example marker 3 gives "star_marker_3".
        return getString(context, STAR_MARKER_KEY + starMarker, "");
    }

    /**
     * Shows the star marker's image: in an ImageView as its image, on a TextView after the text.
     * Without a stored image for the marker, defResId shows (0: none).
     */
    public static void setStarMarkerImageIcon(Context context, View view, int starMarker, int defResId) {
        Drawable drawable = null;
        String path = getStarMarkerPath(context, starMarker);
        // decodeFile returns null for a missing or undecodable file, which falls back to defResId.
        // The image is decoded at full size.
        Bitmap bitmap = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        } else if (defResId != 0) {
            drawable = context.getResources().getDrawable(defResId);
        }
        // Other view types are left unchanged. A null drawable clears the image or the right-hand
        // icon.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else if (view instanceof TextView) {
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }
}
