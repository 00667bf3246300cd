/*
 * Closes the floating view on any broadcast it receives; neither the intent nor the context is
 * inspected, so which broadcasts arrive depends on how it is registered.
 */
package com.news.center.view.floating;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver that closes the FloatingView.
 */
public class CloseReceiver extends BroadcastReceiver {

    public final FloatingView floatingView;

    public CloseReceiver(FloatingView floatingView) {
        this.floatingView = floatingView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        floatingView.close();
    }
}
