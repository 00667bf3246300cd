/*
 * Turns the saved fast-save preference off before asking FastSaveService to stop, so the setting
 * stays off once the service has ended; stopService does nothing if that service is not running.
 */
package com.drasavik.free.savevideoshd.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppPrefs;

/**
 * The STOP action of the fast-save notification: turns fast save off and stops its service.
 */
public class StopAutoListenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppPrefs.getInstance(context).setFastSaveEnabled(false);
        context.stopService(new Intent(context, FastSaveService.class));
    }
}
