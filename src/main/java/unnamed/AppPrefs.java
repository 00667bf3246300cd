/*
 * Wraps one SharedPreferences file with typed getters and setters; each key has a default that
 * applies until something is stored. Writes use apply, so the in-memory value changes at once and
 * reaches disk in the background. The policy and terms links are kept in Base64, and their
 * fallbacks are encoded the same way, so readers decode both alike.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The app's own settings, kept in SharedPreferences "app_prefs".
 */
public class AppPrefs {
    public static final String PREFS_NAME = "app_prefs";
    public static final String KEY_SHOW_ONBOARDING = "show_onboarding";
    public static final String KEY_SHOW_RATE = "show_rate";
    public static final String KEY_FAST_SAVE = "fast_save";
    public static final String KEY_PENDING_URL = "pending_url";
    public static final String KEY_SPLASH_COUNT = "splash_count";
    public static final String KEY_POLICY_LINK = "policy_link";
    public static final String KEY_TOS_LINK = "tos_link";

    /**
     * Shared by getInstance; built from the application context, so it holds no activity.
     */
    public static AppPrefs instance;

    public final SharedPreferences prefs;

    public AppPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads cannot each create an instance on first use.
     */
    public static synchronized AppPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AppPrefs(context);
        }
        return instance;
    }

    public boolean shouldShowOnboarding() {
        // True until setShowOnboarding(false) is stored; shouldShowRate works the same way.
        return prefs.getBoolean(KEY_SHOW_ONBOARDING, true);
    }

    public void setShowOnboarding(boolean show) {
        prefs.edit().putBoolean(KEY_SHOW_ONBOARDING, show).apply();
    }

    public boolean shouldShowRate() {
        return prefs.getBoolean(KEY_SHOW_RATE, true);
    }

    public void setShowRate(boolean show) {
        prefs.edit().putBoolean(KEY_SHOW_RATE, show).apply();
    }

    /**
     * Whether fast save (the clipboard watching FastSaveService) is on.
     */
    public boolean isFastSaveEnabled() {
        return prefs.getBoolean(KEY_FAST_SAVE, false);
    }

    public void setFastSaveEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_FAST_SAVE, enabled).apply();
    }

    /**
     * A URL handed to the main screen to open in a tab, e.g. a news article from the splash.
     */
    public String getPendingUrl() {
        return prefs.getString(KEY_PENDING_URL, "");
    }

    public void setPendingUrl(String url) {
        prefs.edit().putString(KEY_PENDING_URL, url).apply();
    }

    /**
     * Counts the splash screens shown.
     */
    public void onSplashShown() {
        // Reads and writes in separate steps. The count starts at 0, so the first splash stores 1.
        prefs.edit().putInt(KEY_SPLASH_COUNT, prefs.getInt(KEY_SPLASH_COUNT, 0) + 1).apply();
    }

    /**
     * The policy link, Base64-encoded; the bundled policy.html while none is stored.
     */
    public String getPolicyLink() {
        // The fallback is built on every call, even when a link is stored.
        return prefs.getString(KEY_POLICY_LINK, bundledDocument("policy.html"));
    }

    /**
     * The terms-of-service link, Base64-encoded; the bundled tos.html while none is stored.
     */
    public String getTosLink() {
        return prefs.getString(KEY_TOS_LINK, bundledDocument("tos.html"));
    }

    public static String bundledDocument(String fileName) {
        return Base64.encodeToString(("file:///android_asset/" + fileName).getBytes(StandardCharsets.UTF_8),
                Base64.NO_WRAP);
    }
}
