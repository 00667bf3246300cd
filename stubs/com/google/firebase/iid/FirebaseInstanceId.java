// Stand-in for com.google.firebase.iid.FirebaseInstanceId (not on Maven Central): an id made
// locally, once per process, instead of one issued by Firebase.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    public static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    /**
     * In this stub the id is new on every process start. Firebase keeps an instance id across
     * restarts.
     */
    public final String id = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getId() {
        return id;
    }
}
