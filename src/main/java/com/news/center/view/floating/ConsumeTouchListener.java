package com.news.center.view.floating;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that prevents touch events to pass through and bother windows below it.
 */
public class ConsumeTouchListener implements View.OnTouchListener {

    public final FloatingView floatingView;

    public ConsumeTouchListener(FloatingView floatingView) {
        this.floatingView = floatingView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return true;
    }
}
