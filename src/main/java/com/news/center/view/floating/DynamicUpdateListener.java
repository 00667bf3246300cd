/*
 * Forwards each animation frame to whatever dynamic update the MoveAnimator holds at that moment,
 * because the getter is read on every frame rather than once.
 */
package com.news.center.view.floating;

import android.animation.ValueAnimator;

/**
 * Hands every frame of a {@link MoveAnimator}'s value animation to its dynamic update.
 */
public class DynamicUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final MoveAnimator moveAnimator;

    public DynamicUpdateListener(MoveAnimator moveAnimator) {
        this.moveAnimator = moveAnimator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        MoveAnimator.getDynamicUpdate(moveAnimator).update(animation);
    }
}
