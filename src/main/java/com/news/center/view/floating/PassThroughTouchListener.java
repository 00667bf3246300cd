package com.news.center.view.floating;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that passes events to windows below it.
 */
public class PassThroughTouchListener implements View.OnTouchListener {

    public final FloatingView floatingView;

    public PassThroughTouchListener(FloatingView floatingView) {
        this.floatingView = floatingView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return false;
    }
}
