// Stand-in for net.valvinex.common.latestrelease.LatestRelease of the maker's release-check
// library (not served by any registry). It reaches no server: fetch() reports the installed
// version as the latest release, so isUpdateAvailable() answers "no update". It holds nothing,
// so destroy() (also named a()) has nothing to drop.
package net.valvinex.common.latestrelease;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import unnamed.LatestReleaseListener;
import unnamed.ReleaseInfo;

public class LatestRelease {

    public static LatestRelease getInstance() {
        return new LatestRelease();
    }

    public void fetch(Context context, LatestReleaseListener listener) {
        listener.onFetching();
        listener.onFetched(new ReleaseInfo(installedVersionCode(context)));
    }

    public static boolean isUpdateAvailable(Context context, ReleaseInfo releaseInfo) {
        return releaseInfo.versionCode > installedVersionCode(context);
    }

    public static long installedVersionCode(Context context) {
        try {
            return PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static void destroy() {
    }

    public static void a() {
    }
}
