// Stand-in for net.idik.lib.cipher.so.CipherClient, the class that the cipher.so Gradle plugin
// generates to read values hidden in a native library (not served by any registry). The hidden
// values (ad unit ids) are not in this project, so each one is an empty string.
package net.idik.lib.cipher.so;

public class CipherClient {
    public static String admob_nt_splash() {
        return "";
    }

    public static String admob_nt_home() {
        return "";
    }

    public static String admob_nt_video_found() {
        return "";
    }

    public static String admob_nt_downloaded() {
        return "";
    }
}
