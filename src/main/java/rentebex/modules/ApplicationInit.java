package rentebex.modules;

import rentebex.listeners.CommonCallListener;

/**
 * A module started with the application, named in the manifest's KENGSDK_APPLICATION_INIT.
 */
public abstract class ApplicationInit {
    /**
     * Report the result through listener; ApplicationInitFactory only logs it.
     */
    public abstract void onInit(CommonCallListener listener);
}
