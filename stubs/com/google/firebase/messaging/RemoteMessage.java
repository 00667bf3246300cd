// Stand-in for com.google.firebase.messaging.RemoteMessage (not on Maven Central): a push message.
package com.google.firebase.messaging;

public class RemoteMessage {
}
