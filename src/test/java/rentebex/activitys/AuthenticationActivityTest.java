/*
 * Walks the launch gate, AuthenticationActivity, through its paths on a Robolectric device with
 * the time server running. A first launch shows the privacy agreement, then requests phone-state
 * and storage permissions, then opens the real-name dialog. An already authenticated adult goes
 * straight to GameStartActivity. Dialogs are found by title with awaitDialog, which keeps spinning
 * the main looper because the gate waits on the server. The last test sets the server's clock to
 * chosen times of day in China, so the curfew and daily play-time rules in AddictionUtils are
 * checked against server time rather than the device's.
 */
package rentebex.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;

import rentebex.KengTestSupport;
import rentebex.anti.AddictionUtils;
import rentebex.baseframe.kengsdk.R;
import rentebex.listeners.CommonCallListener;
import rentebex.utils.IDCardUtils;

public class AuthenticationActivityTest extends KengTestSupport {

    private static final String PRIVACY = "【星河乐园】隐私协议";

    @Test
    public void firstLaunchAcceptRequestsPermissionsThenAuthentication() throws Exception {
        AuthenticationActivity gate = launchGate();
        Dialog privacy = awaitDialog(PRIVACY);
        click(privacy, R.id.close);
        assertFalse(privacy.isShowing());
        assertTrue(AddictionUtils.isAgreeToPrivacyAgreement());

        // Accepting requests READ_PHONE_STATE first, under code 101. A denial still moves on to a
        // storage request under code 100, and granting that one leads to the real-name dialog.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(gate).getLastRequestedPermission().requestedPermissions[0]);
        gate.onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(100, shadowOf(gate).getLastRequestedPermission().requestCode);
        gate.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        awaitDialog("实名认证");
        // The ads plug-in starts once the player has accepted.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(item -> item.msg.equals("小米广告SDK初始化成功！")));
    }

    @Test
    public void declineShowsReminderAndKeepsThePrivacyDialog() throws Exception {
        launchGate();
        Dialog privacy = awaitDialog(PRIVACY);
        // R.id.cannel is the decline button. Declining shows a reminder on top of the dialog and
        // leaves the agreement unaccepted.
        click(privacy, R.id.cannel);
        awaitDialog("温馨提示");
        assertTrue(privacy.isShowing());
        assertFalse(AddictionUtils.isAgreeToPrivacyAgreement());
    }

    @Test
    public void launchAfterAgreementOpensAuthentication() throws Exception {
        AddictionUtils.agreeToPrivacyAgreement();
        launchGate();
        awaitDialog("实名认证");
    }

    @Test
    public void authenticatedAdultGoesToTheGame() throws Exception {
        // An age of 30 with no id or name is enough for the gate to skip every dialog and finish
        // itself.
        AddictionUtils.authenticate(30, null, null);
        AuthenticationActivity gate = launchGate();
        assertEquals(GameStartActivity.class.getName(), awaitStarted(gate));
        assertTrue(gate.isFinishing());
    }

    @Test
    public void serverDownShowsNetworkAlertAndOkRetries() throws Exception {
        // With the server stopped, the gate shows a network alert. Starting a new server before
        // pressing OK lets the retry reach it and go on to the privacy dialog; stopServer then
        // stops this new server.
        server.stop();
        launchGate();
        Dialog alert = awaitDialog("网络异常");
        startServer();
        click(alert, R.id.close);
        awaitDialog(PRIVACY);
    }

    @Test
    public void minorMayPlayOnlyOutsideCurfewAndWithinTheDailyTime() throws Exception {
        // Each curfew bound is checked on both sides: 21:59:59 and 08:00:00 are allowed, while
        // 22:00:00 and 07:59:59 are not.
        assertEquals(true, canPlayAt(21, 59, 59));
        assertEquals(false, canPlayAt(22, 0, 0));
        assertEquals(false, canPlayAt(7, 59, 59));
        assertEquals(true, canPlayAt(8, 0, 0));

        // The daily time counts from the last canPlayAt sync at 08:00. After 89 minutes play is
        // still allowed; one minute more, 90 in all, is not.
        AddictionUtils.addGameTime(89 * 60 * 1000);
        assertEquals(true, AddictionUtils.cheakCanPlay());
        AddictionUtils.addGameTime(60 * 1000);
        assertEquals(false, AddictionUtils.cheakCanPlay());
    }

    /** Sets the server's clock to today's time of day in China, takes it, and asks the rules. */
    private Boolean canPlayAt(int hour, int minute, int second) throws Exception {
        Calendar at = Calendar.getInstance(IDCardUtils.CHINA);
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, second);
        at.set(Calendar.MILLISECOND, 0);
        // The offset is the distance from now to the wanted moment. For example, asking for 22:00
        // at 21:30 gives +1,800,000 ms, which the server adds to the time it reports.
        server.clockOffset = at.getTimeInMillis() - System.currentTimeMillis();
        // A one-element array lets the anonymous listener set a flag that the lambda below reads.
        final boolean[] synced = {false};
        // Only onSuccess ends the wait, so a failed server-time fetch shows up as await's timeout
        // after 10 s.
        AddictionUtils.resetGameTime(false, new CommonCallListener() {
            @Override
            public void onSuccess() {
                synced[0] = true;
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        await(() -> synced[0]);
        return AddictionUtils.cheakCanPlay();
    }
}
