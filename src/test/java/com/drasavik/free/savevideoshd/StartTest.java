/*
 * Tests of the launch flow: the launcher activity, then onboarding, then Main, along with the
 * onboarding page controls, the splash screen's pending URL and consent links, and the messaging
 * service and install-referrer receiver. launch resolves the launcher activity through the package
 * manager, as the system would, and builds it with optional extras. follow consumes the next
 * started intent, checks its target class and builds that activity, so each call needs a fresh
 * start from the activity it follows. freshProcess resets the statics a real process start would
 * clear.
 */
package com.drasavik.free.savevideoshd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.drasavik.free.savevideoshd.main.MainActivity;
import com.drasavik.free.savevideoshd.onboarding.OnboardingActivity;
import com.drasavik.free.savevideoshd.others.SplashActivity;
import com.drasavik.free.savevideoshd.service.MyMessagingService;

import net.valvinex.common.internal.consent.ConsentViewerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import app.firelytics.Firelytic;
import unnamed.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void freshProcess() {
        // Robolectric keeps static fields between tests; a real launch starts a new process.
        AppPrefs.instance = null;
        // Reset so the referrer test starts with nothing recorded.
        Firelytic.instance().installReferrerRecorded = false;
    }

    /** Starts the activity the package manager resolves for the launcher intent, as Android does. */
    private static Activity launch(Bundle extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        // The manifest must declare exactly one launcher activity for the package.
        assertEquals(1, found.size());
        launcher.setClassName(app.getPackageName(), found.get(0).activityInfo.name);
        if (extras != null) launcher.putExtras(extras);
        // The resolved class name is loaded by reflection, so the test follows whatever the
        // manifest declares.
        Class<? extends Activity> type = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, launcher).setup().get();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void launcherOpensOnboardingFirstThenMain() throws Exception {
        Activity splash = launch(null);
        assertEquals(splash.getString(R.string.app_name), ((SplashActivity) splash).tvTitle.getText().toString());
        // The splash screen finishes itself once it has routed on.
        assertTrue(splash.isFinishing());
        OnboardingActivity onboarding = follow(splash, OnboardingActivity.class);

        // The arrow walks the four pages; on the last one the start button replaces arrow and dots.
        for (int page = 1; page <= 3; page++) {
            assertEquals(View.GONE, onboarding.tvStart.getVisibility());
            onboarding.ivContext.performClick();
            // Idling lets the page-change callbacks update the button, arrow and dots.
            shadowOf(onboarding.getMainLooper()).idle();
            assertEquals(page, onboarding.vpContinue.getCurrentItem());
        }
        assertEquals(4, onboarding.vpContinue.getAdapter().getCount());
        assertEquals(View.VISIBLE, onboarding.tvStart.getVisibility());
        assertEquals(View.GONE, onboarding.ivContext.getVisibility());
        assertEquals(View.GONE, onboarding.viewDots.getVisibility());

        onboarding.tvStart.performClick();
        // Only the start button clears the onboarding flag; reaching the last page leaves it set,
        // as the next test checks.
        assertFalse(AppPrefs.getInstance(onboarding).shouldShowOnboarding());
        assertTrue(onboarding.isFinishing());
        follow(onboarding, MainActivity.class);

        // Onboarding done: the next launch goes straight to Main.
        follow(launch(null), MainActivity.class);
    }

    @Test
    public void onboardingControlsFollowThePage() throws Exception {
        OnboardingActivity onboarding = follow(launch(null), OnboardingActivity.class);
        // A fast double tap moves one page only.
        onboarding.ivContext.performClick();
        onboarding.ivContext.performClick();
        // Both taps land before the looper idles, and only one page change results.
        assertEquals(1, onboarding.vpContinue.getCurrentItem());
        shadowOf(onboarding.getMainLooper()).idle();
        // Swiping to the last page shows the start button; swiping back to page 2 restores the arrow.
        onboarding.vpContinue.setCurrentItem(3);
        assertEquals(View.VISIBLE, onboarding.tvStart.getVisibility());
        onboarding.vpContinue.setCurrentItem(2);
        assertEquals(View.GONE, onboarding.tvStart.getVisibility());
        assertEquals(View.VISIBLE, onboarding.ivContext.getVisibility());
        assertEquals(View.VISIBLE, onboarding.viewDots.getVisibility());
        assertEquals(4, onboarding.viewDots.getChildCount());
        int white = onboarding.getResources().getColor(R.color.white);
        for (int i = 0; i < 4; i++) {
            // Only the dot of the current page, index 2, has the white text color.
            assertEquals(i == 2, ((TextView) onboarding.viewDots.getChildAt(i)).getCurrentTextColor() == white);
        }
        assertTrue(AppPrefs.getInstance(onboarding).shouldShowOnboarding());
    }

    @Test
    public void splashKeepsArticleUrlAndItsPolicyLinksOpenTheViewer() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("article_url", "https://news.test/a");
        SplashActivity splash = (SplashActivity) launch(extras);
        AppPrefs prefs = AppPrefs.getInstance(splash);
        // The article_url extra is stored as the pending URL.
        assertEquals("https://news.test/a", prefs.getPendingUrl());
        // Consumes the onboarding intent, so the later follow calls see only viewer intents.
        shadowOf(splash).getNextStartedActivity();

        Spanned policy = (Spanned) splash.tvPolicy.getText();
        ClickableSpan[] links = policy.getSpans(0, policy.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] bundled = {"tos.html", "policy.html"}; // terms first, then the privacy policy
        // After a fresh install no links are stored, so both spans open the bundled asset
        // documents.
        for (int i = 0; i < 2; i++) { // fresh install: the documents in the assets
            links[i].onClick(splash.tvPolicy);
            ConsentViewerActivity viewer = follow(splash, ConsentViewerActivity.class);
            assertFalse(viewer.isFinishing());
            assertEquals("file:///android_asset/" + bundled[i], shadowOf(viewer.webView).getLastLoadedUrl());
        }

        // Stored values are passed to the viewer unchanged in CONSENT_DOC_URL; this block only
        // checks the intents and builds no viewer.
        prefs.prefs.edit().putString(AppPrefs.KEY_POLICY_LINK, "cG9saWN5").putString(AppPrefs.KEY_TOS_LINK, "dG9z").commit();
        String[] docs = {"dG9z", "cG9saWN5"}; // stored links win
        for (int i = 0; i < 2; i++) {
            links[i].onClick(splash.tvPolicy);
            Intent viewer = shadowOf(splash).getNextStartedActivity();
            assertEquals(ConsentViewerActivity.class.getName(), viewer.getComponent().getClassName());
            // Span index equals the action: 0 for terms, 1 for the privacy policy, the same values
            // the viewer tests use.
            assertEquals(i, viewer.getIntExtra("CONSENT_ACTION", -1));
            assertEquals(docs[i], viewer.getStringExtra("CONSENT_DOC_URL"));
        }

        // A later launch without the extra clears the stale URL.
        launch(null);
        // The stale URL is cleared to an empty string, not removed.
        assertEquals("", prefs.getPendingUrl());
    }

    @Test
    public void newTokenIsSavedAndReferrerRecordedOnce() {
        MyMessagingService service = Robolectric.buildService(MyMessagingService.class).create().get();
        service.onNewToken("token-1");
        // The new token is stored on Firelytic.
        assertEquals("token-1", Firelytic.instance().fcmToken);

        Application app = RuntimeEnvironment.getApplication();
        Intent broadcast = new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName());
        // setPackage makes the broadcast explicit, so the app's receiver gets it even without a
        // referrer extra.
        app.sendBroadcast(broadcast); // no extras: nothing recorded
        shadowOf(app.getMainLooper()).idle();
        assertFalse(Firelytic.instance().isInstallReferrerRecorded());
        // Clearing the log makes the count below cover only the two broadcasts that carry a
        // referrer.
        ShadowLog.clear();
        app.sendBroadcast(new Intent(broadcast).putExtra("referrer", "utm_source=a"));
        app.sendBroadcast(new Intent(broadcast).putExtra("referrer", "utm_source=b"));
        shadowOf(app.getMainLooper()).idle();
        assertTrue(Firelytic.instance().isInstallReferrerRecorded());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Firelytic");
        // Only the first referrer is recorded and logged; the second broadcast leaves nothing in
        // the log.
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).msg.contains("utm_source=a"));
    }
}
