/*
 * Clears the floating view's busy flag when an animation ends or is cancelled, which lets
 * MoveAnimator constructors run instead of throwing.
 */
package com.news.center.view.floating;

public class ClearPendingListener extends AnimationFinishedListener {

    public final FloatingView floatingView;

    public ClearPendingListener(FloatingView floatingView) {
        this.floatingView = floatingView;
    }

    @Override
    public void onAnimationFinished() {

        // clear pending
        floatingView.busy = false;

    }
}
