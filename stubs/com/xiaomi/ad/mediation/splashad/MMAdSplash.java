/*
 * Stand-in for the Xiaomi ad mediation SDK's splash (see MMAdWorker): shows a blue placeholder over
 * the whole splash container, and after SHOW_MILLIS takes it away and reports it dismissed.
 */
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdWorker;

public class MMAdSplash extends MMAdWorker {
    public interface SplashAdInteractionListener {
        void onError(MMAdError error);

        void onAdShow();

        void onAdDismissed();

        void onAdClicked();

        void onAdSkip();
    }

    public static final long SHOW_MILLIS = 3000;

    public MMAdSplash(Context context, String positionId) {
        super(context, positionId);
    }

    /**
     * Never reports a click or skip, since it shows only a placeholder; the real SDK fetches an ad
     * and reports player taps.
     */
    public void load(MMAdConfig config, final SplashAdInteractionListener listener) {
        MMAdError error = positionError();
        if (error != null) {
            listener.onError(error);
            return;
        }
        final ViewGroup container = config.getSplashContainer();
        final View placeholder = showPlaceholder(container, 0xFF1E88E5,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeView(placeholder);
                listener.onAdDismissed();
            }
        }, SHOW_MILLIS);
    }
}
