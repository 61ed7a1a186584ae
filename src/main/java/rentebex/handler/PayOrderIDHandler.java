package rentebex.handler;

import java.util.UUID;

public class PayOrderIDHandler {
    /**
     * @return a new order id, never the same twice
     */
    public static String getOrderID() {
        // 32 lowercase hex characters: a random UUID with its four dashes removed.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
