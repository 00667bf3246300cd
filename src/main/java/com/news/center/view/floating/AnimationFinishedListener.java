package com.news.center.view.floating;

import android.animation.Animator;

/**
 * Animator listener that reports both the end and the cancellation of an animation through {@link #onAnimationFinished()}.
 */
public abstract class AnimationFinishedListener implements Animator.AnimatorListener {

    public abstract void onAnimationFinished();

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        onAnimationFinished();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        onAnimationFinished();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
