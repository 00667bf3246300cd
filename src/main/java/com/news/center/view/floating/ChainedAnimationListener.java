package com.news.center.view.floating;

/**
 * Animation listener to streamline marked the view as not moving, and also invoke another event listener (optional)
 */
public class ChainedAnimationListener extends AnimationFinishedListener {

    public final FloatingView floatingView;
    public final AnimationFinishedListener wrapped;

    public ChainedAnimationListener(FloatingView floatingView, AnimationFinishedListener wrapped) {
        this.floatingView = floatingView;
        this.wrapped = wrapped;
    }

    @Override
    public void onAnimationFinished() {

        floatingView.moving = false;

        if (wrapped == null) {
            return;
        }

        wrapped.onAnimationFinished();
    }
}
