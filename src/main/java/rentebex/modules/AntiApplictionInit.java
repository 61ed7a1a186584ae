package rentebex.modules;

import android.app.Activity;

import rentebex.utils.ZLog;

/**
 * A module started once the player has accepted the privacy agreement, named in the manifest's
 * KENGSDK_ANTI_APPLICATION_INIT.
 */
public class AntiApplictionInit {
    /**
     * Only logs. A subclass can call super to keep the log line.
     */
    public void onAddictionApplictionInit(Activity act) {
        ZLog.log(getClass().getName() + " 开始初始化");
    }
}
