/*
 * An adapter that gives empty bodies to all four MatrixNativeAdListener events. A subclass
 * overrides only the load, failure, click or impression handling it needs.
 */
package unnamed;

import com.admatrix.Channel;
import com.admatrix.nativead.GenericNativeAd;
import com.admatrix.nativead.MatrixNativeAdListener;

/**
 * Native ad listener that does nothing; callers override the events they act on.
 */
public class NativeAdListener implements MatrixNativeAdListener {
    @Override
    public void onAdLoaded(GenericNativeAd ad) {

    }

    /**
     * Failures are dropped unless overridden; channel, message and code describe the failure.
     */
    @Override
    public void onAdFailedToLoad(GenericNativeAd ad, Channel channel, String message, int code) {

    }

    @Override
    public void onAdClicked(GenericNativeAd ad) {

    }

    @Override
    public void onAdImpression(GenericNativeAd ad) {

    }
}
