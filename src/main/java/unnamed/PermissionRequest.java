/*
 * Immutable holder of one PermissionCallback, kept so that a later permission result can reach the
 * callback that started the request.
 */
package unnamed;

/**
 * A pending runtime permission request and the callback its result goes to.
 */
public class PermissionRequest {

    private final PermissionCallback callback;

    public PermissionRequest(PermissionCallback callback) {
        this.callback = callback;
    }

    public PermissionCallback getCallback() {
        return callback;
    }
}
