/*
 * Handles Firebase Cloud Messaging callbacks: on a new registration token it reads the sender id
 * from the default FirebaseApp options, stores sender id and token with Firelytic, and records an
 * event carrying the token, instance id, sender id and creation time in ms. Any exception is
 * printed and dropped. Received messages only go to the superclass.
 */
package com.drasavik.free.savevideoshd.service;

import app.firelytics.Firelytic;
import app.firelytics.event.FirelyticEvent;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;

public class MyMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        try {
            FirebaseOptions opts = FirebaseApp.getInstance().getOptions();
            String fcmId = opts.getGcmSenderId();
            // Saved before the event is built, so a failure while recording the event still leaves
            // the token stored.
            Firelytic.instance().saveToken(fcmId, token);
            FirelyticEvent
                    .with(this)
                    .action(1)
                    .addParam(Firelytic.FcmConstants.KEY_FCM_TOKEN, token)
                    .addParam(Firelytic.FcmConstants.KEY_FCM_INSTANCE_ID, FirebaseInstanceId.getInstance().getId())
                    .addParam(Firelytic.FcmConstants.KEY_FCM_ID, fcmId)
                    .addParam(Firelytic.FcmConstants.FCM_CREATED, new Date().getTime())
                    .record();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }
}
