/*
 * Full-screen viewer that shows the terms of service or the privacy policy inside a WebView.
 * onCreate reads intent extras (which document, a URL, colors, font scale and zoom), builds the
 * toolbar, configures the WebView client, loads the content and registers for connectivity
 * broadcasts. The URL is either a bundled asset page for the chosen action or a Base64-encoded
 * extra that is decoded before loading. A main-frame load error swaps the page for a retry layout,
 * which a retry tap or a later connectivity broadcast clears by loading again. Setup failures
 * close the activity.
 */
package net.valvinex.common.internal.consent;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.valvinex.common.internal.logger.ASLogger;

import unnamed.BaseConsentActivity;
import unnamed.ConsentResources;

public final class ConsentViewerActivity extends BaseConsentActivity {
    /**
     * Values of the CONSENT_ACTION extra; they pick both the toolbar title and the asset file
     * name. Any other value closes the screen.
     */
    public static final int ACTION_TOS = 0;
    public static final int ACTION_POLICY = 1;

    /**
     * Percentage multiplied by the system font scale to set the WebView text zoom. It defaults to
     * 100 when the extra is absent.
     */
    public float fontScale;

    /**
     * Resource ids taken from the extras. Each defaults to -1, and the title and background colors
     * are applied only when ConsentResources accepts them.
     */
    public int statusBarColor;
    public int action;
    public int backIconRes;
    public int actionBarBgColor;
    public int titleColor;

    public RelativeLayout toolbarLayout;
    public TextView titleView;
    public Toolbar toolbar;

    /**
     * Expected to hold a Base64-encoded address. An empty value makes resolveUrl fall back to the
     * bundled asset for the action.
     */
    public String docUrl;
    public LinearLayout loadingLayout;
    public LinearLayout retryLayout;
    public View retryButton;

    public boolean useZoom = false;

    public WebView webView;
    public CardView cardView;

    public ConnectivityReceiver receiver;

    /**
     * Check whether given text is base64 or not
     *
     * @param str original text
     * @return {@code true} if text is base64 otherwise {@code false}
     */
    public final boolean isBase64(String str) {
        // The anchors require the whole text to be groups of four Base64 characters, with optional
        // one or two '=' padding at the end. For example, "abcd" matches, but "abc" does not.
        String base64Pattern = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$";
        Pattern p = Pattern.compile(base64Pattern);
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * Register connectivity receiver
     */
    public final void registerConnectivityReceiver() {
        try {
            // The receiver is kept in a field so onDestroy can unregister the same instance. A
            // registration failure is only printed.
            receiver = new ConnectivityReceiver();
            registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregister connectivity receiver
     */
    public final void unregisterConnectivityReceiver() {
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read data from intent extras
     */
    public final void readIntentExtras() {
        // Get extra data
        Bundle extra = getIntent().getExtras();
        // Validate extra data first
        if (extra == null) {
            // Without extras there is nothing to show, so the activity is closed and every field
            // keeps its default.
            ASLogger.e("Extra data = null");
            super.finish();
            return;
        }
        // Read extras data
        fontScale = extra.getFloat("CS_FONT_SCALE", 100.0f);
        useZoom = extra.getBoolean("CS_USE_ZOOM", false);

        action = extra.getInt("CONSENT_ACTION", -1);

        docUrl = extra.getString("CONSENT_DOC_URL");
        // A null or empty URL is normalised to "", so later code can call startsWith on it.
        if (TextUtils.isEmpty(docUrl)) {
            docUrl = "";
        }
        backIconRes = extra.getInt("CS_BACK_ICON", -1);
        actionBarBgColor = extra.getInt("CS_ACTIONBAR_BG_COLOR", -1);
        titleColor = extra.getInt("CS_ACTIONBAR_TITLE_COLOR", -1);
        statusBarColor = extra.getInt("CS_STATUSBAR_COLOR", -1);
    }

    /**
     * Init UI component for toolbar
     */
    public final void setupToolbar() throws IllegalAccessException, NoSuchFieldException {
        // Status bar color
        setStatusBarColor(statusBarColor);
        // Toolbar
        toolbar = (Toolbar) findViewByName("toolbar");
        setSupportActionBar(toolbar);
        setBackIcon(backIconRes);
        // Back button listener
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleView = (TextView) findViewByName("consent_toolbar_title");
        toolbarLayout = (RelativeLayout) findViewByName("consent_activity_toolbar");
        webView = (WebView) findViewByName("consent_webview");
        loadingLayout = (LinearLayout) findViewByName("consent_layout_loading");
        retryLayout = (LinearLayout) findViewByName("consent_layout_message_retry");
        retryButton = findViewByName("consent_tv_retry");

        // Card view
        cardView = (CardView) findViewByName("consent_card_view");
        cardView.setRadius(0.0f);

        // The about title is set first and then replaced by the document title. The default branch
        // closes the screen and returns before any colors are applied.
        titleView.setText(ConsentResources.getStringId("consent_aboutactivity_title"));
        switch (action) {
            case ACTION_TOS:
                titleView.setText(ConsentResources.getStringId("consent_term_of_services_title"));
                break;
            case ACTION_POLICY:
                titleView.setText(ConsentResources.getStringId("consent_privacy_policy_title"));
                break;
            default:
                ASLogger.e("Invalid action");
                super.finish();
                return;
        }
        // Toolbar title color
        if (ConsentResources.isValidResource(this, titleColor)) {
            titleView.setTextColor(ContextCompat.getColor(this, titleColor));
        }
        // Toolbar & layouts background color
        if (ConsentResources.isValidResource(this, actionBarBgColor)) {
            toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, actionBarBgColor));
        }
    }

    /**
     * Setup web view
     */
    public final void setupWebView() {

        // The argument is a percentage, so the page starts at 63 percent scale.
        webView.setInitialScale(63);

        WebSettings settings = webView.getSettings();

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(false);

        // Images from the network are not fetched, so the documents load as text only.
        settings.setBlockNetworkImage(true);

        settings.setNeedInitialFocus(false);

        // The two scales multiply. For example, an extra of 100 with a system font scale of 1.5
        // gives text zoom 150.
        settings.setTextZoom((int) (fontScale * getResources().getConfiguration().fontScale));

        settings.setBuiltInZoomControls(useZoom);

        settings.setDefaultTextEncodingName("UTF-8");

        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();

                // http and https links open in an external app through ACTION_VIEW. Returning true
                // keeps this WebView on the current document, while other schemes are left to the
                // default handling.
                if (TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Newer platforms call this overload, and it routes to the string version so both
                // paths apply the same scheme rule.
                return shouldOverrideUrlLoading(webView, request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading layout covers the page from the start of each load until
                // onPageFinished hides it.
                loadingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingLayout.setVisibility(View.GONE);
                // The script hides the page elements with ids footer and header, and it runs both
                // before and after the WebView is made visible.
                view.loadUrl("javascript:(function() { document.getElementById('footer').style.display='none'; document.getElementById('header').style.display='none';})()");
                view.setVisibility(View.VISIBLE);
                view.loadUrl("javascript:(function() { document.getElementById('footer').style.display='none'; document.getElementById('header').style.display='none';})()");
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // This older callback reaches showRetry for every error it reports, without the
                // main-frame check used by the newer overload.
                showRetry(view);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Only the document itself failing asks for a retry; a failed image or script
                // leaves the loaded page up.
                if (req.isForMainFrame()) {
                    showRetry(view);
                }
            }

            public final void showRetry(WebView view) {
                try {
                    // Stop loading
                    view.loadUrl("about:blank");
                    view.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    // Show retry layout
                    retryLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If switching layouts fails, the viewer closes rather than staying on a blank
                    // screen.
                    ConsentViewerActivity.super.finish();
                }
            }
        });
    }

    /**
     * Destroy web view
     */
    public final void destroyWebView() {
        // Destroy WebView
        try {
            if (webView == null) {
                return;
            }

            // The WebView is detached from its parent before destroy(). Any failure is logged and
            // not rethrown, so onDestroy still completes.
            webView.removeAllViews();

            ViewManager parent = (ViewManager) webView.getParent();
            parent.removeView(webView);

            webView.destroy();
        } catch (Exception e) {
            ASLogger.e(e);
        }
    }

    /**
     * Resolve real url
     *
     * @return url or asset file url
     * @throws IOException if action or file name is invalid
     */
    public final String resolveUrl() throws IOException {
        // A non-empty docUrl always wins. Assets are consulted only when no URL was passed.
        if (!TextUtils.isEmpty(docUrl)) {
            return docUrl;
        }
        String fileName = "";
        switch (action) {
            case ACTION_TOS:
                fileName = "tos.html";
                break;
            case ACTION_POLICY:
                fileName = "policy.html";
                break;
        }

        // An action other than the two constants leaves the name empty and fails here with
        // IOException.
        if (TextUtils.isEmpty(fileName)) {
            throw new IOException("File name is empty");
        }

        // Only the asset root is listed. If the file is absent, the empty docUrl is returned and
        // loadContent rejects it.
        List<String> fileNames = Arrays.asList(getResources().getAssets().list(""));
        if (fileNames.contains(fileName)) {
            return "file:///android_asset/" + fileName;
        }

        return docUrl;
    }

    /**
     * Emit load URL event to WebView
     */
    public final void loadContent() {
        try {
            String url = resolveUrl();
            // Load HTML content from assets
            if (url.startsWith("file:///android_asset/")) {
                webView.loadUrl(url);
            } else if (isBase64(url)) {
                webView.loadUrl(new String(Base64.decode(url, Base64.DEFAULT)));
            } else {
                throw new IOException("Invalid URL");
            }
        } catch (Exception e) {
            ASLogger.e(e);
            // Any resolve or decode failure closes the viewer instead of leaving an empty WebView.
            super.finish();
        }
    }

    /**
     * Utility method for checking network connection
     *
     * @return {@code true} if network is available otherwise {@code false}
     */
    public final boolean hasNetworkConnection() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A network that is still connecting counts as available. Any failure to query the
            // connectivity service counts as no network.
            return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The order matters: the layout must exist before the views are found, the extras must
            // be read before the toolbar uses the action and colors, and the client must be set
            // before content loads.
            setContentViewByName("consentsdk_activity_viewer");
            readIntentExtras();
            setupToolbar();
            setupWebView();
            loadContent();
            registerConnectivityReceiver();
        } catch (Exception e) {
            ASLogger.e("Error while setContentView()", e);
            super.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered before the WebView is destroyed, so a late broadcast cannot
        // start a load on a destroyed view.
        unregisterConnectivityReceiver();
        destroyWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page reloads on every resume, including the first one right after onCreate has
        // started loading.
        if (webView != null) {
            webView.reload();
        } else {
            super.finish();
        }
    }

    /**
     * On retry button action
     *
     * @param view view object
     */
    public void onRetry(View view) {
        // Without a network, the retry layout stays up so the user can try again later.
        if (hasNetworkConnection()) {
            retryLayout.setVisibility(View.GONE);
            // loadContent resolves the URL again from the stored extras, so the same document is
            // requested.
            loadContent();
        } else {
            retryLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Connectivity event receiver
     */
    public final class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A connectivity broadcast with a network present retries only while the retry screen
            // shows, so a page being read is not loaded again.
            if (hasNetworkConnection() && retryLayout.getVisibility() == View.VISIBLE) {
                onRetry(retryButton);
            }
        }
    }
}
