/*
 * Both outcomes default to doing nothing, so an implementer overrides only the one it needs.
 */
package unnamed;

/**
 * Outcome of a runtime permission request; override the case you need.
 */
public interface PermissionCallback {

    default void onGranted() {
    }

    default void onDenied() {
    }
}
