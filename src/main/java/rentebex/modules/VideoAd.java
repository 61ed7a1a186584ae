package rentebex.modules;

import rentebex.listeners.VideoAdListener;

/**
 * A reward video ad module; the game creates the platform's subclass.
 */
public abstract class VideoAd {
    /**
     * Takes the game's VideoAdListener for this video's events.
     */
    public abstract void onInit(VideoAdListener listener);

    public abstract Boolean isLoaded();

    public abstract void onLoad();

    public abstract void onShow();
}
