// Stand-in for com.admatrix.interstitial.MatrixInterstitialAdListener of the AdMatrix ad SDK (not
// served by any registry): what an interstitial ad reports to the app.
package com.admatrix.interstitial;

import com.admatrix.Channel;

public interface MatrixInterstitialAdListener {
    void onAdLoaded(GenericInterstitialAd ad);

    void onAdFailedToLoad(GenericInterstitialAd ad, Channel failedChannel, String error, int errorCode);

    void onAdDismissed(GenericInterstitialAd ad);

    void onAdImpression(GenericInterstitialAd ad);
}
