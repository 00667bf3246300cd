/*
 * Second stage of the exit sequence. When the first animation finishes it copies the stored origin
 * to the dock view if one exists, hides the tip views, then shrinks the content view to 30% while
 * shifting it down by offsetY. StopServiceListener stops the service when that shrink ends or is
 * cancelled.
 */
package com.news.center.view.floating;

import android.view.animation.AccelerateInterpolator;

/**
 * Exit animation listener
 */
public class ExitAnimationListener extends AnimationFinishedListener {

    public final FloatingView floatingView;

    public ExitAnimationListener(FloatingView floatingView) {
        this.floatingView = floatingView;
    }


    @Override
    public void onAnimationFinished() {

        // pass floatView position to newly created layer, if created
        if (floatingView.dockView != null) {
            // The dock view is placed at the stored origin so both views line up before the
            // content view shrinks away.
            floatingView.dockView.setTranslationX(floatingView.origin.x);
            floatingView.dockView.setTranslationY(floatingView.origin.y);
        }

        // hide other views
        floatingView.hideTipGroupViews(true);

        // start exit shrink animation
        floatingView.contentView.animate()
                .scaleX(0.3f)
                .scaleY(0.3f)
                .translationYBy(floatingView.offsetY)
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new StopServiceListener(this));
    }
}
