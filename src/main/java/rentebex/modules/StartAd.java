package rentebex.modules;

import rentebex.listeners.AdListener;

/**
 * A splash ad module; the game creates the platform's subclass.
 */
public abstract class StartAd {
    /**
     * Takes the game's AdListener for the splash ad's events.
     */
    public abstract void onInit(AdListener listener);
}
