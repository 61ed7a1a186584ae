/*
 * Lazily built singleton that reads the data file's "publicizes" section once, when the instance
 * is first created, and keeps it as plans.
 */
package rentebex.handler;

import rentebex.data.ObjectData;
import rentebex.data.PublicizesPlans;

/**
 * Holds the ad platforms' configs from the data file.
 */
public class PublicizesHandler {
    private static PublicizesHandler instance;

    /**
     * An unreadable file leaves plans empty, so each config lookup gives null.
     */
    public PublicizesPlans plans = new PublicizesPlans(ObjectData.readSection("publicizes"));

    public static synchronized PublicizesHandler getInstance() {
        if (instance == null) {
            instance = new PublicizesHandler();
        }
        return instance;
    }
}
