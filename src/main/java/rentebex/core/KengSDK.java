/*
 * Process-wide singleton through which the game reaches the PayHandler; login goes straight to the
 * pay module.
 */
package rentebex.core;

import rentebex.handler.PayHandler;

public class KengSDK {
    private static KengSDK instance;

    public PayHandler payHandler = PayHandler.getInstance();

    public static synchronized KengSDK getInstance() {
        if (instance == null) {
            instance = new KengSDK();
        }
        return instance;
    }

    /**
     * Logs in through the pay module.
     */
    public void login() {
        // Needs PayHandler.init to have run, as only that sets extendPay.
        payHandler.extendPay.onLogin();
    }
}
