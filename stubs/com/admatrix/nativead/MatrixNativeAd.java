// Stand-in for com.admatrix.nativead.MatrixNativeAd of the AdMatrix ad SDK (not served by any
// registry). It loads nothing: each load or reload reports no fill to the listener on the main
// thread, as the SDK reports a failed request, so the app's fallbacks run. The builder's settings
// are not kept: with no ad they have nothing to act on.
package com.admatrix.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.admatrix.Channel;
import com.admatrix.channel.admob.AdMobNativeOptions;
import com.admatrix.nativead.template.TemplateStyle;

import unnamed.NativeAdViewBinder;

public class MatrixNativeAd extends GenericNativeAd {
    /** AdMob's error code for a request that returned no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public final MatrixNativeAdListener listener;

    public MatrixNativeAd(Builder builder) {
        listener = builder.listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(this, Channel.ADMOB, "No fill", ERROR_CODE_NO_FILL);
            }
        });
    }

    public void reload() {
        load();
    }

    public boolean isAdLoaded() {
        return false;
    }

    public static class Builder {
        public MatrixNativeAdListener listener;

        public Builder(Context context) {
        }

        public Builder setEnabled(boolean enabled) {
            return this;
        }

        public Builder setAdMobOptions(AdMobNativeOptions options) {
            return this;
        }

        public Builder setAdView(MatrixNativeAdView adView, NativeAdViewBinder viewBinder) {
            return this;
        }

        public Builder setTemplateStyle(TemplateStyle templateStyle) {
            return this;
        }

        public Builder setTemplateOptions(MatrixNativeAdViewOptions templateOptions) {
            return this;
        }

        public Builder setAdPriority(String adPriority) {
            return this;
        }

        public Builder setAdPlacementName(String placementName) {
            return this;
        }

        public Builder setListener(MatrixNativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public MatrixNativeAd build() {
            return new MatrixNativeAd(this);
        }
    }
}
