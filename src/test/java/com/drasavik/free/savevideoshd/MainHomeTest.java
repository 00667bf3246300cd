/*
 * Robolectric tests of MainActivity and its Home fragment, each screen started through start(),
 * which records the controller so every screen is torn down after the test. Most checks read the
 * URL the current tab's WebView was last asked to load, along with the tab count. The tests cover
 * typed text, tiles, the menu sheet, and links delivered by intents or by a stored pending URL.
 * They also cover download events posted on the default EventBus and the back sequence of drawer,
 * rating dialog and exit. Preferences are reset before each test because AppPrefs keeps a static
 * instance.
 */
package com.drasavik.free.savevideoshd;

import static com.drasavik.free.savevideoshd.Ui.idle;
import static com.drasavik.free.savevideoshd.Ui.settleDrawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.drasavik.free.savevideoshd.bookmarks.BookmarksActivity;
import com.drasavik.free.savevideoshd.browser.BrowserFragment;
import com.drasavik.free.savevideoshd.download.DownloadActivity;
import com.drasavik.free.savevideoshd.history.HistoryActivity;
import com.drasavik.free.savevideoshd.main.MainActivity;
import com.drasavik.free.savevideoshd.onboarding.OnboardingActivity;
import com.drasavik.free.savevideoshd.player.VideoPlayerActivity;
import com.drasavik.free.savevideoshd.setting.MoreSettingActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppPrefs;
import unnamed.DownloadStatusEvent;

/** The main screen and Home: search, tiles, menu, incoming links, download events, back. */
@RunWith(RobolectricTestRunner.class)
public class MainHomeTest {

    /**
     * Every controller this test started, in start order, so the teardown also reaches screens
     * started inside loops.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    @Before
    public void freshPrefs() {
        // The singleton would keep the previous test's preferences.
        AppPrefs.instance = null;
    }

    @After
    public void closeScreens() {
        // Destroying unregisters each screen from the shared EventBus.
        for (ActivityController<MainActivity> controller : started) {
            // Pause and stop come before destroy, in the same order a device uses.
            controller.pause().stop().destroy();
        }
    }

    private MainActivity start(Intent intent) {
        // setup() takes the activity through create, start and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(controller);
        // Lets work posted during startup run before the caller inspects the screen.
        idle();
        return controller.get();
    }

    private MainActivity start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The URL the current tab's WebView was asked to load; null when no tab is open. */
    private static String currentTabUrl(MainActivity main) {
        BrowserFragment tab = main.browserManager.getCurrentFragment();
        // The shadow reports the last URL handed to loadUrl, whether or not a page ever loaded.
        return tab == null ? null : shadowOf(tab.webView).getLastLoadedUrl();
    }

    private static void search(MainActivity main, String text) {
        EditText field = main.findViewById(R.id.ed_search_toolbar_home);
        field.setText(text);
        // Sends the Go action to the field's editor-action listener, as pressing Go on the
        // keyboard would.
        field.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
    }

    @Test
    public void opensWithHomeWhereATypedUrlAndAWordEachOpenATab() {
        MainActivity main = start();
        assertTrue(main.isHomeVisible());
        assertTrue(main.findViewById(R.id.ed_search_toolbar_home).isShown());
        assertEquals(0, main.browserManager.getTabCount());
        search(main, "https://example.com/page");
        assertEquals(1, main.browserManager.getTabCount());
        // A full URL is loaded exactly as typed.
        assertEquals("https://example.com/page", currentTabUrl(main));
        // Opening a tab hides Home rather than removing it.
        assertEquals(View.GONE, main.homeFragment.getView().getVisibility());

        // Back to Home through the drawer's Home row, then a word.
        main.findViewById(R.id.view_item_home).performClick();
        assertTrue(main.homeFragment.getView().isShown());
        search(main, "funny cats");
        assertEquals(2, main.browserManager.getTabCount());
        // Plain words become a Google search with the space encoded as %20: "funny cats" gives
        // q=funny%20cats.
        assertEquals("https://www.google.com/search?q=funny%20cats", currentTabUrl(main));
    }

    @Test
    public void searchRules() {
        MainActivity main = start();
        // Home's view made again for the same fragment, as from a back stack, keeps working.
        main.getSupportFragmentManager().beginTransaction().detach(main.homeFragment).commitNow();
        // commitNow runs each step at once, so the view has been rebuilt before the next search.
        main.getSupportFragmentManager().beginTransaction().attach(main.homeFragment).commitNow();
        // Blank text opens nothing.
        search(main, "   ");
        assertEquals(0, main.browserManager.getTabCount());
        // A bare web address gets a scheme instead of being searched for.
        search(main, "example.com");
        // The added scheme is http, not https.
        assertEquals("http://example.com", currentTabUrl(main));
        // The search field is cleared once a tab opens.
        assertEquals("", main.homeFragment.edSearchToolbar.getText().toString());
    }

    @Test
    public void eachTileOpensItsSite() {
        MainActivity main = start();
        // tiles and sites are parallel arrays: entry i of one pairs with entry i of the other.
        int[] tiles = {R.id.ln_facebook_home, R.id.ln_instagram_home, R.id.ln_vlive_home,
                R.id.ln_tiktok_home, R.id.ln_twitter_home};
        String[] sites = {"https://m.facebook.com", "https://www.instagram.com", "https://vlive.tv",
                "https://www.tiktok.com/trending", "https://mobile.twitter.com"};
        for (int i = 0; i < tiles.length; i++) {
            assertTrue(main.homeFragment.getView().findViewById(tiles[i]).performClick());
            idle();
            // Each tap adds a tab, so after tap i the count is i + 1.
            assertEquals(i + 1, main.browserManager.getTabCount());
            assertEquals(sites[i], currentTabUrl(main));
            // The tab counter on Home tracks the count: "1" after the first tile and "5" after the
            // last.
            assertEquals(String.valueOf(i + 1), main.homeFragment.tvNumberTab.getText().toString());
        }
    }

    @Test
    public void menuRowsOpenTheirScreens() {
        MainActivity main = start();
        // rows and screens are parallel: row i must start screens[i].
        int[] rows = {R.id.view_download, R.id.view_tutorial, R.id.view_setting,
                R.id.view_history, R.id.view_book_mark};
        Class<?>[] screens = {DownloadActivity.class, OnboardingActivity.class,
                MoreSettingActivity.class, HistoryActivity.class, BookmarksActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // The menu is opened anew on every pass, because picking a row closes it.
            main.findViewById(R.id.iv_menu).performClick();
            idle();
            // homeMenu is shown as a DialogFragment, and its Dialog holds the rows.
            Dialog sheet = ((DialogFragment) main.homeMenu).getDialog();
            assertTrue(sheet.isShowing());
            assertTrue(sheet.findViewById(rows[i]).performClick());
            idle();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen its own row started.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Picking a row also removes the menu fragment.
            assertFalse(main.homeMenu.isAdded());
        }
    }

    @Test
    public void incomingLinksOpenATab() {
        // Fetched after the reset in freshPrefs, so this is the same instance that the screens
        // started below read.
        AppPrefs prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
        Intent base = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // Each intent starts its own MainActivity. The intents are a shared text link, a viewed
        // URI, an article_url extra, that extra with new_search and a query, a shared image with
        // text, and a bare intent.
        Intent[] intents = {
                new Intent(base).setAction(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, "https://shared.example/v"),
                new Intent(base).setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://view.example/x")),
                new Intent(base).putExtra("article_url", "https://news.example/a"),
                new Intent(base).putExtra("article_url", "https://news.example/a")
                        .putExtra("new_search", true).putExtra("query", "cat video"),
                // A shared image carries no link.
                new Intent(base).setAction(Intent.ACTION_SEND).setType("image/png")
                        .putExtra(Intent.EXTRA_TEXT, "https://ignored.example"),
                new Intent(base),
        };
        // expected[i] is the tab URL for intents[i], and null means no tab. With new_search set,
        // the query wins over article_url and becomes a search: "cat video" gives q=cat%20video.
        // The image share and the bare intent open nothing.
        String[] expected = {"https://shared.example/v", "https://view.example/x",
                "https://news.example/a", "https://www.google.com/search?q=cat%20video", null, null};
        for (int i = 0; i < intents.length; i++) {
            MainActivity main = start(intents[i]);
            assertEquals(expected[i], currentTabUrl(main));
        }
        // A pending URL opens when nothing else is given, then is used up.
        prefs.setPendingUrl("https://pending.example/p");
        // Started with a plain intent, so the only URL source left is the stored pending one.
        MainActivity main = start();
        assertEquals("https://pending.example/p", currentTabUrl(main));
        // Reading the pending URL back gives the empty string, not null.
        assertEquals("", prefs.getPendingUrl());
        // A link arriving at the running screen opens another tab.
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://again.example")));
        idle();
        assertEquals(2, main.browserManager.getTabCount());
        assertEquals("https://again.example", currentTabUrl(main));
    }

    @Test
    public void downloadEventsShowPopupOrOpenUrl() {
        MainActivity main = start();
        View popup = main.findViewById(R.id.layout_popup_message);
        // Every started MainActivity listens on the default bus; idle lets the event take effect
        // before the checks.
        EventBus.getDefault().post(new DownloadStatusEvent(0, "clip.mp4"));
        idle();
        assertEquals(View.VISIBLE, popup.getVisibility());
        // The popup names the file carried by the event.
        assertEquals("clip.mp4", main.tvNameVideo.getText().toString());
        // Tapping the popup plays the file.
        popup.performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the same file name under the name_with_type_media extra.
        assertEquals("clip.mp4", play.getStringExtra("name_with_type_media"));

        EventBus.getDefault().post(new DownloadStatusEvent(2, "https://done.example/v"));
        idle();
        // Status 2 with a URL opens that URL in a tab.
        assertEquals("https://done.example/v", currentTabUrl(main));
        // An empty URL and other statuses open nothing.
        EventBus.getDefault().post(new DownloadStatusEvent(2, ""));
        EventBus.getDefault().post(new DownloadStatusEvent(4, "https://other.example"));
        idle();
        // This is still the one tab from the status 2 event: the empty URL and status 4 added
        // none.
        assertEquals(1, main.browserManager.getTabCount());
    }

    @Test
    public void backClosesDrawerThenAsksRatingOnceThenExits() {
        MainActivity main = start();
        // Tapping the tab-count icon opens the drawer; settleDrawer lets it finish moving.
        main.findViewById(R.id.iv_number_tab).performClick();
        settleDrawer(main);
        assertTrue(main.isDrawerOpen());

        // While the drawer is open, back only closes it.
        main.onBackPressed();
        settleDrawer(main);
        assertFalse(main.isDrawerOpen());
        assertFalse(main.isFinishing());

        // The first back with the drawer closed asks for a rating instead of leaving.
        main.onBackPressed();
        idle();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertNotNull(rate);
        assertTrue(rate.isShowing());
        // The dialog found is the rating dialog, recognised by its "no" row.
        assertNotNull(rate.findViewById(R.id.view_no_rate));
        assertFalse(main.isFinishing());
        rate.findViewById(R.id.view_no_rate).performClick();
        assertFalse(rate.isShowing());

        // The next back does not ask again: it exits.
        main.onBackPressed();
        idle();
        assertTrue(main.isFinishing());
        // No new dialog was made on the last back, and the old one stays dismissed.
        assertEquals(rate, ShadowDialog.getLatestDialog());
        assertFalse(rate.isShowing());
    }

    @Test
    public void ratingYesOpensStoreAndIsNotAskedAgain() {
        MainActivity main = start();
        // Drops any intents from startup, so the next one found is the store link.
        shadowOf(main).clearNextStartedActivities();
        main.onBackPressed();
        idle();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.view_yes_rate).performClick();
        assertFalse(rate.isShowing());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link ends with id= followed by this app's package name.
        assertTrue(store.getDataString().endsWith("id=" + main.getPackageName()));

        // A later launch exits on the first back.
        MainActivity again = start();
        // A second screen started in the same test exits on its first back, so the earlier answer
        // outlives the screen that received it.
        again.onBackPressed();
        idle();
        assertTrue(again.isFinishing());
        // The latest dialog is still the one answered above, so the new screen showed none.
        assertEquals(rate, ShadowDialog.getLatestDialog());
    }
}
