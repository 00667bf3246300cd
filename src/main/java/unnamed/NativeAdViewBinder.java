package unnamed;

/**
 * Binder handed to the ad SDK with a native ad's view, for the SDK to draw a loaded ad into it
 * with its template.
 */
public class NativeAdViewBinder {
}
