// Stand-in for com.google.firebase.FirebaseApp (Firebase is served from Google's Maven repository,
// not Maven Central). There is no Firebase project: the default app has empty options.
package com.google.firebase;

public class FirebaseApp {
    public static final FirebaseApp INSTANCE = new FirebaseApp();

    public final FirebaseOptions options = new FirebaseOptions();

    /**
     * This stub never throws, unlike Firebase, which throws IllegalStateException when the default
     * app was never initialized.
     */
    public static FirebaseApp getInstance() {
        return INSTANCE;
    }

    public FirebaseOptions getOptions() {
        return options;
    }
}
