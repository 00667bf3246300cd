/*
 * Static helpers around runtime permissions. getDeniedPermissions filters a list down to what is
 * not yet granted, and every other method builds on it. requestPermissions asks the system only
 * for those denied ones. The activity later feeds the system's answer to handlePermissionsResult,
 * which turns the result codes into a single onGranted or onDenied call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks, requests and dispatches the results of runtime permissions.
 */
public class PermissionDispatcher {

    public interface PermissionResultCallback {
        void onPermissionsUpdated(List<PermissionItem> permissions);
    }

    /**
     * The permissions of the list that are not granted (an empty list for none).
     */
    public static List<PermissionItem> getDeniedPermissions(Context context, List<PermissionItem> permissions) {
        List<PermissionItem> denied = new ArrayList<>();
        // A null list counts as nothing to check, so hasAllPermissions reports true for it and
        // checkAllGranted calls onGranted.
        if (permissions == null) {
            return denied;
        }
        for (PermissionItem item : permissions) {
            if (ContextCompat.checkSelfPermission(context, item.getPermission()) != PackageManager.PERMISSION_GRANTED) {
                denied.add(item);
            }
        }
        return denied;
    }

    public static boolean hasAllPermissions(Context context, List<PermissionItem> permissions) {
        return getDeniedPermissions(context, permissions).isEmpty();
    }

    public static void checkAllGranted(Context context, List<PermissionItem> permissions, PermissionCallback callback) {
        // When anything is missing, the callback hears nothing; onDenied is never called from
        // here.
        if (hasAllPermissions(context, permissions)) {
            callback.onGranted();
        }
    }

    /**
     * Hands the still-denied permissions to the callback; true when there are any to request.
     */
    public static boolean shouldRequestPermissions(Activity activity, List<PermissionItem> permissions,
                                                   PermissionResultCallback callback) {
        List<PermissionItem> denied = getDeniedPermissions(activity, permissions);
        // The callback is called on every check, with an empty list when everything is already
        // granted.
        callback.onPermissionsUpdated(denied);
        return !denied.isEmpty();
    }

    /**
     * Asks the system for the denied permissions (the only caller passes direct = true). All
     * granted already: the callback hears so at once.
     */
    public static void requestPermissions(Activity activity, List<PermissionItem> permissions, boolean direct,
                                          int requestCode, PermissionCallback callback) {
        List<PermissionItem> denied = getDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            callback.onGranted();
            return;
        }
        // Only the denied names are sent: for CAMERA granted and RECORD_AUDIO denied, the system
        // is asked for RECORD_AUDIO alone.
        String[] names = new String[denied.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = denied.get(i).getPermission();
        }
        ActivityCompat.requestPermissions(activity, names, requestCode);
    }

    /**
     * Result of a system permission request: granted when every permission was granted.
     */
    public static void handlePermissionsResult(Activity activity, String[] permissions, int[] grantResults,
                                               PermissionCallback callback) {
        // An empty result array starts out as denied, because the system returns one when the
        // request was interrupted. A single non-granted entry also makes it denied: [GRANTED,
        // DENIED] ends in onDenied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
