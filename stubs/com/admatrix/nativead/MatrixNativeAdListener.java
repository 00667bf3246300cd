// Stand-in for com.admatrix.nativead.MatrixNativeAdListener of the AdMatrix ad SDK (not served by
// any registry): what a native ad reports to the app.
package com.admatrix.nativead;

import com.admatrix.Channel;

public interface MatrixNativeAdListener {
    void onAdLoaded(GenericNativeAd ad);

    void onAdFailedToLoad(GenericNativeAd ad, Channel channel, String message, int code);

    void onAdClicked(GenericNativeAd ad);

    void onAdImpression(GenericNativeAd ad);
}
