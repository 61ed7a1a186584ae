/*
 * Stand-in for the Xiaomi ad mediation SDK's banner (see MMAdWorker): shows an orange placeholder
 * of the config's view size in the banner container.
 */
package com.xiaomi.ad.mediation.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdWorker;

public class MMAdBanner extends MMAdWorker {
    public interface BannerAdInteractionListener {
        void onError(MMAdError error);

        void onAdShow();

        void onAdDismissed();

        void onAdClicked();

        void onAdLoad();
    }

    private View placeholder;

    public MMAdBanner(Context context, String positionId) {
        super(context, positionId);
    }

    public void loadAndShow(MMAdConfig config, BannerAdInteractionListener listener) {
        MMAdError error = positionError();
        if (error != null) {
            listener.onError(error);
            return;
        }
        listener.onAdLoad();
        placeholder = showPlaceholder(config.getBannerContainer(), 0xFFFF9800, config.viewWidth, config.viewHeight);
        listener.onAdShow();
    }

    public void destroy() {
        if (placeholder != null) {
            ((ViewGroup) placeholder.getParent()).removeView(placeholder);
            placeholder = null;
        }
    }
}
