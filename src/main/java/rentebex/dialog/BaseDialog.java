/*
 * Wraps an Android Dialog around a layout inflated with Utils.getContext(), which show casts to
 * Activity. builder records the screen size, inflates the view, creates a non-cancelable dialog
 * and shows it immediately. show sizes the view to 85% of the screen width, keeps the navigation
 * bar hidden, and does nothing when the activity is destroyed. The typed find helpers look views
 * up inside the inflated root, and dismiss closes the dialog only once.
 */
package rentebex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import rentebex.baseframe.kengsdk.R;
import rentebex.utils.Utils;

public class BaseDialog {

    /**
     * Root of the inflated layout. It is null until builder runs, so the find helpers need builder
     * to be called first.
     */
    protected View currentView;

    /**
     * Captured in builder; show uses widthPixels to size the dialog.
     */
    protected int widthPixels;
    protected int heightPixels;
    /**
     * Set in builder and nulled by dismiss, so show needs builder to have run and dismiss not yet.
     */
    private Dialog dialog;

    protected BaseDialog builder(int layout) {
        WindowManager wm = (WindowManager) Utils.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        widthPixels = displayMetrics.widthPixels;
        heightPixels = displayMetrics.heightPixels;

        currentView = LayoutInflater.from(Utils.getContext())
                .inflate(layout, null);
        dialog = new Dialog(Utils.getContext(), R.style.AlertDialogStyle);
        // The back key and outside touches do not close the dialog; only dismiss does.
        dialog.setCancelable(false);
        dialog.setContentView(currentView);
        //显示
        show();
        return this;
    }

    protected void show() {
        // 判断 Activity 是否已经被销毁
        if (Utils.isDestroy((Activity) Utils.getContext())) {
            // For a destroyed activity the dialog stays created but is never shown.
            return;
        }
        // Navigation is hidden at once. Whenever the system UI visibility changes, the listener
        // reapplies flags: immersive-sticky fullscreen from KitKat onward, low-profile fullscreen
        // before it.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        int uiOptions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) : (View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        dialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                    }
                });


        // On a 1080-pixel-wide screen the width is (int)(1080 * 0.85) = 918 px, and the height
        // wraps the content.
        currentView.setLayoutParams(
                new FrameLayout.LayoutParams((int) (widthPixels * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        dialog.show();
    }

    /**
     * Each helper casts without checking: an id of another view type throws ClassCastException,
     * and an id absent from the layout returns null.
     */
    public Button findButtonById(int btnid) {
        return (Button) findViewById(btnid);
    }

    public View findViewById(int viewid) {
        return currentView.findViewById(viewid);
    }

    public ViewGroup findViewGroupById(int viewid) {
        return (ViewGroup) findViewById(viewid);
    }

    public CheckBox findCheckBoxById(int viewid) {
        return (CheckBox) findViewById(viewid);
    }

    public ScrollView findScrollViewById(int viewid) {
        return (ScrollView) findViewById(viewid);
    }

    public WebView findWebViewById(int viewid) {
        return (WebView) findViewById(viewid);
    }

    public TextView findTextViewById(int viewid) {
        return (TextView) findViewById(viewid);
    }

    public ListView findListViewById(int viewid) {
        return (ListView) findViewById(viewid);
    }

    public EditText findEditTextById(int viewid) {
        return (EditText) findViewById(viewid);
    }

    public void dismiss() {
        // The null check plus reset makes repeated calls harmless.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
