package com.news.center.view.floating;

/**
 * After animation, mark the view as settled and hide it only if it should show and nothing is pending
 */
public class ConditionalShowListener extends AnimationFinishedListener {

    public final FloatingView floatingView;

    public ConditionalShowListener(FloatingView floatingView) {
        this.floatingView = floatingView;
    }

    @Override
    public void onAnimationFinished() {

        // set settled
        floatingView.settled = true;

        // only if it should show and is not pending
        if (!floatingView.shouldShow() || floatingView.pending) {
            return;
        }

        // hide view
        floatingView.hideView();
    }
}
