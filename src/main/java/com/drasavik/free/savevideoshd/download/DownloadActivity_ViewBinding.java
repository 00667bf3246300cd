/*
 * Connects the download screen's layout to the activity: each required view is looked up by id,
 * cast, stored in the activity's fields, and wired with a debounced click handler where needed.
 * The four clickable views are also held here, so unbind can detach their listeners. After unbind
 * the activity's view fields are null, which is what updateClearButtonVisibility guards against.
 */
package com.drasavik.free.savevideoshd.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.admatrix.nativead.MatrixNativeAdView;
import com.drasavik.free.savevideoshd.R;

public class DownloadActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind. unbind uses it to detect a second call.
   */
  public DownloadActivity target;

  public View downloadedView;

  public View inProgressView;

  public View backView;

  public View deleteView;

  @UiThread
  public DownloadActivity_ViewBinding(final DownloadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_downloaded, "field 'tvDownload' and method 'clickDownloaded'");
    target.tvDownload = Utils.castView(view, R.id.tv_downloaded, "field 'tvDownload'", TextView.class);
    downloadedView = view;
    // DebouncingOnClickListener drops a second click arriving before the first has been handled,
    // so a tab or delete tap is acted on once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDownloaded();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_inprogress, "field 'tvInProgress' and method 'clickInProgress'");
    target.tvInProgress = Utils.castView(view, R.id.tv_inprogress, "field 'tvInProgress'", TextView.class);
    inProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInProgress();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_download, "field 'ivBack' and method 'clickBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back_download, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    // The pager and the ad view take no click handlers, so they are found by type and not kept
    // here.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_download, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'clickClearAll'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClearAll();
      }
    });
    target.matrixNativeAdView = Utils.findRequiredViewAsType(source, R.id.layout_ad_downloaded, "field 'matrixNativeAdView'", MatrixNativeAdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadActivity target = this.target;
    // A second unbind fails here instead of dereferencing views that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the detached views.
    target.tvDownload = null;
    target.tvInProgress = null;
    target.ivBack = null;
    target.viewPager = null;
    target.ivDelete = null;
    target.matrixNativeAdView = null;

    // The listeners are removed before the views are forgotten, so later taps no longer reach the
    // activity.
    downloadedView.setOnClickListener(null);
    downloadedView = null;
    inProgressView.setOnClickListener(null);
    inProgressView = null;
    backView.setOnClickListener(null);
    backView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
