/*
 * Static helpers for the soft keyboard, network and settings checks, installed-app lookup, store
 * pages and update checks. hideKeyboard(Context) finds a window token and hands it to the token
 * overload. openAppStore is shared by rateApp in ImageUtils and by checkForUpdate when
 * LatestRelease reports a newer version.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.drasavik.free.savevideoshd.R;

import net.valvinex.common.latestrelease.LatestRelease;

public class KeyboardUtils {

    /**
     * Sets how the activity's window makes room for the soft keyboard: resize when adjustResize,
     * otherwise pan.
     */
    public static void init(Activity activity, boolean adjustResize) {
        // Replaces the window's whole soft-input mode, so any state flags set earlier are dropped.
        activity.getWindow().setSoftInputMode(adjustResize
                ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Hides the soft keyboard of the activity's focused view (or its window).
     */
    public static void hideKeyboard(Context context) {
        // A context that is not an activity has no focused view, so the call does nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Without a focused view the decor view's token still names the window, so the
            // keyboard is hidden anyway.
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(context, view.getWindowToken());
    }

    public static void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and then there is nothing to hide.
        if (imm != null) {
            // Flags 0 hides the keyboard however it was shown.
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    /**
     * Whether fast save is on, i.e. clipboard links are to be fetched.
     */
    public static boolean isFastSaveEnabled(Context context) {
        return AppPrefs.getInstance(context).isFastSaveEnabled();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for basic info only; the exception is the only sign that the package is
            // absent. On Android 11 and later, package visibility rules can make an installed
            // package look absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the package's page in the store app, or in the browser when no store app is there.
     */
    public static void openAppStore(Context context, String packageName) {
        try {
            // The market scheme opens a store app. Without one, startActivity throws
            // ActivityNotFoundException and the web page is opened instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // This second start is not caught, so if no browser is present either, the exception
            // reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Asks LatestRelease for the latest version and opens this app's store page when it is newer.
     * Otherwise, unless silent, says that this is the latest version.
     */
    public static void checkForUpdate(final Activity activity, final boolean silent) {
        LatestRelease.getInstance().fetch(activity, new LatestReleaseListener() {
            @Override
            public void onFetching() {
            }

            @Override
            public void onFetched(ReleaseInfo releaseInfo) {
                // An available update opens the store page directly, with no prompt, even when
                // silent is true.
                if (LatestRelease.isUpdateAvailable(activity, releaseInfo)) {
                    openAppStore(activity, activity.getPackageName());
                } else if (!silent) {
                    Toast.makeText(activity, R.string.consent_aboutactivity_text_last_update, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable t) {
                // Fetch errors are only printed; the user sees nothing, whether silent or not.
                t.printStackTrace();
            }
        });
    }
}
