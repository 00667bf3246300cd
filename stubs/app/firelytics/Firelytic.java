// Stand-in for app.firelytics.Firelytic, the maker's analytics client (not served by any
// registry). Nothing is sent to a server: events are recorded locally (logcat, see
// FirelyticEvent) and this object remembers, for the life of the process, which launch events
// were recorded and the last FCM token.
package app.firelytics;

public class Firelytic {
    public static final Firelytic INSTANCE = new Firelytic();

    public boolean installReferrerRecorded;
    public boolean registeredOnServer;
    public boolean userInfoRecorded;
    public String fcmToken;

    public static Firelytic instance() {
        return INSTANCE;
    }

    public boolean isInstallReferrerRecorded() {
        return installReferrerRecorded;
    }

    public boolean isRegisteredOnServer() {
        return registeredOnServer;
    }

    public boolean isUserInfoRecorded() {
        return userInfoRecorded;
    }

    public void saveToken(String fcmId, String token) {
        this.fcmToken = token;
    }

    public static class FcmConstants {
        public static final String KEY_FCM_TOKEN = "fcm_token";
        public static final String KEY_FCM_INSTANCE_ID = "fcm_instance_id";
        public static final String KEY_FCM_ID = "fcm_id";
        public static final String FCM_CREATED = "fcm_created";
    }
}
