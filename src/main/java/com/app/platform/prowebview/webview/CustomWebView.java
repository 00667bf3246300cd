/*
 * Records the view-space coordinates of every touch and passes the event to a gesture detector
 * before the WebView's own handling. Code that reacts to a detected gesture can then read where it
 * happened through getClickX and getClickY.
 */
package com.app.platform.prowebview.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView that hands its touches to its gesture detector and remembers where it was last
 * touched, so a long-press menu can open at that point.
 */
public class CustomWebView extends WebView {
    public GestureDetector gestureDetector;
    public float clickX;
    public float clickY;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        clickX = event.getX();
        clickY = event.getY();
        // setGestureDetector must be called before the first touch arrives, because
        // gestureDetector is used here without a null check.
        gestureDetector.onTouchEvent(event);
        // The detector's result is ignored, and the WebView always handles the event as well, so
        // scrolling and link taps keep working.
        return super.onTouchEvent(event);
    }

    public float getClickX() {
        return clickX;
    }

    public float getClickY() {
        return clickY;
    }
}
