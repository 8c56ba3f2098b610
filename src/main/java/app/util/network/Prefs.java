/*
 * Thin static wrapper over the single "bayieasy" SharedPreferences file, opened with the shared
 * mode on every call.
 */
package app.util.network;

import android.content.Context;

/**
 * String and boolean values in the app's "bayieasy" preferences.
 */
public class Prefs {
    /**
     * Static and public, so a change applies to every later call.
     */
    public static int mode = Context.MODE_PRIVATE;

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        context.getSharedPreferences("bayieasy", mode).edit().putString(key, value).apply();
    }

    /**
     * Returns null when the key was never stored.
     */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences("bayieasy", mode).getString(key, null);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences("bayieasy", mode).getBoolean(key, defValue);
    }
}
