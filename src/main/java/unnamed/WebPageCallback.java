/*
 * Page events from a WebView's two clients. saveHistory and onVideoUrlFound have defaults that
 * forward to onReceivedIcon and onLoadResource, so an implementer may override either name.
 * Overriding saveHistory or onVideoUrlFound itself bypasses the forwarding, and the other method
 * is then not called.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * What a WebViewController reports from its WebView's clients.
 */
public interface WebPageCallback {
    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onVisitedHistoryUpdated(WebView view, String url, boolean isReload);

    /**
     * The page's title arrived (title and URL are on the view); icon is its favicon so far, or null.
     * ProWebViewActivity names it onReceivedIcon.
     */
    default void saveHistory(WebView view, Bitmap icon) {
        onReceivedIcon(view, icon);
    }

    default void onReceivedIcon(WebView view, Bitmap icon) {
    }

    void setTitleText(String title);

    /**
     * Every resource the page loads, media requests included. ProWebViewActivity names it
     * onLoadResource.
     */
    default void onVideoUrlFound(WebView view, String url) {
        onLoadResource(view, url);
    }

    default void onLoadResource(WebView view, String url) {
    }
}
