/*
 * Read-only access to the ad settings: splash type, network priority, and per-name switches and
 * values with defaults supplied by the caller.
 */
package unnamed;

/**
 * The ad settings read from the remote config.
 */
public interface AdConfigProvider {
    String getSplashType();

    boolean isAdEnabled(String name);

    String getAdValue(String name, String defValue);

    String getNetPriority();

    boolean isExtraEnabled(String name, boolean enabledDefault);
}
