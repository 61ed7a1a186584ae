/*
 * Tests the real-name dialog reached from the launch gate, and the ID-card rules behind it.
 * openAuthentication accepts the privacy agreement before launching, so the gate goes straight to
 * 实名认证. submit fills the id and name fields and presses the submit button, and each outcome is
 * read from the title of the newest dialog. chinaTime builds instants in China's time zone. Those
 * instants both set the server clock's offset and are passed to AddictionUtils.authenticate, so
 * ages are computed as of server time.
 */
package rentebex.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.ParseException;
import java.time.Duration;
import java.util.Calendar;

import rentebex.KengTestSupport;
import rentebex.activitys.AuthenticationActivity;
import rentebex.activitys.GameStartActivity;
import rentebex.anti.AddictionUtils;
import rentebex.baseframe.kengsdk.R;
import rentebex.utils.IDCardUtils;

public class AuthenticationTest extends KengTestSupport {

    /**
     * An 18-character id whose check character is X and whose birth date is 1949-12-31.
     */
    private static final String VALID_ID = "11010519491231002X";

    private AuthenticationActivity gate;

    private Dialog openAuthentication() throws InterruptedException {
        AddictionUtils.agreeToPrivacyAgreement();
        gate = launchGate();
        return awaitDialog("实名认证");
    }

    private static void submit(Dialog dialog, String id, String name) {
        ((EditText) dialog.findViewById(R.id.authid_edit)).setText(id);
        ((EditText) dialog.findViewById(R.id.authname_edit)).setText(name);
        // In this dialog, R.id.close is the submit button.
        click(dialog, R.id.close);
    }

    private static long chinaTime(int year, int month, int day, int hour, int minute) {
        Calendar time = Calendar.getInstance(IDCardUtils.CHINA);
        // clear() drops the current seconds and milliseconds, so the instant is exact to the
        // minute. month is taken 1-based and turned 0-based for Calendar.
        time.clear();
        time.set(year, month - 1, day, hour, minute);
        return time.getTimeInMillis();
    }

    @Test
    public void submitWithTheAgreementUncheckedShowsReminderAndStays() throws Exception {
        Dialog dialog = openAuthentication();
        ((CheckBox) dialog.findViewById(R.id.cheakbox)).setChecked(false);
        submit(dialog, VALID_ID, "张三");
        assertEquals("温馨提示", title(ShadowDialog.getLatestDialog()));
        assertTrue(dialog.isShowing());
        assertFalse(AddictionUtils.isAuthenticate());
    }

    @Test
    public void validIdAuthenticatesWithTheAgeAtServerTimeAndGoesToTheGame() throws Exception {
        // The server time is 2026-06-01 12:00 in China. Someone born 1949-12-31 is 76 then,
        // because that year's birthday is still to come.
        server.clockOffset = chinaTime(2026, 6, 1, 12, 0) - System.currentTimeMillis();
        Dialog dialog = openAuthentication();
        submit(dialog, VALID_ID, "张三");
        // A verifying dialog, 身份认证, shows first. After 2.5 s of looper time the gate goes on to
        // the game.
        assertEquals("身份认证", title(ShadowDialog.getLatestDialog()));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(GameStartActivity.class.getName(), awaitStarted(gate));
        assertFalse(dialog.isShowing());
        assertTrue(AddictionUtils.isAuthenticate());
        assertEquals(76, AddictionUtils.getAuthenticationAge());
    }

    @Test
    public void serverTimeFailureShowsANetworkErrorAndStays() throws Exception {
        Dialog dialog = openAuthentication();
        // The server is stopped only after the dialog opens, so only the time request made at
        // submit fails. The verifying dialog then closes and a failure dialog appears while the
        // form stays open.
        server.stop();
        submit(dialog, VALID_ID, "张三");
        Dialog verifying = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        awaitDialog("身份验证失败");
        assertFalse(verifying.isShowing());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void wrongCheckCharacterOrImpossibleDateFails() throws Exception {
        Dialog dialog = openAuthentication();
        // This is VALID_ID with 1 as its last character, which fails the check character. The
        // second id has 30 February, a date that cannot exist.
        submit(dialog, "110105194912310021", "张三");
        Dialog failure = ShadowDialog.getLatestDialog();
        assertEquals("身份验证失败", title(failure));

        submit(dialog, "110105194902300020", "张三");
        // Each failure opens a new dialog, so the second failure is a different dialog object from
        // the first.
        assertNotSame(failure, ShadowDialog.getLatestDialog());
        assertEquals("身份验证失败", title(ShadowDialog.getLatestDialog()));
        assertFalse(AddictionUtils.isAuthenticate());
    }

    @Test
    public void guestGoesToTheGame() throws Exception {
        Dialog dialog = openAuthentication();
        // Here R.id.cannel is the guest button: it goes to the game without authenticating.
        click(dialog, R.id.cannel);
        assertEquals(GameStartActivity.class.getName(), awaitStarted(gate));
        assertFalse(AddictionUtils.isAuthenticate());
    }

    @Test
    public void notAllowedGuestLeavesNoGuestButton() throws Exception {
        // Setting NOT_ALLOWED_GUEST in the meta-data hides the guest button.
        setMetaData("NOT_ALLOWED_GUEST", "use");
        Dialog dialog = openAuthentication();
        assertEquals(View.GONE, dialog.findViewById(R.id.cannel).getVisibility());
    }

    @Test
    public void idCardValidateChecksTheCheckCharacterDateAndName() throws Exception {
        // IDCardValidate returns false for a wrong check character, a birth date in 2099, a
        // 17-character id, a non-Chinese name or an empty name. For 30 February it throws
        // ParseException instead of returning false.
        assertTrue(IDCardUtils.IDCardValidate(VALID_ID, "张三"));
        assertFalse(IDCardUtils.IDCardValidate("110105194912310021", "张三"));
        assertFalse(IDCardUtils.IDCardValidate("110105209901011234", "张三"));
        assertFalse(IDCardUtils.IDCardValidate("11010519491231002", "张三"));
        assertFalse(IDCardUtils.IDCardValidate(VALID_ID, "Zhang"));
        assertFalse(IDCardUtils.IDCardValidate(VALID_ID, ""));
        try {
            IDCardUtils.IDCardValidate("110105194902300020", "张三");
            throw new AssertionError("no ParseException");
        } catch (ParseException expected) {
        }
    }

    @Test
    public void ageTurns18OnTheBirthdayInServerTime() {
        // Born 2008-06-01: at 23:59 on 2026-05-31 China time the age is 17, and at midnight on
        // 2026-06-01 it is 18, so ages are counted in China's time zone.
        AddictionUtils.authenticate("110105200806011235", "张三", chinaTime(2026, 5, 31, 23, 59));
        assertEquals(17, AddictionUtils.getAuthenticationAge());
        AddictionUtils.authenticate("110105200806011235", "张三", chinaTime(2026, 6, 1, 0, 0));
        assertEquals(18, AddictionUtils.getAuthenticationAge());
    }
}
