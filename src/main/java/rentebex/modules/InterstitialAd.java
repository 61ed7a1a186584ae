package rentebex.modules;

import rentebex.listeners.AdListener;

/**
 * An interstitial ad module; the game creates the platform's subclass.
 */
public abstract class InterstitialAd {
    /**
     * Takes the game's AdListener for this interstitial's events.
     */
    public abstract void onInit(AdListener listener);

    public abstract Boolean isLoaded();

    public abstract void onLoad();

    public abstract void onShow();
}
