// Stand-in for com.admatrix.channel.admob.AdMobNativeOptions of the AdMatrix ad SDK (not served by
// any registry): the AdMob settings of a native ad slot. Nothing is requested from AdMob, so the
// settings are not kept.
package com.admatrix.channel.admob;

import java.util.List;

public class AdMobNativeOptions {

    public static class Builder {
        public Builder setAdUnitId(String adUnitId) {
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            return this;
        }

        public Builder setDeviceList(List<String> deviceList) {
            return this;
        }

        public AdMobNativeOptions build() {
            return new AdMobNativeOptions();
        }
    }
}
