/*
 * Wires MainActivity's views and clicks: the constructor looks up each required view by id under
 * the root, stores it in the activity's field and attaches debounced listeners that call
 * clickOpenPlayVideo, clickCancelAds or clickExit. The clickable views are kept in fields so
 * unbind can detach their listeners and null every activity field. MainActivity.onCreate reads
 * viewTab, drawerLayout and layoutAdExitApp, so this binding must have run by then.
 */
package com.drasavik.free.savevideoshd.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.free.savevideoshd.R;

public class MainActivity_ViewBinding implements Unbinder {

  public MainActivity target;
  /**
   * Kept only so unbind can remove the listeners set in the constructor.
   */
  public View popupMessageView;
  public View adsExitView;
  public View openVideoView;
  public View exitAppView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity mainActivity, View view) {
    this.target = mainActivity;

    mainActivity.mFlQuickConnect = Utils.findRequiredViewAsType(view, R.id.view_content_home,
        "field 'mFlQuickConnect'", FrameLayout.class);
    mainActivity.drawerLayout = Utils.findRequiredViewAsType(view, R.id.view_root,
        "field 'drawerLayout'", DrawerLayout.class);
    mainActivity.viewTab = Utils.findRequiredViewAsType(view, R.id.view_all_window,
        "field 'viewTab'", ViewGroup.class);

    // One view serves as both field and click target; the description string names both in the
    // error raised when the id is missing.
    View popupMessageLayout = Utils.findRequiredView(view, R.id.layout_popup_message,
        "field 'layoutPopupMessage' and method 'clickOpenPlayVideo'");
    mainActivity.layoutPopupMessage = Utils.castView(popupMessageLayout, R.id.layout_popup_message,
        "field 'layoutPopupMessage'", ViewGroup.class);
    popupMessageView = popupMessageLayout;
    // Repeated clicks in quick succession are filtered before clickOpenPlayVideo runs.
    popupMessageLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        mainActivity.clickOpenPlayVideo();
      }
    });
    mainActivity.tvNameVideo = Utils.findRequiredViewAsType(view, R.id.tv_name_video,
        "field 'tvNameVideo'", TextView.class);
    mainActivity.ivThumbFile = Utils.findRequiredViewAsType(view, R.id.iv_thumb_file,
        "field 'ivThumbFile'", ImageView.class);

    View layoutAdExitAppView = Utils.findRequiredView(view, R.id.layout_ads_exit_app,
        "field 'layoutAdExitApp' and method 'clickCancelAds'");
    mainActivity.layoutAdExitApp = Utils.castView(layoutAdExitAppView, R.id.layout_ads_exit_app,
        "field 'layoutAdExitApp'", ViewGroup.class);
    adsExitView = layoutAdExitAppView;
    layoutAdExitAppView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        mainActivity.clickCancelAds();
      }
    });
    // Bound only for its click, so the text button and the popup both start the player with the
    // same mediaName.
    openVideoView = Utils.findRequiredView(view, R.id.tv_open_video,
        "method 'clickOpenPlayVideo'");
    openVideoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        mainActivity.clickOpenPlayVideo();
      }
    });
    exitAppView = Utils.findRequiredView(view, R.id.tv_exit_app, "method 'clickExit'");
    exitAppView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        mainActivity.clickExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity mainActivity = target;
    // A second unbind throws here because target was cleared on the first.
    if (mainActivity == null) throw new IllegalStateException("Bindings already cleared.");

    // Cleared first so a repeated call fails the check above rather than touching nulled views.
    target = null;

    mainActivity.mFlQuickConnect = null;
    mainActivity.drawerLayout = null;
    mainActivity.viewTab = null;
    mainActivity.layoutPopupMessage = null;
    mainActivity.tvNameVideo = null;
    mainActivity.ivThumbFile = null;
    mainActivity.layoutAdExitApp = null;

    // The anonymous listeners hold the activity, so detaching them stops the views from keeping it
    // reachable.
    popupMessageView.setOnClickListener(null);
    popupMessageView = null;
    adsExitView.setOnClickListener(null);
    adsExitView = null;
    openVideoView.setOnClickListener(null);
    openVideoView = null;
    exitAppView.setOnClickListener(null);
    exitAppView = null;
  }
}
