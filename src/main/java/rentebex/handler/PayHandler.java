package rentebex.handler;

import rentebex.core.KengSDKEvents;
import rentebex.data.ObjectData;
import rentebex.data.PayCodes;
import rentebex.factorys.ApplicationInitFactory;
import rentebex.modules.ExtendPay;
import rentebex.utils.Utils;

/**
 * Holds the pay module named in the manifest's KENGSDK_PAY and the pay codes from the data file.
 */
public class PayHandler {
    private static PayHandler instance;

    /**
     * The data file is read once, when the singleton is first created, so Utils.init must have run
     * by then.
     */
    public PayCodes payCodes = new PayCodes(ObjectData.readSection("pays"));
    /** The pay module, through which the game pays, logs in and exits. */
    public ExtendPay extendPay;

    public static synchronized PayHandler getInstance() {
        if (instance == null) {
            instance = new PayHandler();
        }
        return instance;
    }

    public void init() {
        // The module is created only here, and extendPay is null before this. The pay listener is
        // read now, so it must already be set.
        extendPay = (ExtendPay) ApplicationInitFactory.newInstance(Utils.getMetaDataKey("KENGSDK_PAY"));
        extendPay.onInit(KengSDKEvents._getPayListener());
    }
}
