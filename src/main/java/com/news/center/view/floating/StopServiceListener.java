package com.news.center.view.floating;

/**
 * Listener to stop this service when an animation finishes.
 */
public class StopServiceListener extends AnimationFinishedListener {

    public final ExitAnimationListener outer;

    public StopServiceListener(ExitAnimationListener outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationFinished() {

        // stop service
        outer.floatingView.stopSelf();
    }
}
