/*
 * Keeps one static Context, set by init from the application and again by each activity that calls
 * it, and builds the SDK's helpers on it: manifest meta-data lookups, app info, starting and
 * ending activities, reading streams as text, and fetching the server time. Every helper needs
 * init to have run first, and close needs that context to be an activity. getServerTime reads the
 * server's address from meta-data, fetches on a new thread and hands the parsed reply or the error
 * back on the main thread.
 */
package rentebex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rentebex.listeners.PostListener;

/**
 * The SDK's context (the activity in front, or the application before one starts) and its helpers.
 */
public class Utils {
    /**
     * The last context passed to init; each later call replaces it.
     */
    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * @return the manifest's meta-data value under key, as a string, or null
     */
    public static String getMetaDataKey(String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing meta-data bundle or key gives null; non-string values go through
            // String.valueOf, so an integer 5 comes back as "5".
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package is treated like a missing key.
            return null;
        }
    }

    public static String getMetaDataKey(String key, String defaultValue) {
        String value = getMetaDataKey(key);
        // Falls back only on null, so any value present in the manifest is kept.
        return value == null ? defaultValue : value;
    }

    public static String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static Boolean getIsLandScape() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Ends the app: finishes its activities and its process.
     */
    public static void close() {
        ((Activity) context).finishAffinity();
        // Kills this process right after finishing the activities, so the app ends at once.
        Process.killProcess(Process.myPid());
    }

    public static void runActivity(String className) {
        // Starts the named class in this app's own package from whatever context init last set.
        context.startActivity(new Intent().setClassName(context, className));
    }

    public static Boolean isDestroy(Activity activity) {
        // Null, finishing or already destroyed all count as destroyed, so callers can check before
        // touching the activity's UI.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Loops until read reports end of stream, taking at most 4096 bytes per read.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        // Decodes the whole buffer at once, so a multi-byte character split across two reads still
        // comes out whole.
        return out.toString("UTF-8");
    }

    /**
     * Asks the game's server (meta-data KENGSDK_SERVER_URL) for its time, answered as
     * {"data": ms}; runs off the main thread and answers on it.
     */
    public static void getServerTime(final PostListener listener) {
        // Read on the calling thread, before the worker starts.
        final String url = getMetaDataKey("KENGSDK_SERVER_URL");
        // A handler on the main looper, so both callbacks run on the main thread whatever thread
        // called this.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Connecting and reading each give up after 5 s, which ends in onError.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    final JSONObject json;
                    try (InputStream in = connection.getInputStream()) {
                        // The body must be a JSON object; a parse failure lands in the catch below
                        // just like a network error.
                        json = new JSONObject(readText(in));
                    } finally {
                        // Disconnects whether reading succeeded or threw.
                        connection.disconnect();
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(json);
                        }
                    });
                } catch (final Exception e) {
                    // Any exception, whether network, an HTTP error status from getInputStream, or
                    // bad JSON, is logged and then reported.
                    ZLog.error("获取服务器时间失败：" + e);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // String.valueOf turns a null exception message into the text "null"
                            // instead of passing null on.
                            listener.onError(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }
}
