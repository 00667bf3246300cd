// Stand-in for com.admatrix.nativead.MatrixNativeAdViewOptions of the AdMatrix ad SDK (not served
// by any registry): text options of a native ad template's title, body and call-to-action. No ad
// is drawn, so the options are not kept.
package com.admatrix.nativead;

import android.content.Context;

import unnamed.NativeAdTextOptions;

public class MatrixNativeAdViewOptions {

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setTitleOptions(NativeAdTextOptions options) {
            return this;
        }

        public Builder setBodyOptions(NativeAdTextOptions options) {
            return this;
        }

        public Builder setCtaOptions(NativeAdTextOptions options) {
            return this;
        }

        public MatrixNativeAdViewOptions build() {
            return new MatrixNativeAdViewOptions();
        }
    }
}
