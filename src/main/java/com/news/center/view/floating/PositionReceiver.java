package com.news.center.view.floating;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver that sets last known position of the content view
 */
public class PositionReceiver extends BroadcastReceiver {

    public final FloatingView floatingView;

    public PositionReceiver(FloatingView floatingView) {
        this.floatingView = floatingView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // create local variables
        int x, y;

        // compute which one is x location
        if (floatingView.lastX <= 0) {
            x = floatingView.getLeftEdge();
        } else {
            x = (floatingView.getScreenWidth() - floatingView.viewWidth) - floatingView.getLeftEdge();
        }

        // compute which one is y location
        y = floatingView.lastY;
        if (y <= 0) {
            y = floatingView.getMargin();
        }
        if (y >= floatingView.getScreenHeight() - floatingView.contentView.getHeight()) {
            y = floatingView.getScreenHeight() - floatingView.contentView.getHeight() - floatingView.getMargin();
        }

        // update position
        floatingView.moveTo(x, y);

        // update content view
        floatingView.updateLayout();
    }
}
