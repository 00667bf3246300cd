package unnamed;

/**
 * Binder handed to the ad SDK with a native ad's view, for the SDK to draw a loaded ad into it
 * with its template. The stand-in SDK (stubs/com/admatrix) loads no ad, so it has nothing to
 * bind.
 */
public class NativeAdViewBinder {
}
