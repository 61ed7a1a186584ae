package rentebex.modules;

import rentebex.listeners.PayListener;

/**
 * A pay and login module, named in the manifest and created by PayHandler.
 */
public abstract class ExtendPay {
    public abstract void onInit(PayListener listener);

    public abstract void pay(int payId);

    public abstract Boolean onExit();

    /**
     * KengSDK.login calls this and ignores the result.
     */
    public abstract Boolean onLogin();

    public abstract Boolean onOpenMoreGame();
}
