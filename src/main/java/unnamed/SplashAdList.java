/*
 * Mutable holder that groups the splash ad's native builder, its view binder and its type string
 * for whatever shows the splash.
 */
package unnamed;

import com.admatrix.nativead.MatrixNativeAd;

/**
 * The splash's ad: the native ad builder, the binder for its view and the splash ad type from
 * the remote config ("nt" = native).
 */
public class SplashAdList {
    /**
     * This is a builder, not a loaded ad; nothing in this class builds or loads it.
     */
    public MatrixNativeAd.Builder nativeAdBuilder;
    public NativeAdViewBinder adViewBinder;
    public String splashType;

    public MatrixNativeAd.Builder getNativeAdBuilder() {
        return nativeAdBuilder;
    }

    public void setNativeAdBuilder(MatrixNativeAd.Builder nativeAdBuilder) {
        this.nativeAdBuilder = nativeAdBuilder;
    }

    public NativeAdViewBinder getAdViewBinder() {
        return adViewBinder;
    }

    public void setAdViewBinder(NativeAdViewBinder adViewBinder) {
        this.adViewBinder = adViewBinder;
    }

    public void setSplashType(String splashType) {
        this.splashType = splashType;
    }
}
