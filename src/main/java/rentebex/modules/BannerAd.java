package rentebex.modules;

import rentebex.listeners.AdListener;

/**
 * A banner ad module; the game creates the platform's subclass.
 */
public abstract class BannerAd {
    /**
     * Takes the game's AdListener for this banner's events.
     */
    public abstract void onInit(AdListener listener);

    public abstract Boolean isLoaded();

    public abstract void onLoad();

    public abstract void onShow();

    public abstract void onClose();
}
