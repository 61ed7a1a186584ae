package rentebex;

import android.app.Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric, its host: the launcher AuthenticationActivity is created as
 * Android would, with the game's server stand-in up, and the app's log is printed. Left out of
 * the ordinary test run; run it with -Dtest=LaunchApp.
 */
public class LaunchApp extends KengTestSupport {
    @Test
    public void start() throws Exception {
        launchGate();
        // On a fresh state the privacy dialog comes first; waiting for it lets the printed log
        // cover the whole launch.
        Dialog privacy = awaitDialog("【星河乐园】隐私协议");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        System.out.println("The launch gate shows: " + title(privacy));
    }
}
