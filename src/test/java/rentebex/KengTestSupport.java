package rentebex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.function.BooleanSupplier;

import gameserver.TimeServer;
import rentebex.activitys.AuthenticationActivity;
import rentebex.baseframe.kengsdk.R;
import rentebex.utils.Utils;

/**
 * Runs each test in the app under Robolectric with the game's server stand-in up.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class KengTestSupport {
    protected TimeServer server;

    @Before
    public void startServer() throws Exception {
        server = new TimeServer(new URL(Utils.getMetaDataKey("KENGSDK_SERVER_URL")).getPort());
    }

    @After
    public void stopServer() {
        // A server is started for every test, so each must be stopped to free the port for the
        // next.
        server.stop();
    }

    protected static AuthenticationActivity launchGate() {
        return Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
    }

    /** Runs the main looper until done holds, for up to 10 s. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // Timed by the wall clock because the awaited work may come from other threads, such as
        // the server's replies.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle() runs only tasks already due; it does not move the looper's clock, so delayed
            // tasks stay pending.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Gives background threads time to post their results.
            Thread.sleep(10);
        }
    }

    /** Waits for a dialog with this title and returns it. */
    protected static Dialog awaitDialog(String title) throws InterruptedException {
        // Only the latest dialog counts; an earlier one with this title does not once another has
        // opened.
        await(() -> ShadowDialog.getLatestDialog() != null && title.equals(title(ShadowDialog.getLatestDialog())));
        return ShadowDialog.getLatestDialog();
    }

    protected static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.title)).getText().toString();
    }

    protected static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Runs the work the click posted before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until activity has started another, and returns that one's class name. */
    protected static String awaitStarted(Activity activity) throws InterruptedException {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent off the queue, unlike the peek above.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Sets a meta-data value of the manifest, as an app's own manifest would have it. */
    protected static void setMetaData(String key, String value) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }
}
