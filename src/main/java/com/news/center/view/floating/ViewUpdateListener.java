package com.news.center.view.floating;

/**
 * Listener that updates the floatView at the end of the animation
 */
public class ViewUpdateListener extends AnimationFinishedListener {

    public final FloatingView floatingView;

    public ViewUpdateListener(FloatingView floatingView) {
        this.floatingView = floatingView;
    }

    @Override
    public void onAnimationFinished() {

        // update position
        floatingView.updateLayout();

    }
}
