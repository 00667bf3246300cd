/*
 * Mutable holder of a single release version code, stored as a long.
 */
package unnamed;

/**
 * The latest release LatestRelease found: its version code.
 */
public class ReleaseInfo {
    public long versionCode;

    public ReleaseInfo(long versionCode) {
        this.versionCode = versionCode;
    }
}
