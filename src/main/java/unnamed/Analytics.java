/*
 * Singleton whose logEvent only passes the event to Logger.info with the tag Analytics.
 */
package unnamed;

/**
 * Records the app's analytics events; each event is written to the log.
 */
public class Analytics {
    public static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void logEvent(String event) {
        Logger.info("Analytics", event);
    }
}
