/*
 * Connects BrowserFragment's view fields to views in the fragment's inflated layout, and routes
 * taps on them to the fragment's handlers onClickView, onClickVideo, toolbarClick and
 * clickEditBookmark. The constructor does every lookup at once, on the UI thread, and each lookup
 * is required, so a layout without one of these ids fails there. Every view that gets a listener
 * is also kept in a field of this object, so unbind can detach it after the fragment's own fields
 * are cleared. unbind clears the fragment fields first, then the listeners, and can run only once.
 */
package com.drasavik.free.savevideoshd.browser;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.admatrix.nativead.MatrixNativeAdView;
import com.app.platform.prowebview.webview.CustomWebView;
import com.google.android.material.appbar.AppBarLayout;
import com.drasavik.free.savevideoshd.R;

public class BrowserFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null to mark the binding as
   * cleared.
   */
  public BrowserFragment target;

  /**
   * Holds the view that owns the listener. Some of these views have no fragment field at all
   * (tvEditBookmark, ivNumberTab, ivHome and the two download buttons), so this object keeps the
   * only reference it needs to remove their listeners.
   */
  public View layoutBrowserVideos;

  public View layoutVideoList;

  public View layoutVideoEmpty;

  public View ivBookmark;

  public View ivReload;

  public View ivMenu;

  public View layoutEditBookmark;

  public View ivBrowserBack;

  public View ivBrowserForward;

  public View tvEditBookmark;

  public View ivNumberTab;

  public View ivHome;

  public View tvDownloadVideoLater;

  public View tvDownloadVideoNow;

  @UiThread
  public BrowserFragment_ViewBinding(final BrowserFragment target, View source) {
    this.target = target;

    View view;
    // Looks up the view and checks its class; a missing id or a wrong type throws. The quoted text
    // names the field in that error message.
    target.numTabs = Utils.findRequiredViewAsType(source, R.id.browser_sum_tabs, "field 'numTabs'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.ed_searchview, "field 'searchView'", EditText.class);
    target.loadingPageProgress = Utils.findRequiredViewAsType(source, R.id.browser_loading_progress, "field 'loadingPageProgress'", ProgressBar.class);
    // A view that is both a field and a click target is found once, then cast for the field and
    // given the listener, so both use the same instance.
    view = Utils.findRequiredView(source, R.id.layout_browser_videos, "field 'viewIconFoundVideo' and method 'onClickView'");
    target.viewIconFoundVideo = Utils.castView(view, R.id.layout_browser_videos, "field 'viewIconFoundVideo'", ViewGroup.class);
    layoutBrowserVideos = view;
    // The listener captures target, so each view keeps a reference to the fragment until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.ivVideoFound = Utils.findRequiredViewAsType(source, R.id.iv_video_found, "field 'ivVideoFound'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.browser_webview, "field 'webView'", CustomWebView.class);
    view = Utils.findRequiredView(source, R.id.layout_video_list, "field 'viewVideoFound' and method 'onClickVideo'");
    target.viewVideoFound = Utils.castView(view, R.id.layout_video_list, "field 'viewVideoFound'", ViewGroup.class);
    layoutVideoList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVideo(v);
      }
    });
    // The empty state and the video list both call onClickVideo, as do the two download buttons
    // below. That handler has to tell these views apart by the View it receives.
    view = Utils.findRequiredView(source, R.id.layout_video_empty, "field 'viewVideoEmpty' and method 'onClickVideo'");
    target.viewVideoEmpty = Utils.castView(view, R.id.layout_video_empty, "field 'viewVideoEmpty'", ViewGroup.class);
    layoutVideoEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVideo(v);
      }
    });
    target.viewButtonDownload = Utils.findRequiredViewAsType(source, R.id.layout_btn_control_video, "field 'viewButtonDownload'", ViewGroup.class);
    target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_browser_videoList, "field 'rvVideo'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_bookmark, "field 'ivBookmark' and method 'onClickView'");
    target.ivBookmark = Utils.castView(view, R.id.iv_bookmark, "field 'ivBookmark'", ImageView.class);
    ivBookmark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reload_browser, "field 'ivReload' and method 'toolbarClick'");
    // Stored without a cast, so the fragment field takes a plain View; ivMenu and
    // layoutEditBookmark below are stored the same way.
    target.ivReload = view;
    ivReload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toolbarClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'toolbarClick'");
    target.ivMenu = view;
    ivMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toolbarClick(v);
      }
    });
    target.viewRoot = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'viewRoot'", ConstraintLayout.class);
    // clickEditBookmark takes no argument. Taps on this layout and on tvEditBookmark therefore
    // have the same effect.
    view = Utils.findRequiredView(source, R.id.layout_edit_bookmark, "field 'layoutEditBookmark' and method 'clickEditBookmark'");
    target.layoutEditBookmark = view;
    layoutEditBookmark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEditBookmark();
      }
    });
    target.layoutPopupMessage = Utils.findRequiredViewAsType(source, R.id.layout_popup_message, "field 'layoutPopupMessage'", ViewGroup.class);
    target.layoutAdContainer = Utils.findRequiredViewAsType(source, R.id.layout_ad_video_found, "field 'layoutAdContainer'", MatrixNativeAdView.class);
    view = Utils.findRequiredView(source, R.id.iv_browser_back, "field 'ivBrowserBack' and method 'onClickView'");
    target.ivBrowserBack = Utils.castView(view, R.id.iv_browser_back, "field 'ivBrowserBack'", ImageView.class);
    ivBrowserBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_browser_forward, "field 'ivBrowserForward' and method 'onClickView'");
    target.ivBrowserForward = Utils.castView(view, R.id.iv_browser_forward, "field 'ivBrowserForward'", ImageView.class);
    ivBrowserForward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Bound only for its listener; the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_edit_bookmark, "method 'clickEditBookmark'");
    tvEditBookmark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEditBookmark();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_number_tab, "method 'onClickView'");
    ivNumberTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home, "method 'onClickView'");
    ivHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download_video_later, "method 'onClickVideo'");
    tvDownloadVideoLater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVideo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download_video_now, "method 'onClickVideo'");
    tvDownloadVideoNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVideo(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and nulled before any clearing. A second call then finds it
    // null and throws.
    BrowserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view reference in the fragment, so the fragment no longer holds the views it
    // had bound.
    target.numTabs = null;
    target.searchView = null;
    target.loadingPageProgress = null;
    target.viewIconFoundVideo = null;
    target.ivVideoFound = null;
    target.webView = null;
    target.viewVideoFound = null;
    target.viewVideoEmpty = null;
    target.viewButtonDownload = null;
    target.rvVideo = null;
    target.appBarLayout = null;
    target.ivBookmark = null;
    target.ivReload = null;
    target.ivMenu = null;
    target.viewRoot = null;
    target.layoutEditBookmark = null;
    target.layoutPopupMessage = null;
    target.layoutAdContainer = null;
    target.ivBrowserBack = null;
    target.ivBrowserForward = null;

    // Removing each listener drops the view's reference to the fragment through the captured
    // target.
    layoutBrowserVideos.setOnClickListener(null);
    layoutBrowserVideos = null;
    layoutVideoList.setOnClickListener(null);
    layoutVideoList = null;
    layoutVideoEmpty.setOnClickListener(null);
    layoutVideoEmpty = null;
    ivBookmark.setOnClickListener(null);
    ivBookmark = null;
    ivReload.setOnClickListener(null);
    ivReload = null;
    ivMenu.setOnClickListener(null);
    ivMenu = null;
    layoutEditBookmark.setOnClickListener(null);
    layoutEditBookmark = null;
    ivBrowserBack.setOnClickListener(null);
    ivBrowserBack = null;
    ivBrowserForward.setOnClickListener(null);
    ivBrowserForward = null;
    tvEditBookmark.setOnClickListener(null);
    tvEditBookmark = null;
    ivNumberTab.setOnClickListener(null);
    ivNumberTab = null;
    ivHome.setOnClickListener(null);
    ivHome = null;
    tvDownloadVideoLater.setOnClickListener(null);
    tvDownloadVideoLater = null;
    tvDownloadVideoNow.setOnClickListener(null);
    tvDownloadVideoNow = null;
  }
}
