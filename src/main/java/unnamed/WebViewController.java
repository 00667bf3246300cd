/*
 * Configures one WebView at construction and routes its events. PageClient forwards page start,
 * finish, history and resource loads to the WebPageCallback and empties ad requests. ChromeClient
 * drives the progress bar, reports titles and launches file choosers. The host activity forwards
 * its lifecycle, back key and activity results here; the chooser callback is held from
 * onShowFileChooser until the matching result arrives.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.app.platform.prowebview.blockads.AdFilterBlocker;
import com.app.platform.prowebview.blockads.PrefWeb;

import java.io.ByteArrayInputStream;

/**
 * Sets up a WebView and reports its page events to a WebPageCallback. Requests matching the ad
 * filters are answered empty while ad blocking is on.
 */
public class WebViewController {
    /**
     * Request code that the activity must route to handleActivityResult for a chooser's result to
     * reach the page.
     */
    public static final int REQUEST_FILE_CHOOSER = 2004;

    public final Activity activity;
    public final WebView webView;
    public final ProgressBar progressBar;
    public final WebPageCallback callback;
    public final PrefWeb prefWeb;
    /**
     * Pending chooser callback; it is non-null only between opening a chooser and receiving its
     * result.
     */
    public ValueCallback<Uri[]> filePathCallback;

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewController(Activity activity, WebView webView, ProgressBar progressBar, WebPageCallback callback) {
        this.activity = activity;
        this.webView = webView;
        this.progressBar = progressBar;
        this.callback = callback;
        this.prefWeb = new PrefWeb(activity);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());

        // Loads the block filters with the activity's context; shouldInterceptRequest checks
        // requests against them.
        AdFilterBlocker.get().loadDataBlock(activity);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void pause() {
        webView.onPause();
    }

    public void resume() {
        webView.onResume();
    }

    public void destroy() {
        webView.destroy();
    }

    /**
     * Back goes back in the page history, or past its start to the activity's own back. Other
     * keys are left to the system.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // At the start of the history, back goes to the activity; true is returned in either
            // case so the system does not also handle the key.
            activity.onBackPressed();
        }
        return true;
    }

    /**
     * Hands the file chooser's result to the page that asked for it.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        // parseResult gives null for a cancelled chooser, and the page still gets that null; the
        // field is then cleared so a new chooser can be opened.
        filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        filePathCallback = null;
    }

    public class PageClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            callback.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            callback.onPageFinished(view, url);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            callback.onVisitedHistoryUpdated(view, url, isReload);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Called for every resource, so the callback also sees media URLs that the page
            // fetches by itself.
            callback.onVideoUrlFound(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Runs off the UI thread. Main-frame loads are never blocked, so navigating to a
            // listed page still works; a sub-resource that matches while blocking is on gets an
            // empty text response instead of a network fetch.
            if (!request.isForMainFrame() && prefWeb.isAdBlockOn()
                    && AdFilterBlocker.get().checkThroughFilters(request.getUrl().toString())) {
                return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
            }
            return super.shouldInterceptRequest(view, request);
        }
    }

    public class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            // The bar stays visible while the page loads and is hidden once progress reaches 100.
            progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            callback.setTitleText(title);
            // getFavicon may still be null when the title arrives before the icon.
            callback.saveHistory(view, view.getFavicon());
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            // Here callback is the chooser's callback, which shadows the WebPageCallback field; it
            // is stored before launching so handleActivityResult can answer it.
            filePathCallback = callback;
            try {
                activity.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
            } catch (ActivityNotFoundException e) {
                filePathCallback = null;
                // Returning false tells the WebView that no chooser was shown, so the stored
                // callback is dropped rather than left waiting.
                return false;
            }
            return true;
        }
    }
}
