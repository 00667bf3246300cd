/*
 * Contract for loading ads and placing them into a supplied container; implementations must also
 * be Serializable.
 */
package com.news.center.listener;

import android.view.ViewGroup;

import java.io.Serializable;

public interface AdLoader extends Serializable {

    void addAdsView(ViewGroup adsView);

    /**
     * Load ad implement
     */
    void loadAds();
}
