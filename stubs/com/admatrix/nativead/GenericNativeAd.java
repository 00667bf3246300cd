// Stand-in for com.admatrix.nativead.GenericNativeAd of the AdMatrix ad SDK (not served by any
// registry): the ad a native ad listener is told about.
package com.admatrix.nativead;

public class GenericNativeAd {
}
