/*
 * Bridges FloatingView's drag-animation callback to FloatingNewsService, passing along whether the
 * view settled on the right side.
 */
package com.news.center.floatingservice;

import com.news.center.view.floating.FloatingView;

public class DragAnimationEndListener implements FloatingView.OnDragViewAnimationListener {

    public final FloatingNewsService service;

    public DragAnimationEndListener(FloatingNewsService service) {
        this.service = service;
    }

    @Override public void animationEnd(boolean onRight) {
        service.onDragAnimationEnd(onRight);
    }
}
