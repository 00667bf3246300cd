// Stand-in for com.google.firebase.FirebaseOptions (not on Maven Central). No Firebase project is
// configured, so the sender id is empty.
package com.google.firebase;

public class FirebaseOptions {
    public String getGcmSenderId() {
        return "";
    }
}
