package rentebex.modules;

import android.os.SystemClock;

/**
 * Throttles banner loads: one load, then none until 120 s have passed.
 */
public class BannerRefresh {
    private static final long REFRESH_MILLIS = 120 * 1000;
    /**
     * -1 means never loaded. elapsedRealtime is never negative, so the first call always returns
     * true.
     */
    private long lastRefresh = -1;

    public Boolean isRefresh() {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime ignores changes to the wall clock. A load at 10 s allows the next one
        // from 130 s.
        if (lastRefresh >= 0 && now - lastRefresh < REFRESH_MILLIS) {
            return false;
        }
        lastRefresh = now;
        return true;
    }
}
