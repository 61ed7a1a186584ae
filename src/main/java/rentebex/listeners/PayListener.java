package rentebex.listeners;

/**
 * The game's listener for pay results.
 */
public interface PayListener {
    /**
     * PayHandler.init hands this listener to the pay module.
     */
    void onPostPay(Boolean isSuc, int payId);

    void onPostError(int code, String msg);
}
