/*
 * An Alert whose box holds a web view loading the given url instead of text. The url travels in
 * Alert's message field, which Alert sets before its constructor calls the overriding
 * onBuilderDisplay.
 */
package rentebex.dialog;

import android.webkit.WebView;
import android.widget.LinearLayout;

import rentebex.baseframe.kengsdk.R;
import rentebex.listeners.AlertCallListener;
import rentebex.utils.Utils;

/**
 * An Alert that shows a page; the page's url stands in the message.
 */
public class WebViewAlert extends Alert {

    public WebViewAlert(String url, String title, String ok, String cancel, AlertCallListener listener) {
        super(title, url, ok, cancel, listener);
    }

    @Override
    protected void onBuilderDisplay() {
        WebView webView = new WebView(Utils.getContext());
        // Full width and half of heightPixels tall, so 1920 gives a 960 px page.
        webView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (heightPixels * 0.5)));
        webView.loadUrl(message);
        findViewGroupById(R.id.box).addView(webView);
    }

    public static WebViewAlert show(String url, String title) {
        // OK button only, with no listener, so OK just closes it.
        return show(url, title, "确定", null, null);
    }

    public static WebViewAlert show(String url, String title, String ok, String cancel, AlertCallListener listener) {
        return new WebViewAlert(url, title, ok, cancel, listener);
    }
}
