package rentebex.core;

import rentebex.listeners.PayListener;

/**
 * The game's listeners, handed in by the game.
 */
public class KengSDKEvents {
    private static PayListener payListener;

    /**
     * Must be set before PayHandler.init, which hands the listener set at that time to the pay
     * module.
     */
    public static void setPayListener(PayListener listener) {
        payListener = listener;
    }

    public static PayListener _getPayListener() {
        return payListener;
    }
}
