/*
 * Gates Runnables on the storage write permission. post wraps the runnable in a PermissionRequest,
 * then either runs it at once or starts the system request. Whatever receives the permission
 * result reads getPermissionRequest to continue.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runs downloads on the UI thread of an activity once storage may be written, and holds
 * the pending permission request (code 2003, answered through MainActivity or DownloadActivity).
 */
public class UiDispatcher {
    public final Activity activity;
    public PermissionRequest permissionRequest;

    public UiDispatcher(Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs the task at once when storage is granted; else asks for it, and the grant runs it.
     */
    public void post(Runnable runnable) {
        // Each call replaces the stored request, so when two posts wait on one dialog, only the
        // later runnable is kept.
        permissionRequest = new PermissionRequest(new PermissionCallback() {
            @Override
            public void onGranted() {
                // runOnUiThread runs the task at once when already on the UI thread, and otherwise
                // posts it there.
                activity.runOnUiThread(runnable);
            }
        });
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            permissionRequest.getCallback().onGranted();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, 2003);
        }
    }

    public PermissionRequest getPermissionRequest() {
        return permissionRequest;
    }
}
