package rentebex.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import rentebex.baseframe.kengsdk.R;
import rentebex.listeners.AlertCallListener;
import rentebex.utils.Utils;

/**
 * A dialog with a title, a message and up to two buttons; a null button text leaves that button
 * out. A button closes the alert unless its listener answers false.
 */
public class Alert extends BaseDialog {

    protected String message;
    protected AlertCallListener listener;

    public Alert(String title, String message, String ok, String cancel, AlertCallListener listener) {
        // Both fields are set before builder() and onBuilderDisplay(), since a subclass's
        // onBuilderDisplay reads message.
        this.message = message;
        this.listener = listener;
        builder(R.layout.rentebex_alert);
        findTextViewById(R.id.title).setText(title);
        setButton(R.id.close, ok, true);
        setButton(R.id.cannel, cancel, false);
        // Runs last, after the buttons are set. A subclass override runs here, before that
        // subclass's own fields are set, so it can use only fields assigned above.
        onBuilderDisplay();
    }

    /**
     * Fills the alert's box; runs inside the constructor, before a subclass's fields are set.
     */
    protected void onBuilderDisplay() {
        TextView text = new TextView(Utils.getContext());
        text.setText(message);
        findViewGroupById(R.id.box).addView(text);
    }

    /**
     * isOk chooses whether onOk or onCannel decides the close.
     */
    private void setButton(int id, String text, final boolean isOk) {
        Button button = findButtonById(id);
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, either button closes the alert.
                if (listener == null || (isOk ? listener.onOk(Alert.this) : listener.onCannel(Alert.this))) {
                    dismiss();
                }
            }
        });
    }

    public static Alert show(String title, String message) {
        return show(title, message, "确定");
    }

    public static Alert show(String title, String message, String ok) {
        // An OK-only alert with no listener: its single button just closes it.
        return show(title, message, ok, null, null);
    }

    public static Alert show(String title, String message, String ok, String cancel, AlertCallListener listener) {
        return new Alert(title, message, ok, cancel, listener);
    }
}
