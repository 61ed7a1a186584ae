package rentebex.listeners;

/**
 * The game's listener for reward video ads.
 */
public interface VideoAdListener {
    /**
     * Implemented by the game and passed to VideoAd.onInit.
     */
    void onDataResuest();

    void onShow();

    void onReward();

    void onError(int code, String msg);
}
