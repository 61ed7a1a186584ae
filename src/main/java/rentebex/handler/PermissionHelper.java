package rentebex.handler;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;

import rentebex.dialog.Alert;
import rentebex.listeners.AlertCallListener;

/**
 * Requests each model's permission in turn, with its request code, and tells the listener after
 * the last. A denial goes on when allowNotApplyPermission is set; otherwise the model's reason is
 * shown and the permission asked for again.
 */
public class PermissionHelper {

    public interface OnApplyPermissionListener {
        void onAfterApplyAllPermission();
    }

    public boolean allowNotApplyPermission;

    private final Activity activity;
    private final List<PermissionModel> models;
    private OnApplyPermissionListener listener;
    /**
     * Index of the model being asked for. It is -1 before applyPermissions and reaches
     * models.size() once all are done.
     */
    private int current = -1;

    public PermissionHelper(Activity activity, List<PermissionModel> models) {
        this.activity = activity;
        this.models = models;
    }

    public void setOnApplyPermissionListener(OnApplyPermissionListener listener) {
        this.listener = listener;
    }

    public void applyPermissions() {
        // Every call starts again from the first model.
        current = -1;
        applyNext();
    }

    private void applyNext() {
        current++;
        // The listener is told after the last model; with an empty list, it is told at once.
        if (current >= models.size()) {
            if (listener != null) {
                listener.onAfterApplyAllPermission();
            }
            return;
        }
        PermissionModel model = models.get(current);
        // A permission already granted is skipped without a request. The recursion goes one level
        // deeper per granted model.
        if (activity.checkSelfPermission(model.permission) == PackageManager.PERMISSION_GRANTED) {
            applyNext();
        } else {
            // The answer arrives through onRequestPermissionsResult, which the activity has to
            // forward here.
            activity.requestPermissions(new String[]{model.permission}, model.requestCode);
        }
    }

    /**
     * Asks for the current permission again, or goes on where it was granted meanwhile.
     */
    private void applyCurrent() {
        // Steps back one, so applyNext lands on the same model again.
        current--;
        applyNext();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Ignores results when no request is pending or when the code belongs to a model other
        // than the current one.
        if (current < 0 || current >= models.size() || models.get(current).requestCode != requestCode) {
            return;
        }
        // An empty result, as when the request is cancelled, counts as a denial.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (granted || allowNotApplyPermission) {
            applyNext();
            return;
        }
        PermissionModel model = models.get(current);
        // OK asks again. Cancel only closes the alert, leaving the chain stopped, so the listener
        // is never told.
        Alert.show(model.name + "权限", model.explain, "确定", null, new AlertCallListener() {
            @Override
            public Boolean onOk(Alert view) {
                applyCurrent();
                return true;
            }

            @Override
            public Boolean onCannel(Alert view) {
                return true;
            }
        });
    }

    /**
     * Back from a screen where the player could grant the current permission.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked; any result retries the current model.
        if (current >= 0 && current < models.size()) {
            applyCurrent();
        }
    }
}
