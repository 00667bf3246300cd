package com.news.center.view.floating;

public class DragEndListener extends AnimationFinishedListener {

    public final FloatingView view;
    public final MoveAnimator outer;

    public DragEndListener(MoveAnimator outer, FloatingView view) {
        this.outer = outer;
        this.view = view;
    }

    @Override
    public void onAnimationFinished() {
        outer.floatingView.getDragViewAnimationListener().
                animationEnd(MoveAnimator.checkOnRight(outer));
        // update floating view on position
        outer.floatingView.updateLayout();

        // end animation
        outer.cancelAnimation();

    }
}
