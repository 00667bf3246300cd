package com.news.center.view.floating;

import android.view.View;

/**
 * Small listener to hide the tip group
 */
public class HideGroupListener extends AnimationFinishedListener {

    public final FloatingView floatingView;

    public HideGroupListener(FloatingView floatingView) {
        this.floatingView = floatingView;
    }

    @Override
    public void onAnimationFinished() {


        // nothing to hide without a tip group
        if (floatingView.tipGroup == null) {
            return;
        }

        // hide the tip group
        floatingView.tipGroup.setVisibility(View.GONE);

    }
}
