package rentebex.anti;

import java.text.ParseException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import rentebex.listeners.AuthenticationListener;
import rentebex.listeners.CommonCallListener;
import rentebex.listeners.PostListener;
import rentebex.utils.IDCardUtils;
import rentebex.utils.SharedObject;
import rentebex.utils.Utils;

/**
 * Anti-addiction state, kept in SharedPreferences: privacy agreement, real-name authentication and
 * age, and a minor's game time per day, all in the game server's time (China time).
 */
public class AddictionUtils {
    /** Told when authenticate(age, id, name) succeeds, so a waiting dialog goes on. */
    public static AuthenticationListener listener;

    private static final String AGREE = "isAgreeToPrivacyAgreement";
    private static final String AUTHENTICATED = "isAuthenticate";
    private static final String AGE = "authenticationAge";
    private static final String SERVER_OFFSET = "serverTimeOffset";
    private static final String GAME_DAY = "gameDay";
    private static final String GAME_TIME = "gameTime";
    /**
     * 90 * 60 * 1000 = 5,400,000 ms, i.e. 1.5 h; it fits in int before widening.
     */
    private static final long MAX_GAME_TIME = 90 * 60 * 1000;

    public static void authenticate(int age, String id, String name) {
        // Stored before the listener is told, so the listener already sees isAuthenticate() true.
        // The id and name are not stored.
        SharedObject.updateKey(AUTHENTICATED, 1);
        SharedObject.updateKey(AGE, age);
        if (listener != null) {
            listener.onAuthentication();
        }
    }

    /**
     * Authenticates with the age that the ID's birth date gives at serverTime.
     */
    public static void authenticate(String id, String name, long serverTime) {
        try {
            Calendar birthday = chinaCalendar(IDCardUtils.getBirthday(id).getTime());
            Calendar now = chinaCalendar(serverTime);
            // The year difference, less one when this year's birthday has not come yet.
            int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
            // Month and day compared as one number; MONTH is 0-based, so 15 March is 215 and 20
            // June is 520, and 215 < 520 means the birthday is still ahead.
            if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                    < birthday.get(Calendar.MONTH) * 100 + birthday.get(Calendar.DAY_OF_MONTH)) {
                age--;
            }
            authenticate(age, id, name);
        } catch (ParseException e) {
            // An unreal birth date, such as month 13, becomes an unchecked exception for the
            // caller.
            throw new IllegalArgumentException("身份证号码的出生日期有误：" + id, e);
        }
    }

    public static Boolean isAuthenticate() {
        return SharedObject.getKey(AUTHENTICATED, 0) == 1;
    }

    public static int getAuthenticationAge() {
        return (int) SharedObject.getKey(AGE, 0);
    }

    public static Boolean isAgreeToPrivacyAgreement() {
        return SharedObject.getKey(AGREE, 0) == 1;
    }

    public static void agreeToPrivacyAgreement() {
        SharedObject.updateKey(AGREE, 1);
    }

    /**
     * Takes the server's time; on a new day, or when reset is true, the day's game time starts
     * again from zero. A network failure goes to listener.onError.
     */
    public static void resetGameTime(final boolean reset, final CommonCallListener listener) {
        Utils.getServerTime(new PostListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    long serverTime = jsonObject.getLong("data");
                    // Offset from the device clock to the server's; if the server is 3000 ms
                    // ahead, it stores 3000, and serverTime() adds it back later without a network
                    // call.
                    SharedObject.updateKey(SERVER_OFFSET, serverTime - System.currentTimeMillis());
                    startDay(serverTime, reset);
                    listener.onSuccess();
                } catch (JSONException e) {
                    // A reply without a numeric "data" field is reported as code 500; a network
                    // failure is reported as 404.
                    listener.onError(500, e.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                listener.onError(404, msg);
            }
        });
    }

    /**
     * Adds play time to the day's game time; the game's screen adds the time it was in front.
     */
    public static void addGameTime(long millis) {
        // Starting the day first means a session that crosses midnight counts wholly toward the
        // new day.
        startDay(serverTime(), false);
        SharedObject.updateKey(GAME_TIME, SharedObject.getKey(GAME_TIME, 0) + millis);
    }

    /**
     * A minor's rules: no play from 22:00 to 08:00, and at most 1.5 h of game time a day.
     */
    public static Boolean cheakCanPlay() {
        long now = serverTime();
        int hour = chinaCalendar(now).get(Calendar.HOUR_OF_DAY);
        // Covers 22:00 to 07:59 China time. It is checked before the game time, so a minor is
        // refused at night even with no time played.
        if (hour >= 22 || hour < 8) {
            return false;
        }
        startDay(now, false);
        return SharedObject.getKey(GAME_TIME, 0) < MAX_GAME_TIME;
    }

    /**
     * On a new day of the server's time, or when reset is true, the day's game time starts from zero.
     */
    private static void startDay(long time, boolean reset) {
        // GAME_DAY defaults to 0, which no real day matches, so the first call always starts a
        // day.
        if (reset || SharedObject.getKey(GAME_DAY, 0) != day(time)) {
            SharedObject.updateKey(GAME_DAY, day(time));
            SharedObject.updateKey(GAME_TIME, 0);
        }
    }

    private static long serverTime() {
        // The offset stays 0 until resetGameTime first succeeds, so until then this is the device
        // clock.
        return System.currentTimeMillis() + SharedObject.getKey(SERVER_OFFSET, 0);
    }

    private static long day(long time) {
        Calendar calendar = chinaCalendar(time);
        // MONTH is 0-based, hence the +1. For example, 5 March gives year * 10000 + 305, so each
        // day maps to a distinct number.
        return calendar.get(Calendar.YEAR) * 10000L + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    private static Calendar chinaCalendar(long time) {
        // Asia/Shanghai, so hours and days follow the server's day whatever the device's zone.
        Calendar calendar = Calendar.getInstance(IDCardUtils.CHINA);
        calendar.setTimeInMillis(time);
        return calendar;
    }
}
