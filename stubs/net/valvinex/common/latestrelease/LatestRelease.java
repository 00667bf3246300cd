// Stand-in for net.valvinex.common.latestrelease.LatestRelease of the maker's release-check
// library (not served by any registry). It reaches no server: fetch() reports the installed
// version as the latest release, so isUpdateAvailable() answers "no update".
package net.valvinex.common.latestrelease;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import unnamed.LatestReleaseListener;
import unnamed.ReleaseInfo;

public class LatestRelease {
    public static LatestRelease instance;

    public static synchronized LatestRelease getInstance() {
        if (instance == null) {
            instance = new LatestRelease();
        }
        return instance;
    }

    public void fetch(Context context, LatestReleaseListener listener) {
        listener.onFetching();
        listener.onFetched(new ReleaseInfo(installedVersionCode(context)));
    }

    public static boolean isUpdateAvailable(Context context, ReleaseInfo releaseInfo) {
        return releaseInfo != null && releaseInfo.versionCode > installedVersionCode(context);
    }

    public static long installedVersionCode(Context context) {
        try {
            return PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Drops the instance; nothing else is held. */
    public static synchronized void destroy() {
        instance = null;
    }

    /** Same as destroy(). */
    public static void a() {
        destroy();
    }
}
