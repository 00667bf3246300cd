/*
 * Tests for the More settings screen, the About screen and the consent document viewer. Before
 * each test, storeLinks resets the AppPrefs singleton and writes Base64-encoded terms and policy
 * links into "app_prefs". That way every screen reads the same links, unless a test clears them.
 * click performs a click and idles the main looper so posted work, such as result delivery, runs
 * before the asserts. viewer builds ConsentViewerActivity from CONSENT_ACTION and CONSENT_DOC_URL
 * extras, and failLoad reports a main-frame load error through the WebView's client.
 */
package com.drasavik.free.savevideoshd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.widget.TextView;

import com.drasavik.free.savevideoshd.bookmarks.BookmarksActivity;
import com.drasavik.free.savevideoshd.history.HistoryActivity;
import com.drasavik.free.savevideoshd.main.MainActivity;
import com.drasavik.free.savevideoshd.onboarding.OnboardingActivity;
import com.drasavik.free.savevideoshd.others.AboutActivity;
import com.drasavik.free.savevideoshd.service.FastSaveService;
import com.drasavik.free.savevideoshd.setting.MoreSettingActivity;

import net.valvinex.common.internal.consent.ConsentAboutActivity;
import net.valvinex.common.internal.consent.ConsentViewerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import unnamed.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Plain URLs the tests compare against; they are only stored in Base64 form, via b64.
     */
    static final String POLICY = "https://example.org/policy.html";
    static final String TOS = "https://example.org/tos.html";

    @Before
    public void storeLinks() {
        // Robolectric keeps statics between tests; clearing the singleton makes the next
        // getInstance read the prefs written below.
        AppPrefs.instance = null;
        // commit() writes synchronously, so the links are in place before any activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
                .putString("policy_link", b64(POLICY)).putString("tos_link", b64(TOS)).commit();
    }

    static String b64(String s) {
        // NO_WRAP keeps the encoding free of line breaks; the viewer refuses text that is not
        // Base64, as the bad-extras test shows.
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static ConsentViewerActivity viewer(int action, String docUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsentViewerActivity.class);
        // A negative action leaves CONSENT_ACTION out entirely, which is how the missing-action
        // case is built.
        return Robolectric.buildActivity(ConsentViewerActivity.class, action < 0 ? intent.putExtra("CONSENT_DOC_URL", docUrl)
                : intent.putExtra("CONSENT_ACTION", action).putExtra("CONSENT_DOC_URL", docUrl)).setup().get();
    }

    static void failLoad(ConsentViewerActivity v) {
        // Uses the four-argument onReceivedError, which carries no WebResourceRequest, so the
        // viewer treats it as a main-frame failure.
        shadowOf(v.webView).getWebViewClient().onReceivedError(v.webView, -2, "failed", "https://example.org/");
    }

    @Test
    public void switchesKeepStateAndFastSaveStartsAndStopsService() {
        ActivityController<MoreSettingActivity> c = Robolectric.buildActivity(MoreSettingActivity.class).setup();
        MoreSettingActivity s = c.get();
        ShadowApplication app = shadowOf(s.getApplication());
        // The ad-block default is read rather than assumed, so the test holds whatever the default
        // is.
        boolean adBlock = s.swAdBlock.isChecked();
        assertFalse(s.swAutoSave.isChecked());
        click(s, R.id.view_block_ads);
        click(s, R.id.view_fast_save);
        assertEquals(FastSaveService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        // Full teardown, so the second instance can only learn the switch states from what was
        // persisted.
        c.pause().stop().destroy();

        MoreSettingActivity s2 = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        assertEquals(!adBlock, s2.swAdBlock.isChecked());
        assertTrue(s2.swAutoSave.isChecked());
        // getNextStartedService consumes the queue, so null here means the second setup started
        // nothing new.
        assertNull(app.getNextStartedService());  // reopening starts nothing
        click(s2, R.id.view_fast_save);
        // Turning fast save off stops FastSaveService and stores false.
        assertEquals(FastSaveService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertFalse(AppPrefs.getInstance(s2).isFastSaveEnabled());
    }

    @Test
    public void fourRowsOpenTheirScreens() {
        MoreSettingActivity s = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        // Rows and screens are paired by index.
        int[] rows = {R.id.view_more_bookmark, R.id.view_more_history, R.id.view_more_tutorial, R.id.view_more_about};
        Class<?>[] screens = {BookmarksActivity.class, HistoryActivity.class, OnboardingActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(s, rows[i]);
            // getNextStartedActivity consumes each intent, so every pass checks only the row just
            // clicked.
            assertEquals(screens[i].getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aboutShowsVersionChecksUpdateHandsBundledPolicyToMainAndShowsRateDialog() {
        // Clearing prefs also removes the links written in storeLinks, so the policy falls back to
        // the bundled asset.
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().clear().commit(); // fresh install
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab count before the About round trip; exactly one tab must be added at the end.
        int tabs = main.browserManager.getTabCount();
        MoreSettingActivity s = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        click(s, R.id.view_more_about);
        // About is started for a result; its intent is reused to hand that result back.
        Intent toAbout = shadowOf(s).getNextStartedActivityForResult().intent;
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, toAbout).setup().get();
        assertEquals("Version 1.0", text(about, R.id.tv_version));
        // Drops any intents queued during setup, so the null check below sees only the update
        // click.
        shadowOf(about).clearNextStartedActivities();
        click(about, R.id.tv_update);
        assertEquals("You are using the latest version.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(about).getNextStartedActivity()); // no store page

        click(about, R.id.tv_rate);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.view_yes_rate).isShown());

        click(about, R.id.tv_policy);
        // The policy link finishes About with RESULT_OK and the link in its result intent.
        assertTrue(about.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(about).getResultCode());
        // Delivers About's result to the settings screen; the idle lets it finish and open the
        // link in MainActivity's browser.
        shadowOf(s).receiveResult(toAbout, Activity.RESULT_OK, shadowOf(about).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertTrue(s.isFinishing());
        assertEquals(tabs + 1, main.browserManager.getTabCount());
        assertEquals("file:///android_asset/policy.html",
                shadowOf(main.browserManager.getCurrentFragment().webView).getLastLoadedUrl());
    }

    @Test
    public void aboutTermsLinkGoesBackAndBackFromAboutHandsNothing() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about, R.id.tv_tos);
        // The terms link decoded from the stored Base64 comes back in the "link" extra.
        assertEquals(TOS, shadowOf(about).getResultIntent().getStringExtra("link"));

        MoreSettingActivity s = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        click(s, R.id.view_more_about);
        // A cancelled result with no data leaves the settings screen open.
        shadowOf(s).receiveResult(shadowOf(s).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(s.isFinishing());
    }

    @Test
    public void viewerShowsEachDocumentAndRetriesOnlyWithNetwork() {
        // Action 1 opens the privacy policy and action 0 the terms.
        ConsentViewerActivity policy = viewer(1, b64(POLICY));
        assertEquals("Privacy Policy", text(policy, R.id.consent_toolbar_title));
        assertEquals(POLICY, shadowOf(policy.webView).getLastLoadedUrl());

        ConsentViewerActivity v = viewer(0, b64(TOS));
        assertFalse(v.isFinishing());
        assertEquals("Terms of Service", text(v, R.id.consent_toolbar_title));
        assertEquals(TOS, shadowOf(v.webView).getLastLoadedUrl());
        View retry = v.findViewById(R.id.consent_layout_message_retry);
        assertEquals(View.GONE, retry.getVisibility());
        // A failed image or script leaves the loaded page up.
        shadowOf(v.webView).getWebViewClient().onReceivedError(v.webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://example.org/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        }, null);
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(TOS, shadowOf(v.webView).getLastLoadedUrl());
        failLoad(v);
        // A main-frame failure swaps the WebView for the retry view.
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, v.webView.getVisibility());
        click(v, R.id.consent_tv_retry);
        assertEquals(View.GONE, retry.getVisibility());
        // With a network present, retry reloads the same document and hides the retry view.
        assertEquals(TOS, shadowOf(v.webView).getLastLoadedUrl());
        failLoad(v);
        // A null active network makes the next retry count as offline.
        shadowOf((ConnectivityManager) v.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(v, R.id.consent_tv_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // Offline, retry keeps the message shown and the WebView on about:blank.
        assertEquals("about:blank", shadowOf(v.webView).getLastLoadedUrl());
    }

    @Test
    public void viewerRefusesBadExtrasAndFallsBackToTheAssets() {
        assertTrue(viewer(1, POLICY).isFinishing());       // a plain URL is not Base64
        assertTrue(viewer(-1, b64(POLICY)).isFinishing()); // no action
        ConsentViewerActivity tos = viewer(0, null);       // no URL: tos.html from the assets
        assertFalse(tos.isFinishing());
        // Without a URL, action 0 loads the terms bundled in the assets.
        assertEquals("file:///android_asset/tos.html", shadowOf(tos.webView).getLastLoadedUrl());
    }

    @Test
    public void consentAboutShowsAppNameAndVersion() {
        ConsentAboutActivity a = Robolectric.buildActivity(ConsentAboutActivity.class).setup().get();
        assertFalse(a.isFinishing());
        assertEquals(a.getString(R.string.app_name), a.appNameView.getText().toString());
        // The version shown here matches the "Version 1.0" on the About screen.
        assertEquals("1.0", a.versionView.getText().toString());
    }
}
