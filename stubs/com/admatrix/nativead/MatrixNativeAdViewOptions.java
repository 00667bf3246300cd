// Stand-in for com.admatrix.nativead.MatrixNativeAdViewOptions of the AdMatrix ad SDK (not served
// by any registry): text options of a native ad template's title, body and call-to-action.
package com.admatrix.nativead;

import android.content.Context;

import unnamed.NativeAdTextOptions;

public class MatrixNativeAdViewOptions {
    public final NativeAdTextOptions titleOptions;
    public final NativeAdTextOptions bodyOptions;
    public final NativeAdTextOptions ctaOptions;

    public MatrixNativeAdViewOptions(Builder builder) {
        titleOptions = builder.titleOptions;
        bodyOptions = builder.bodyOptions;
        ctaOptions = builder.ctaOptions;
    }

    public static class Builder {
        public NativeAdTextOptions titleOptions;
        public NativeAdTextOptions bodyOptions;
        public NativeAdTextOptions ctaOptions;

        public Builder(Context context) {
        }

        public Builder setTitleOptions(NativeAdTextOptions options) {
            titleOptions = options;
            return this;
        }

        public Builder setBodyOptions(NativeAdTextOptions options) {
            bodyOptions = options;
            return this;
        }

        public Builder setCtaOptions(NativeAdTextOptions options) {
            ctaOptions = options;
            return this;
        }

        public MatrixNativeAdViewOptions build() {
            return new MatrixNativeAdViewOptions(this);
        }
    }
}
