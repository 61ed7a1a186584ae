/*
 * Stand-in for the Xiaomi ad mediation SDK, an ad service which can't be had here: a plain
 * replacement that lets the ad plug-in run. What its ad workers share: a load answers on the
 * spot, with an error for an empty slot id and else the ad; banner and splash show a plain solid
 * placeholder view in the container they are given.
 */
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class MMAdWorker {
    public static final int ERROR_NO_POSITION = -300;

    protected final Context context;
    protected final String positionId;

    public MMAdWorker(Context context, String positionId) {
        this.context = context;
        this.positionId = positionId;
    }

    public void onCreate() {
    }

    /**
     * @return the error for an empty slot id, or null
     */
    protected MMAdError positionError() {
        return positionId == null || positionId.isEmpty()
                ? new MMAdError(ERROR_NO_POSITION, "广告位id为空") : null;
    }

    /**
     * Puts a solid placeholder of the given colour and size into container.
     */
    protected View showPlaceholder(ViewGroup container, int color, int width, int height) {
        View placeholder = new View(context);
        placeholder.setBackgroundColor(color);
        container.addView(placeholder, new ViewGroup.LayoutParams(width, height));
        return placeholder;
    }
}
