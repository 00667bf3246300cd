package com.news.center.view.floating;

import android.view.View;

/**
 * Event listener used to remove an overlayView at the end of an animation.
 */
public class RemoveViewListener extends AnimationFinishedListener {

    public final FloatingView floatingView;
    public final boolean destroyView;

    public RemoveViewListener(FloatingView floatingView, boolean destroyView) {
        this.floatingView = floatingView;
        this.destroyView = destroyView;
    }

    @Override
    public void onAnimationFinished() {

        // hide view
        floatingView.overlayView.setVisibility(View.GONE);

        // destroy view
        if (!destroyView) {
            return;
        }

        // check if we need to remove it from parent
        if (floatingView.container == null) {
            return;
        }

        // remove from parent
        floatingView.container.removeView(floatingView.overlayView);

        // set override view as null
        floatingView.overlayView = null;

    }
}
