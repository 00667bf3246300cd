/*
 * Connects the five rows of a HomeMenu view to that menu's click methods, and can later undo the
 * connection. The constructor looks up each row by id, keeps it in a field and gives it a
 * debouncing listener that calls the matching HomeMenu method. unbind clears the target, every
 * listener and every field. A second unbind throws IllegalStateException.
 */
package com.drasavik.free.savevideoshd.utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.free.savevideoshd.R;

public class HomeMenu_ViewBinding implements Unbinder {
  public HomeMenu target;

  public View downloadView;
  public View tutorialView;
  public View settingView;
  public View historyView;
  public View bookmarkView;

  @UiThread
  public HomeMenu_ViewBinding(final HomeMenu target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and its message names the method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.view_download, "method 'clickDownload'");
    downloadView = view;
    // A debouncing listener drops a click that arrives before it has re-enabled itself on the main
    // thread, so a quick double tap starts one activity, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_tutorial, "method 'clickTutorial'");
    tutorialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTutorial();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_setting, "method 'clickSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_history, "method 'clickHistory'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_book_mark, "method 'clickBookmarks'");
    bookmarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBookmarks();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran, so a second call fails here instead of dereferencing
    // the cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener lets the views stop referring to the HomeMenu through the anonymous
    // listeners, which all capture target.
    downloadView.setOnClickListener(null);
    downloadView = null;
    tutorialView.setOnClickListener(null);
    tutorialView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    bookmarkView.setOnClickListener(null);
    bookmarkView = null;
  }
}
