/*
 * Checks the Xiaomi pay and login module through the SDK's public entry points. Each test starts
 * the AuthenticationActivity gate, takes the ExtendPay from KengSDK's pay handler, and records the
 * pay listener's callbacks as strings in events. MiCommplatform.setNextPayResult(0) makes the next
 * pay report success; without it, pays in these tests are reported unpaid. Login runs two seconds
 * after init, so the tests either move the looper's clock forward or pay before that point to
 * reach each path.
 */
package lib.core.libpaymi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.Process;
import android.widget.Button;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rentebex.KengTestSupport;
import rentebex.activitys.AuthenticationActivity;
import rentebex.activitys.GameStartActivity;
import rentebex.anti.AddictionUtils;
import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;
import rentebex.core.KengSDKEvents;
import rentebex.listeners.PayListener;
import rentebex.modules.ExtendPay;

public class MiPayTest extends KengTestSupport {

    private final List<String> events = new ArrayList<>();
    private AuthenticationActivity gate;

    @Before
    public void setPayListener() {
        // Registered before each test, so events only sees calls made during that test.
        KengSDKEvents.setPayListener(new PayListener() {
            @Override
            public void onPostPay(Boolean isSuc, int payId) {
                events.add("pay " + isSuc + " " + payId);
            }

            @Override
            public void onPostError(int code, String msg) {
                events.add("error " + code);
            }
        });
    }

    /**
     * Launches the gate and keeps it in gate for the tests that inspect it, then returns the pay
     * module held by the KengSDK singleton.
     */
    private ExtendPay startPay() {
        gate = launchGate();
        return KengSDK.getInstance().payHandler.extendPay;
    }

    @Test
    public void appStartRunsSDKInitWithTheAppIdWithoutItsA() {
        // The app start alone has run init here, since the gate is never launched.
        assertEquals("2882303761520000001", MiCommplatform.getAppInfo().getAppId());
    }

    @Test
    public void logsInTwoSecondsAfterInit() {
        // Login is not immediate: authentication only turns true after two seconds of looper time,
        // and it comes with an age of 18.
        startPay();
        assertFalse(AddictionUtils.isAuthenticate());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(AddictionUtils.isAuthenticate());
        assertEquals(18, AddictionUtils.getAuthenticationAge());
    }

    @Test
    public void payBeforeLoginLogsInThenPaysOnceAndUnpaidIsReported() {
        // Paying before the delayed login logs in at once. The unpaid result is reported as "pay
        // false" with the id, followed by error 404.
        startPay().pay(1);
        assertTrue(AddictionUtils.isAuthenticate());
        assertEquals(Arrays.asList("pay false 1", "error 404"), events);

        // A later login must not trigger the pay again, so the event count stays at two.
        KengSDK.getInstance().login();
        assertEquals(2, events.size());
    }

    @Test
    public void paidPayIsReported() {
        ExtendPay pay = startPay();
        MiCommplatform.getInstance().setNextPayResult(0);
        pay.pay(2);
        assertEquals(Arrays.asList("pay true 2"), events);
    }

    @Test
    public void unknownPayIdIsReportedUnpaid() {
        // An id that matches no product still gets through to the pay, and is reported as unpaid
        // followed by 404.
        startPay().pay(99);
        assertEquals(Arrays.asList("pay false 99", "error 404"), events);
    }

    @Test
    public void exitClosesTheApp() {
        // onExit finishes the gate and kills the process. ShadowProcess records the kill instead
        // of ending the test JVM.
        startPay().onExit();
        assertTrue(gate.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void thirdPartyLoginInTheAuthenticationDialogGoesOnToTheGame() throws Exception {
        // With third-party login set in the meta-data and the agreement already accepted, the
        // real-name dialog's close button reads 账号登录. Pressing it closes the dialog, goes on to
        // the game and counts as authenticated.
        setMetaData("USE_THIRD_PARTY_LOGIN", "use");
        AddictionUtils.agreeToPrivacyAgreement();
        startPay();
        Dialog dialog = awaitDialog("实名认证");
        assertEquals("账号登录", ((Button) dialog.findViewById(R.id.close)).getText().toString());
        click(dialog, R.id.close);
        assertFalse(dialog.isShowing());
        assertEquals(GameStartActivity.class.getName(), awaitStarted(gate));
        assertTrue(AddictionUtils.isAuthenticate());
    }
}
