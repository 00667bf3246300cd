/*
 * Runs when a drag-release move ends or is cancelled: it tells the drag listener which side the
 * view is on, refreshes the layout, then cancels the content view's animator.
 */
package com.news.center.view.floating;

public class DragEndListener extends AnimationFinishedListener {

    public final FloatingView view;
    public final MoveAnimator moveAnimator;

    public DragEndListener(MoveAnimator moveAnimator, FloatingView view) {
        this.moveAnimator = moveAnimator;
        this.view = view;
    }

    @Override
    public void onAnimationFinished() {
        moveAnimator.floatingView.getDragViewAnimationListener().
                animationEnd(MoveAnimator.checkOnRight(moveAnimator));
        // update floating view on position
        moveAnimator.floatingView.updateLayout();

        // end animation
        moveAnimator.cancelAnimation();

    }
}
