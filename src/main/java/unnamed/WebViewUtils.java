/*
 * Halts the WebView's loading, detaches it from a ViewGroup parent if it has one, and clears its
 * child views, without destroying it.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

public class WebViewUtils {
    /**
     * Stops the WebView and takes it out of its parent; WebViewController.destroy destroys it.
     */
    public static void release(WebView webView) {
        webView.stopLoading();
        ViewParent parent = webView.getParent();
        // A parent that is not a ViewGroup, or no parent at all, is skipped; the stop and the
        // clearing of child views still run.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.removeAllViews();
    }
}
