/*
 * Shows one web page in a CustomWebView, taking the address and title from the launching Intent's
 * "mUrl" and "mTitle" extras. onCreate sets the status bar colour, inflates the layout, binds the
 * views and then installs the toolbar. Binding also builds the WebViewController and starts the
 * page load. Pause, resume, destroy, key and activity-result events are all forwarded to that
 * controller. A toolbar icon flips the ad-block flag kept by PrefWeb and reloads the page, and
 * ScrollGestureListener gets this activity as its ScrollListener, whose methods collapse or expand
 * the app bar.
 */
package com.app.platform.prowebview;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.platform.prowebview.blockads.PrefWeb;
import com.app.platform.prowebview.webview.CustomWebView;
import com.google.android.material.appbar.AppBarLayout;

import unnamed.ScrollGestureListener;
import unnamed.WebPageCallback;
import unnamed.WebViewController;

public class ProWebViewActivity extends AppCompatActivity implements WebPageCallback, ScrollGestureListener.ScrollListener {

    /**
     * Assigned only in bindViews; the lifecycle and key overrides use it without a null check, so
     * bindViews must have run during onCreate.
     */
    public WebViewController webController;

    public ImageView adBlockIcon;
    public AppBarLayout appBar;
    public TextView titleView;
    public String url;
    public String title;
    public Toolbar toolbar;

    /**
    * Called when the activity is first created.
    */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView; if the colour resource is missing, the error is logged and
        // the window keeps its default bar.
        setupStatusBar();
        setContentView(R.layout.activity_pro_web);

        //Extract data from intent
        readIntentExtras();

        // Must come before setupToolbar, because it assigns the toolbar field that
        // setSupportActionBar reads; in the other order a null toolbar would be installed.
        bindViews();

        setupToolbar();
    }

    public final void readIntentExtras(){
        url = getIntent().getStringExtra("mUrl");
        title = getIntent().getStringExtra("mTitle");
    }

    public final void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // With no action bar, the up arrow and its icon are simply not configured.
        if (actionBar == null) return;
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The built-in title is hidden because titleView shows the page title instead.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
    }

    public final void bindViews(){
        ProgressBar pbProgress = (ProgressBar) findViewById(R.id.pb_progress);
        final CustomWebView webView = (CustomWebView) findViewById(R.id.webview_detail);
        adBlockIcon = (ImageView) findViewById(R.id.iv_block_ads);
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        titleView = (TextView) findViewById(R.id.tv_web_title);
        toolbar = (Toolbar) findViewById(R.id.title_tool_bar);
        // The detector is handed to the web view, and its listener reports back through this
        // activity's collapseAppBar and expandAppBar.
        final GestureDetector gestureDetector = new GestureDetector(this, new ScrollGestureListener(this));
        webView.setGestureDetector(gestureDetector);

        final PrefWeb prefWeb = new PrefWeb(ProWebViewActivity.this);
        // Sets the icon from the stored flag before any tap; a fresh install shows the blocking
        // icon because PrefWeb defaults the flag to on.
        updateAdBlockIcon(prefWeb);
        // Ad block
        adBlockIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isAdBlockOn = prefWeb.isAdBlockOn();
                // Flips the persisted flag, then reloads so the current page is fetched again
                // under the new setting.
                prefWeb.setAdBlockOn(!isAdBlockOn);
                refreshAdBlockIcon(ProWebViewActivity.this, prefWeb);
                webView.reload();
            }
        });

        // Load web
        webController = new WebViewController(this, webView, pbProgress, this);
        webController.loadUrl(url);

        //Set webView title
        setTitleText(title);
    }

    /**
     * Static entry point that just forwards to updateAdBlockIcon on the given activity.
     */
    public static void refreshAdBlockIcon(ProWebViewActivity activity, PrefWeb prefWeb) {
        activity.updateAdBlockIcon(prefWeb);
    }

    public void setupStatusBar() {
        try {
            // setStatusBarColor exists only from Lollipop on; older devices skip the whole block.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.color_web_statusbar));
            }
        }catch (Resources.NotFoundException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        webController.handleActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onDestroy() {
        // The controller is torn down before the superclass finishes destroying the activity.
        webController.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        webController.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webController.resume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key event goes to the controller, and its return value alone decides whether the
        // event is consumed; super.onKeyDown is never called here.
        return webController.handleKeyDown(keyCode, event);
    }

    /**
     * Icon and page events from WebPageCallback are accepted but ignored.
     */
    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
    }

    //Update the title on the ActionBar
    @Override
    public void setTitleText(String title){
        // titleView must already be bound; bindViews assigns it before calling this with the
        // Intent's title.
        titleView.setText(title);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void onLoadResource(WebView view, String url) {

    }

    @Override
    public void onVisitedHistoryUpdated(WebView view, String url, boolean isReload) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //for back function
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like the back key; the superclass handler still runs
            // afterwards.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void updateAdBlockIcon(PrefWeb prefWeb) {
        // Blocking icon when the flag is on, plain ads icon when it is off.
        adBlockIcon.setImageResource(prefWeb.isAdBlockOn() ? R.drawable.ic_web_block_ads : R.drawable.ic_web_ads);
    }

    @Override
    public void collapseAppBar() {
        // The second argument animates the collapse rather than snapping.
        appBar.setExpanded(false, true);
    }

    @Override
    public void expandAppBar() {
        appBar.setExpanded(true, true);
    }
}
