/*
 * Sends debug, warning and error messages to the Android log under one fixed tag.
 */
package rentebex.utils;

import android.util.Log;

public class ZLog {
    private static final String TAG = "KengSDK";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void warring(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
