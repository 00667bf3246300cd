// Stand-in for com.admatrix.Channel of the AdMatrix ad SDK (not served by any registry): the ad
// networks a load can come from or fail on.
package com.admatrix;

public enum Channel {
    ADMOB
}
