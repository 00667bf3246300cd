/*
 * Calls resetView on the floating view when an animation ends or is cancelled, because the base
 * class routes both to onAnimationFinished.
 */
package com.news.center.view.floating;

public class ViewResetListener extends AnimationFinishedListener {

    public final FloatingView floatingView;

    public ViewResetListener(FloatingView floatingView) {
        this.floatingView = floatingView;
    }

    @Override
    public void onAnimationFinished() {

        // reset view
        floatingView.resetView();

    }
}
