/*
 * Turns an incoming broadcast's "referrer" extra into a single analytics event, unless the
 * analytics library already reports an install referrer as recorded.
 */
package com.drasavik.free.savevideoshd.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.firelytics.Firelytic;
import app.firelytics.event.FirelyticEvent;

public class AppInstallReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (Firelytic.instance().isInstallReferrerRecorded()) return;

        // When the extra is absent, getString returns null and the event is still recorded with
        // that null parameter.
        if (intent != null && intent.getExtras() != null) {
            Bundle b = intent.getExtras();
            FirelyticEvent.with(context)
                    .action(0)
                    .addParam("referrer", b.getString("referrer"))
                    .record();
        }
    }
}
