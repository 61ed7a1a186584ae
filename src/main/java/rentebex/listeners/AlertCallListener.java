package rentebex.listeners;

import rentebex.dialog.Alert;

/**
 * Button callbacks of an Alert; returning false keeps the alert up.
 */
public interface AlertCallListener {
    /**
     * Called from the OK button's click; true closes the alert.
     */
    Boolean onOk(Alert view);

    /**
     * Called from the cancel button's click; true closes the alert.
     */
    Boolean onCannel(Alert view);
}
