/*
 * Sets up the ad config and the consent manager once per process, when the application starts. The
 * consent callback remembers the last link action it was told about, and later builds the viewer
 * intent from that action.
 */
package com.drasavik.free.savevideoshd;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import net.valvinex.common.internal.consent.ConsentViewerActivity;

import unnamed.AdConfig;
import unnamed.AppPrefs;
import unnamed.ConsentCallback;
import unnamed.ConsentManager;

/**
 * Creates the app-wide objects that the screens read through getInstance(): the ad config and the
 * consent manager, whose policy and terms links open ConsentViewerActivity.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AdConfig.init(this);
        ConsentManager.init(this, new ConsentCallback() {
            // ConsentManager reports which link was opened, then asks for the intent to start.
            public int action;

            @Override
            public void onLinkOpened(int action) {
                // Stored so that createIntent, which is called afterwards, knows which document to
                // open; until then the field holds 0.
                this.action = action;
            }

            @Override
            public Intent createIntent(Context context) {
                AppPrefs prefs = AppPrefs.getInstance(context);
                // Only ACTION_POLICY gets the policy link; every other action value, 0 included,
                // gets the terms link from AppPrefs.
                return new Intent(context, ConsentViewerActivity.class)
                        .putExtra("CONSENT_ACTION", action)
                        .putExtra("CONSENT_DOC_URL", action == ConsentViewerActivity.ACTION_POLICY ? prefs.getPolicyLink() : prefs.getTosLink());
            }
        });
    }
}
