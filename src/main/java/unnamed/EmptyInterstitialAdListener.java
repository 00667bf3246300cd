/*
 * Implements the interstitial listener's load, failure, dismissal and impression callbacks as
 * no-ops, so a subclass can override only the events it needs.
 */
package unnamed;

import com.admatrix.Channel;
import com.admatrix.interstitial.GenericInterstitialAd;
import com.admatrix.interstitial.MatrixInterstitialAdListener;

public class EmptyInterstitialAdListener implements MatrixInterstitialAdListener {
    @Override
    public void onAdLoaded(GenericInterstitialAd ad) {

    }

    /**
     * The failed channel, message and code are dropped here; a subclass must override this to see
     * load failures.
     */
    @Override
    public void onAdFailedToLoad(GenericInterstitialAd ad, Channel failedChannel, String error, int errorCode) {

    }

    @Override
    public void onAdDismissed(GenericInterstitialAd ad) {

    }

    @Override
    public void onAdImpression(GenericInterstitialAd ad) {

    }
}
