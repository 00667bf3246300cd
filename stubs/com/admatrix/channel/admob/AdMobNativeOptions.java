// Stand-in for com.admatrix.channel.admob.AdMobNativeOptions of the AdMatrix ad SDK (not served by
// any registry): the AdMob settings of a native ad slot. The stand-in keeps them; nothing is
// requested from AdMob.
package com.admatrix.channel.admob;

import java.util.List;

public class AdMobNativeOptions {
    public final String adUnitId;
    public final boolean enabled;
    public final List<String> deviceList;

    public AdMobNativeOptions(Builder builder) {
        adUnitId = builder.adUnitId;
        enabled = builder.enabled;
        deviceList = builder.deviceList;
    }

    public static class Builder {
        public String adUnitId;
        public boolean enabled;
        public List<String> deviceList;

        public Builder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setDeviceList(List<String> deviceList) {
            this.deviceList = deviceList;
            return this;
        }

        public AdMobNativeOptions build() {
            return new AdMobNativeOptions(this);
        }
    }
}
