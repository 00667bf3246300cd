package com.news.center.view.floating;

/**
 * Listener to stop this service when an animation finishes.
 */
public class StopServiceListener extends AnimationFinishedListener {

    public final ExitAnimationListener exitListener;

    public StopServiceListener(ExitAnimationListener exitListener) {
        this.exitListener = exitListener;
    }

    @Override
    public void onAnimationFinished() {

        // stop service
        exitListener.floatingView.stopSelf();
    }
}
