// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (not on Maven Central): a
// plain Service. With no Firebase connection no token or message arrives; subclasses override
// the two callbacks.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
