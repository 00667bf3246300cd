/*
 * Connects a slide holder's six view fields to views found by id in its item layout, and releases
 * them again on unbind. The constructor must run before the holder uses any field, and unbind may
 * run only once per binding.
 */
package com.drasavik.free.savevideoshd.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.admatrix.nativead.MatrixNativeAdView;
import com.drasavik.free.savevideoshd.R;

public class SlideHomeAdapter$NewHolder_ViewBinding implements Unbinder {
  public SlideHomeAdapter.NewHolder target;

  @UiThread
  public SlideHomeAdapter$NewHolder_ViewBinding(SlideHomeAdapter.NewHolder target, View source) {
    // Keeps the holder so unbind can clear it; a null target marks the binding as already
    // released.
    this.target = target;

    // Each lookup fails fast if the id is absent from source or the view is not of the requested
    // class, and the message names the field.
    target.ivImageUrl = Utils.findRequiredViewAsType(source, R.id.iv_image_url_slide_home, "field 'ivImageUrl'", ImageView.class);
    target.ivSourceFavicon = Utils.findRequiredViewAsType(source, R.id.iv_source_favicon_slide_home, "field 'ivSourceFavicon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title_slide_home, "field 'tvTitle'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_soure_slide_home, "field 'tvSource'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_slide_home, "field 'tvTime'", TextView.class);
    target.nativeAdView = Utils.findRequiredViewAsType(source, R.id.layout_ad_news, "field 'nativeAdView'", MatrixNativeAdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideHomeAdapter.NewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImageUrl = null;
    target.ivSourceFavicon = null;
    target.tvTitle = null;
    target.tvSource = null;
    target.tvTime = null;
    target.nativeAdView = null;
  }
}
