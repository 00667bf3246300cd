/*
 * Connects a MoreSettingActivity to its layout: the constructor looks up the two switches into the
 * activity's fields and gives seven clickable views a DebouncingOnClickListener that forwards to
 * clickBack or onViewClicked. The views are kept in fields so unbind can take their listeners off
 * and clear the switch fields, after which the binding cannot be used again.
 */
package com.drasavik.free.savevideoshd.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.free.savevideoshd.R;

public class MoreSettingActivity_ViewBinding implements Unbinder {
  public MoreSettingActivity target;

  /**
   * Each view field here holds a clickable view found in the constructor, so unbind can remove its
   * listener.
   */
  public View backView;

  public View bookmarkView;

  public View historyView;

  public View aboutView;

  public View blockAdsView;

  public View tutorialView;

  public View fastSaveView;

  /**
   * Must run on the UI thread. Each findRequired call throws if the id is missing from source,
   * naming the field or method given in the text argument; DebouncingOnClickListener drops rapid
   * repeat clicks.
   */
  @UiThread
  public MoreSettingActivity_ViewBinding(final MoreSettingActivity target, View source) {
    this.target = target;

    View view;
    target.swAdBlock = Utils.findRequiredViewAsType(source, R.id.sw_ad_block, "field 'swAdBlock'", SwitchCompat.class);
    target.swAutoSave = Utils.findRequiredViewAsType(source, R.id.swt_autolisten, "field 'swAutoSave'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.iv_back_setting, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
    // The six rows all forward to onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.view_more_bookmark, "method 'onViewClicked'");
    bookmarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_more_history, "method 'onViewClicked'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_more_about, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_more_tutorial, "method 'onViewClicked'");
    tutorialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_block_ads, "method 'onViewClicked'");
    blockAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_fast_save, "method 'onViewClicked'");
    fastSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first and throwing when it is already null makes a second unbind fail before
    // it touches any cleared field.
    MoreSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swAdBlock = null;
    target.swAutoSave = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, each of which
    // references target.
    backView.setOnClickListener(null);
    backView = null;
    bookmarkView.setOnClickListener(null);
    bookmarkView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    tutorialView.setOnClickListener(null);
    tutorialView = null;
    blockAdsView.setOnClickListener(null);
    blockAdsView = null;
    fastSaveView.setOnClickListener(null);
    fastSaveView = null;
  }
}
