/*
 * A callback for a release check. checkForUpdate in KeyboardUtils ignores onFetching and prints
 * errors.
 */
package unnamed;

/**
 * Result of LatestRelease.fetch: onFetching when the check starts, then onFetched or onError.
 */
public interface LatestReleaseListener {
    void onFetching();

    void onFetched(ReleaseInfo releaseInfo);

    void onError(Throwable t);
}
