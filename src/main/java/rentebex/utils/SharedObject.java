/*
 * Stores long values under string keys in the private "kengsdk" preferences, opened through Utils'
 * context on each call, so Utils.init must have run first.
 */
package rentebex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored values, kept in SharedPreferences.
 */
public class SharedObject {
    private static SharedPreferences preferences() {
        return Utils.getContext().getSharedPreferences("kengsdk", Context.MODE_PRIVATE);
    }

    public static void updateKey(String key, long value) {
        // apply writes to disk in the background, but a getKey right after already sees the new
        // value.
        preferences().edit().putLong(key, value).apply();
    }

    public static long getKey(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }
}
