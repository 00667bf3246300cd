package unnamed;

import android.app.Activity;

/**
 * Runs work on the UI thread of a tab's activity, and holds the tab's pending permission request.
 */
public class UiDispatcher {
    public final Activity activity;
    public PermissionRequest permissionRequest;

    public UiDispatcher(Activity activity) {
        this.activity = activity;
    }

    public void post(Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    public PermissionRequest getPermissionRequest() {
        return permissionRequest;
    }
}
