/*
 * Runs the main screen: a drawer layout holding a home fragment and a browser tab area driven by
 * BrowserManager, plus a saved-file popup and an exit-ad panel. onCreate registers on the
 * EventBus, loads preferences, records launch analytics, adds the home fragment, builds the
 * BrowserManager and only then handles the launch intent, because opening a link needs both.
 * Shared text, a data URI, notification extras or a stored pending URL become a new tab.
 * DownloadStatusEvent messages show the popup or open URLs, back presses pass through a fixed
 * chain of handlers, and FastSaveService runs only while the screen is stopped.
 */
package com.drasavik.free.savevideoshd.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.firelytics.Firelytic;
import app.firelytics.event.FirelyticEvent;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.news.center.NewsCenter;
import com.drasavik.free.savevideoshd.R;
import com.drasavik.free.savevideoshd.base.BaseActivity;
import com.drasavik.free.savevideoshd.browser.BrowserFragment;
import com.drasavik.free.savevideoshd.browser.control.BrowserManager;
import com.drasavik.free.savevideoshd.dialog.RateDialog;
import com.drasavik.free.savevideoshd.main.fragment.HomeFragment;
import com.drasavik.free.savevideoshd.player.VideoPlayerActivity;
import com.drasavik.free.savevideoshd.service.FastSaveService;
import com.drasavik.free.savevideoshd.service.MyMessagingService;
import com.drasavik.free.savevideoshd.utils.HomeMenu;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.Analytics;
import unnamed.AppPrefs;
import unnamed.DownloadStatusEvent;
import unnamed.ExitAdsManager;
import unnamed.FileUtils;
import unnamed.KeyboardUtils;
import unnamed.Logger;
import unnamed.PermissionDispatcher;
import unnamed.PermissionRequest;
import unnamed.SearchUtils;
import unnamed.StartupHelper;

public class MainActivity extends BaseActivity {

  @BindView(R.id.view_content_home)
  public FrameLayout mFlQuickConnect;

  @BindView(R.id.view_root)
  public DrawerLayout drawerLayout;

  @BindView(R.id.view_all_window)
  public ViewGroup viewTab;

  @BindView(R.id.layout_popup_message)
  public ViewGroup layoutPopupMessage;

  @BindView(R.id.tv_name_video)
  public TextView tvNameVideo;

  @BindView(R.id.iv_thumb_file)
  public ImageView ivThumbFile;

  @BindView(R.id.layout_ads_exit_app)
  public ViewGroup layoutAdExitApp;

  /**
   * Created in onCreate; getTabCount, showHomeFragment, onResume and onRequestPermissionsResult
   * use it without a null check, so it must exist before they run.
   */
  public BrowserManager browserManager;
  public HomeFragment homeFragment;
  public AppPrefs appSettings;
  public ExitAdsManager exitAdsManager;
  public HomeMenu homeMenu;
  public EventBus eventBus;
  public RateDialog rateDialog;

  /**
   * File name from the last status-0 event; it builds the thumbnail path and goes to the player as
   * the "name_with_type_media" extra.
   */
  public String mediaName;
  /** One task for every popup, so a new popup can drop the timer of the one before. */
  public final Runnable hidePopupTask = this::hidePopupMessage;

  /**
   * Gets back presses first, but only while the home fragment is not visible.
   */
  public BackPressListener backPressListener;

  public interface BackPressListener {
    void onBackPressed();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_main;
  }

  @Override
  public Toolbar getToolbar() {
    return null;
  }

  /**
   * Static accessor used by the anonymous drawer listener to reach the field.
   */
  public static BrowserManager getBrowserManager(MainActivity mainActivity) {
    return mainActivity.browserManager;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    eventBus = EventBus.getDefault();
    // Paired with the unregister in onDestroy; registering before the post below lets this
    // instance receive events posted from here on.
    eventBus.register(this);

    appSettings = AppPrefs.getInstance(this);

    // This runs before browserManager is assigned, so the result call it makes takes the branch
    // that starts MyMessagingService; moved after the BrowserManager is built, code 1999 would be
    // forwarded to the manager instead.
    checkGooglePlayServices();

    recordLaunchEvents();

    // The home fragment is set up first because openUrl and the delayed hide in handleIntent both
    // act on it.
    initHomeFragment();

    browserManager = new BrowserManager(this, viewTab);

    setupDrawerListener();

    homeMenu = new HomeMenu();

    // Needs browserManager for openUrl and appSettings for the pending URL, so it must stay after
    // both are assigned.
    handleIntent(getIntent());

    exitAdsManager = new ExitAdsManager(this, layoutAdExitApp);

    KeyboardUtils.init(this, true);

    StartupHelper.run(this);

    // Status 4 matches no case in getMessageEvent, so this instance takes no action on it.
    eventBus.post(new DownloadStatusEvent(4));
  }

  public final void checkGooglePlayServices() {
    GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
    int isAvailable = googleApiAvailability.isGooglePlayServicesAvailable(this);
    if (isAvailable == ConnectionResult.SUCCESS) {
      // Calls onActivityResult directly with request code 1999, RESULT_OK and null data; nothing
      // is launched.
      onActivityResult(1999, Activity.RESULT_OK, null);
    }
  }

  public final void recordServerRegistration() {
    // Each recorder checks its own Firelytic flag first; this one records action 1 after a
    // 5-second delay.
    if (!Firelytic.instance().isRegisteredOnServer()) {
      FirelyticEvent.with(this)
          .action(1)
          .delay(5L, TimeUnit.SECONDS)
          .record();
    }
  }

  public final void recordInstallReferrer() {
    if (!Firelytic.instance().isInstallReferrerRecorded()) {
      FirelyticEvent.with(this)
          .action(0)
          .record();
    }
  }

  public final void recordUserInfo() {
    if (!Firelytic.instance().isUserInfoRecorded()) {
      FirelyticEvent.with(this)
          .action(2)
          .record();
    }
  }

  /**
   * Records action 0, then the delayed action 1, then action 2, each only if its flag is unset.
   */
  public final void recordLaunchEvents() {
    recordInstallReferrer();
    recordServerRegistration();
    recordUserInfo();
  }

  public final void focusDrawer() {
    if (drawerLayout != null) {
      drawerLayout.requestFocus();
    }
  }

  public void openUrl(String url) {
    focusDrawer();

    // Every call opens a new tab, even for a URL already open, then clears the home search box.
    browserManager.openNewTab(url);
    refreshHomeFragment();
  }

  @OnClick(R.id.layout_ads_exit_app)
  public void clickCancelAds() {
    // The ad manager is built late in onCreate, so a click before then does nothing.
    if (exitAdsManager == null) {
      return;
    }
    exitAdsManager.cancel();
    exitAdsManager.hide();
  }

  @OnClick(R.id.tv_exit_app)
  public void clickExit() {
    finish();
  }

  @OnClick({R.id.tv_open_video, R.id.layout_popup_message})
  public void clickOpenPlayVideo() {
    Intent intent = new Intent(this, VideoPlayerActivity.class);
    intent.putExtra("name_with_type_media", mediaName);
    startActivity(intent);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getMessageEvent(DownloadStatusEvent statusEvent) {
    // Delivered on the main thread, so the view changes below run on the UI thread; statuses other
    // than 0 and 2 are ignored.
    int status = statusEvent.getStatus();
    // 0: show popup for a saved file, 2: open the given URL
    switch (status) {
      case 0:
        mediaName = statusEvent.getValue();
        showPopupMessage();
        break;
      case 2:
        String urlOpen = statusEvent.getValue();
        // A status-2 event with an empty or null value opens nothing.
        if (!TextUtils.isEmpty(urlOpen)) {
          openUrl(urlOpen);
        }
        break;
    }
  }

  public BrowserManager ensureBrowserManager() {
    // Builds the manager on demand when onCreate has not yet done so, over the same viewTab
    // container.
    if (browserManager == null) {
      browserManager = new BrowserManager(MainActivity.this, viewTab);
    }
    return browserManager;
  }

  /**
   * Returns the tab count; browserManager must be set.
   */
  public int getTabCount() {
    return browserManager.getTabCount();
  }

  public final void setupDrawerListener() {
    if (drawerLayout != null) {
      drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
        @Override public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

        }

        @Override public void onDrawerOpened(@NonNull View drawerView) {
          Logger.log("open drawable");
          if (getBrowserManager(MainActivity.this) != null) {
            // Tab views are refreshed each time the drawer finishes opening.
            getBrowserManager(MainActivity.this).refreshTabs();
          }
        }

        @Override public void onDrawerClosed(@NonNull View drawerView) {
          Logger.log("close drawable");
        }

        @Override public void onDrawerStateChanged(int newState) {

        }
      });
    }
  }

  public void refreshBrowser() {
    if (browserManager != null) {
      browserManager.showCurrent();
    }
  }

  public void refreshHomeFragment() {
    if (homeFragment != null) {
      homeFragment.clearSearch();
    }
  }

  public void setHomeTabCount(int tabCount) {
    if (homeFragment != null) {
      homeFragment.setTabCount(tabCount);
    }
  }

  public void hideHomeFragment() {
    if (this.homeFragment == null) {
      // Falls back to the fragment registered under "fragmentHome", the same tag initHomeFragment
      // uses; if none is found the call does nothing.
      this.homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("fragmentHome");
    }
    if (this.homeFragment == null) return;
    if (this.homeFragment.getView() != null) {
      this.homeFragment.getView().setVisibility(View.GONE);
    }
  }

  public void showHomeFragment() {
    if (this.homeFragment == null) {
      this.homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("fragmentHome");
    }
    if (this.homeFragment == null) return;
    if (this.homeFragment.getView() != null) {
      // All tabs are paused before home is shown, and only when the fragment already has a view.
      browserManager.pauseAll();
      this.homeFragment.getView().setVisibility(View.VISIBLE);
    }
  }

  public void closeDrawer() {
    if (drawerLayout != null && isDrawerOpen()) {
      drawerLayout.closeDrawer(Gravity.RIGHT);
    }
  }

  public void releaseBrowser() {
    if (browserManager != null) {
      browserManager.handleBack();
    }
  }

  /**
   * Fragment.isVisible needs the fragment added, not hidden and its view attached with VISIBLE, so
   * the GONE set by hideHomeFragment makes this false.
   */
  public boolean isHomeVisible() {

    if (this.homeFragment == null) {
      this.homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("fragmentHome");
    }

    if (this.homeFragment == null) return false;

    return this.homeFragment.isVisible();
  }

  public void setBackPressListener(BackPressListener backPressListener) {
    this.backPressListener = backPressListener;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Once browserManager exists every result goes to it, code 1999 included; MyMessagingService
    // starts only when the call comes before that, as on the path from onCreate.
    if (browserManager != null) {
      browserManager.forwardActivityResult(requestCode, resultCode, data);
    } else if (requestCode == 1999 && resultCode == Activity.RESULT_OK) {
      Intent gcmService = new Intent(MainActivity.this, MyMessagingService.class);
      startService(gcmService);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    BrowserFragment browserFragment = browserManager.getCurrentFragment();
    if (browserFragment == null) {
      return;
    }
    PermissionRequest permissionRequest = browserFragment.getPermissionRequest();
    // Only code 2003 is handled, and only when the current tab holds a pending PermissionRequest,
    // whose callback receives the grant results.
    if (requestCode == 2003 && permissionRequest != null) {
      PermissionDispatcher.handlePermissionsResult(
          MainActivity.this,
          permissions,
          grantResults,
          permissionRequest.getCallback()
      );
    }
  }

  @Override
  public void onBackPressed() {
    // Order: listener when home is hidden, then closing the drawer, then one rate prompt, then the
    // exit-ad logic, then default handling. Example: with rating enabled, the first back on home
    // shows the dialog; the next skips it because rateDialog is no longer null.
    if (backPressListener != null && !isHomeVisible()) {
      backPressListener.onBackPressed();
    } else if (isDrawerOpen()) {
      closeDrawer();
    } else if (rateDialog == null && appSettings.shouldShowRate()) {
      rateDialog = new RateDialog(this);
      // Agreeing to rate turns off future rate prompts in preferences.
      rateDialog.setYesListener(() -> appSettings.setShowRate(false));
      rateDialog.show(true, false);
    } else if (exitAdsManager != null) {
      // When the ad manager refuses, the back press is consumed with no action; while the ad is
      // showing, back finishes the screen.
      if (!exitAdsManager.canHandleBack()) return;
      if (exitAdsManager.isShowing()) {
        super.onBackPressed();
        return;
      }
      if (exitAdsManager.isAdLoaded() && !exitAdsManager.isShowing()) {
        Analytics.getInstance().logEvent("MAIN_SHOW_DIALOG_EXIT_APP");
        exitAdsManager.show();
      } else {
        super.onBackPressed();
      }
    } else {
      super.onBackPressed();
    }
  }


  @Override public void onDestroy() {
    if (eventBus != null && eventBus.isRegistered(this)) {
      eventBus.unregister(this);
    }
    super.onDestroy();
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    handleIntent(intent);
  }

  public boolean isDrawerOpen() {
    return drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.RIGHT);
  }

  public void openDrawer() {
    if (drawerLayout != null && !isDrawerOpen()) {
      KeyboardUtils.hideKeyboard(this);
      drawerLayout.openDrawer(Gravity.RIGHT);
    }
  }

  public void showHomeMenu() {
    if (homeMenu != null) {
      homeMenu.show(getSupportFragmentManager());
    }
  }

  /**
   * Link sources in priority: ACTION_SEND with text/plain gives EXTRA_TEXT, and other send types
   * give no link; otherwise the data URI; otherwise an article URL from extras or, with
   * "new_search" true, a search URL built from "query"; last, the stored pending URL. Any
   * exception is printed and swallowed.
   */
  public final void handleIntent(Intent intent) {
    try {
      String intentLink = null;
      String action = intent.getAction();
      String type = intent.getType();
      Bundle bundle = intent.getExtras();

      if (Intent.ACTION_SEND.equals(action)
          && type != null) {
        if ("text/plain".equals(type)) {
          intentLink = intent.getStringExtra(Intent.EXTRA_TEXT);
        }
      } else {
        Uri data = intent.getData();
        if (data != null) {
          intentLink = data.toString();
        } else {
          if (bundle != null) {
            String urlFromGcm = bundle.getString(NewsCenter.EXTRA_ARTICLE_URL);
            boolean isSearch = bundle.getBoolean("new_search", false);

            if (isSearch) {
              urlFromGcm = SearchUtils.buildUrl(bundle.getString("query", ""), true);
            }
            intentLink = urlFromGcm;
          }

          if (TextUtils.isEmpty(intentLink)) {
            intentLink = appSettings.getPendingUrl();
          }
        }
      }

      // reset
      appSettings.setPendingUrl("");

      if (!TextUtils.isEmpty(intentLink)) {
        Logger.log("Main", "Link intent: " + intentLink);
        openUrl(intentLink);
        // Home is hidden 500 ms later through viewTab's message queue, after openUrl has added the
        // tab.
        viewTab.postDelayed(this::hideHomeFragment, 500);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void showPopupMessage() {
    // Animates the change to visible within the popup layout.
    TransitionManager.beginDelayedTransition(layoutPopupMessage);

    // set name video downloaded
    tvNameVideo.setText(mediaName);

    //set thumb file
    String path = FileUtils.getDownloadDirectory() + "/" + mediaName;
    // Path is the download directory plus "/" plus the name, e.g. "clip.mp4" gives
    // "<dir>/clip.mp4"; a missing or unreadable file shows ic_photo, which is also the placeholder
    // while loading.
    Glide.with(ivThumbFile).load(path)
        .placeholder(R.drawable.ic_photo).error(R.drawable.ic_photo).into(ivThumbFile);
    layoutPopupMessage.setVisibility(View.VISIBLE);

    // hide after 5 seconds; an earlier popup's timer is dropped so it cannot cut this one short
    layoutPopupMessage.removeCallbacks(hidePopupTask);
    layoutPopupMessage.postDelayed(hidePopupTask, 5000);
  }

  public final void hidePopupMessage() {
    if (layoutPopupMessage != null)
      layoutPopupMessage.setVisibility(View.GONE);
  }

  public void initHomeFragment() {
    try {
      FragmentManager fragmentManager = getSupportFragmentManager();
      // After recreation the FragmentManager may already hold the fragment under this tag, so it
      // is reused instead of adding a second copy.
      homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("fragmentHome");
      if (homeFragment == null) {
        homeFragment = new HomeFragment();
      }
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      if (!homeFragment.isAdded()) {
        transaction.add(R.id.view_content_home, homeFragment, "fragmentHome");
      }
      // commitAllowingStateLoss lets the commit go through even after state has been saved, at the
      // cost of the change possibly being lost on restore; failures are printed and swallowed.
      transaction.commitAllowingStateLoss();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // stop FastSaveService while this screen is visible
    toggleFastSaveService(false);
  }

  @Override
  public void onStop() {
    super.onStop();
    // An open rate dialog is dismissed when the screen stops.
    if (rateDialog != null && rateDialog.isShowing()) {
      rateDialog.dismiss();
    }
    // The service starts whenever the screen stops, if fast save is enabled.
    toggleFastSaveService(true);
  }

  public final void toggleFastSaveService(boolean isStart) {
    // With fast save disabled in preferences neither start nor stop is sent, so a running service
    // is left as it is.
    if (!appSettings.isFastSaveEnabled()) return;
    Intent intent = new Intent(MainActivity.this, FastSaveService.class);
    if (isStart) {
      startService(intent);
    } else {
      stopService(intent);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Coming back with home on screen pauses every tab again.
    if (isHomeVisible()) {
      browserManager.pauseAll();
    }
  }
}
