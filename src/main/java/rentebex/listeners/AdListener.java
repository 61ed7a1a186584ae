package rentebex.listeners;

/**
 * The game's listener for banner, interstitial and splash ads.
 */
public interface AdListener {
    /**
     * Implemented by the game and passed to an ad module's onInit.
     */
    void onDataResuest();

    void onShow();

    void onClose();

    void onClick();

    void onError(int code, String msg);
}
