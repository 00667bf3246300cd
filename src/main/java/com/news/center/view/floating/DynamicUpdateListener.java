package com.news.center.view.floating;

import android.animation.ValueAnimator;

/**
 * Hands every frame of a {@link MoveAnimator}'s value animation to its dynamic update.
 */
public class DynamicUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final MoveAnimator outer;

    public DynamicUpdateListener(MoveAnimator outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        MoveAnimator.getDynamicUpdate(outer).update(animation);
    }
}
