// Stand-in for com.admatrix.interstitial.GenericInterstitialAd of the AdMatrix ad SDK (not served
// by any registry): the ad an interstitial listener is told about. Nothing loads one.
package com.admatrix.interstitial;

public class GenericInterstitialAd {
}
