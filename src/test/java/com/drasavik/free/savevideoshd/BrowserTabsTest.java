/*
 * Tests the browser tab fragment inside MainActivity by feeding its WebView clients the callbacks
 * a page load would make. Tabs are opened through Home's search field or openUrl; visit pushes a
 * history entry and replays the started, visited-history, title and finished callbacks in that
 * order, then idles. Assertions read toolbar icons by drawable resource id, rows in the bookmark
 * and history databases, and dialogs, toasts and notifications through Robolectric shadows. The
 * tab switcher's RecyclerView is measured and laid out by hand so its rows exist, and a local
 * HttpServer serves the image for the download case.
 */
package com.drasavik.free.savevideoshd;

import static com.drasavik.free.savevideoshd.Ui.idle;
import static com.drasavik.free.savevideoshd.Ui.settleDrawer;
import static com.drasavik.free.savevideoshd.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.free.savevideoshd.bookmarks.dialog.UpdateBookmarkDialog;
import com.drasavik.free.savevideoshd.browser.BrowserFragment;
import com.drasavik.free.savevideoshd.history.model.HistoryItem;
import com.drasavik.free.savevideoshd.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;

import unnamed.BookmarkDatabase;
import unnamed.FileUtils;
import unnamed.HistoryLoader;

/** Browser tabs: loading, page callbacks, navigation, tab switcher, bookmark star, blocked site. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTabsTest {
    /**
     * The application context is shared by the database helpers and string lookups below.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static MainActivity start() {
        // Idling after setup lets start-up work Main posts finish before a test acts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Types a URL into Home's search field, as a user opens a tab; returns the new tab. */
    private static BrowserFragment open(MainActivity main, String url) {
        // Home is shown first so the search field is on screen even while another tab is in front.
        main.showHomeFragment();
        EditText field = main.findViewById(R.id.ed_search_toolbar_home);
        field.setText(url);
        // The Go editor action submits the field as the keyboard's Go key would, opening the URL
        // in a new tab.
        field.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
        return main.browserManager.getCurrentFragment();
    }

    /** A navigation as the WebView reports it to the tab's clients. */
    private static void visit(BrowserFragment tab, String url) {
        ShadowWebView web = shadowOf(tab.webView);
        // Adding the entry to the shadow's back-forward list makes getUrl and the back and forward
        // state follow the visit.
        web.pushEntryToHistory(url);
        web.getWebViewClient().onPageStarted(tab.webView, url, null);
        web.getWebViewClient().doUpdateVisitedHistory(tab.webView, url, false);
        web.getWebChromeClient().onReceivedTitle(tab.webView, url);
        web.getWebViewClient().onPageFinished(tab.webView, url);
        idle();
    }

    private static int resOf(ImageView view) {
        // The drawable's source resource id lets icons be compared by resource instead of by
        // pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private int count(String table, String where, String... args) {
        // Both the database helper and the cursor are closed by the try block even when the query
        // throws.
        try (BookmarkDatabase db = new BookmarkDatabase(context);
             Cursor cursor = db.getDatabase().query(table, null, where, args, null, null, null)) {
            return cursor.getCount();
        }
    }

    private static void click(BrowserFragment tab, int id) {
        Ui.click(tab.getView().findViewById(id));
    }

    /** The tabs' keyboard listeners on Main's content view, which outlives the tabs. */
    private static long keyboardListeners(MainActivity main) {
        // The content view's first child is Main's root, where each tab registers a global layout
        // listener.
        ViewTreeObserver observer = ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).getViewTreeObserver();
        // Reads ViewTreeObserver's private listener list by reflection, so it depends on the
        // platform's field names mOnGlobalLayoutListeners and mData.
        List<?> listeners = ReflectionHelpers.getField(ReflectionHelpers.getField(observer, "mOnGlobalLayoutListeners"), "mData");
        // Matching by class name prefix also counts inner and anonymous classes of
        // BrowserFragment, whose names start with it.
        return listeners.stream().filter(l -> l.getClass().getName().startsWith(BrowserFragment.class.getName())).count();
    }

    @Test
    public void pageCallbacksUpdateBarAndSaveHistory() {
        MainActivity main = start();
        BrowserFragment tab = open(main, "https://a.example/1");
        assertEquals("https://a.example/1", shadowOf(tab.webView).getLastLoadedUrl());

        visit(tab, "https://a.example/1");
        // After the first visit there is nothing to go back to, so the back icon is the gray one.
        assertEquals(R.drawable.vector_browser_back_gray, resOf(tab.ivBrowserBack));
        // The bookmark is added before the second visit so the star turns on when that page is
        // reported.
        new BookmarkDatabase(context).addBookmark(null, "B", "https://a.example/2");
        visit(tab, "https://a.example/2");
        assertEquals("https://a.example/2", tab.searchView.getText().toString());
        assertEquals(R.drawable.vector_browser_back, resOf(tab.ivBrowserBack));
        assertEquals(R.drawable.vector_browser_next_gray, resOf(tab.ivBrowserForward));
        assertEquals(R.drawable.ic_bookmark_on, resOf(tab.ivBookmark));

        // A page without a favicon is saved with the title the view has.
        List<HistoryItem> history = new HistoryLoader(context).loadAll();
        // Two visits give two history rows, newest first at index 0.
        assertEquals(2, history.size());
        assertEquals(tab.webView.getTitle(), history.get(0).title);
        assertEquals("https://a.example/2", history.get(0).url);

        // A reload leaves the address field alone.
        tab.searchView.setText("typed");
        // isReload is true here, the case in which the address field is not overwritten.
        shadowOf(tab.webView).getWebViewClient().doUpdateVisitedHistory(tab.webView, "https://a.example/2", true);
        assertEquals("typed", tab.searchView.getText().toString());
    }

    @Test
    public void backForwardReloadAndBackAtStartAsksToClose() {
        MainActivity main = start();
        BrowserFragment tab = open(main, "https://b.example/1");
        visit(tab, "https://b.example/1");
        visit(tab, "https://b.example/2");
        click(tab, R.id.iv_reload_browser);
        // Exactly one reload reached the WebView from the toolbar button.
        assertEquals(1, shadowOf(tab.webView).getReloadInvocations());

        click(tab, R.id.iv_browser_back);
        assertEquals("https://b.example/1", tab.webView.getUrl());
        click(tab, R.id.iv_browser_forward);
        assertEquals("https://b.example/2", tab.webView.getUrl());
        // System back goes back in the page history while there is somewhere to go.
        main.onBackPressed();
        idle();
        assertEquals("https://b.example/1", tab.webView.getUrl());

        // At the start of history, back asks whether to close the tab.
        main.onBackPressed();
        idle();
        // At the first history entry the back press shows the exit dialog; confirming closes the
        // only tab and shows Home.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.browser_exit), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, main.browserManager.getTabCount());
        assertTrue(main.isHomeVisible());
    }

    @Test
    public void tabSwitcherListsSelectsAndClosesTabs() {
        MainActivity main = start();
        BrowserFragment first = open(main, "https://one.example/");
        BrowserFragment second = open(main, "https://two.example/");
        // The badge counts the open tabs, and each tab has added one keyboard listener.
        assertEquals("2", second.numTabs.getText().toString());
        assertEquals(2, keyboardListeners(main));

        click(second, R.id.iv_number_tab);
        // settleDrawer finishes the drawer's movement so isDrawerOpen reflects the final state.
        settleDrawer(main);
        assertTrue(main.isDrawerOpen());
        RecyclerView list = main.findViewById(R.id.recycler_windows);
        // Laid out by hand so the rows exist; row 0 holds the first tab's URL.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getChildCount());
        assertEquals("https://one.example/",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_window_title)).getText().toString());

        list.getChildAt(0).findViewById(R.id.view_root).performClick();
        settleDrawer(main);
        assertEquals(first, main.browserManager.getCurrentFragment());
        // Selecting a tab hides the other tab's view rather than removing it.
        assertEquals(View.GONE, second.getView().getVisibility());
        assertFalse(main.isDrawerOpen());

        // While a layout is pending a row has no position: its close tap is dropped.
        list.layout(0, 0, 1000, 2000);
        list.getAdapter().notifyDataSetChanged();
        list.getChildAt(1).findViewById(R.id.iv_close).performClick();
        assertEquals(2, main.browserManager.getTabCount());
        idle();

        list.layout(0, 0, 1000, 2000);
        // After a fresh layout the close tap takes effect: one tab remains, and second is current
        // and visible again.
        list.getChildAt(1).findViewById(R.id.iv_close).performClick();
        idle();
        assertEquals(1, main.browserManager.getTabCount());
        assertEquals(second, main.browserManager.getCurrentFragment());
        assertEquals(View.VISIBLE, second.getView().getVisibility());
        // The closed tab's keyboard listener left Main's view with it.
        assertEquals(1, keyboardListeners(main));
    }

    @Test
    public void thirtyFirstTabIsRefused() {
        MainActivity main = start();
        for (int i = 0; i < 30; i++) {
            main.openUrl("https://t.example/" + i);
        }
        idle();
        assertEquals(30, main.browserManager.getTabCount());
        // The thirty-first open is refused with a toast and the count stays at 30.
        main.openUrl("https://t.example/31");
        idle();
        assertEquals(30, main.browserManager.getTabCount());
        assertEquals(context.getString(R.string.browser_max_tabs), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void starAddsThenAsksAndDeletes() {
        MainActivity main = start();
        BrowserFragment tab = open(main, "https://s.example/");
        visit(tab, "https://s.example/");
        BookmarkDatabase bookmarks = new BookmarkDatabase(context);

        // The first press on an unbookmarked page adds it, turns the star on and shows the edit
        // popup.
        click(tab, R.id.iv_bookmark);
        assertTrue(bookmarks.isBookmarked("https://s.example/"));
        assertEquals(R.drawable.ic_bookmark_on, resOf(tab.ivBookmark));
        assertEquals(View.VISIBLE, tab.layoutEditBookmark.getVisibility());
        // While the edit popup shows, another press does nothing.
        click(tab, R.id.iv_bookmark);
        // deleteDialog stays null, so the press made while the popup showed opened no delete
        // prompt.
        assertNull(tab.deleteDialog);

        // Three seconds of looper time let the popup's timed hide run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, tab.layoutEditBookmark.getVisibility());
        // Once the popup is gone a press on a bookmarked page asks first, and tv_save confirms the
        // deletion.
        click(tab, R.id.iv_bookmark);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_save).performClick();
        idle();
        assertFalse(ask.isShowing());
        assertFalse(bookmarks.isBookmarked("https://s.example/"));
        assertEquals(R.drawable.ic_bookmark_off, resOf(tab.ivBookmark));

        // The next prompt names the page shown then.
        visit(tab, "https://s.example/b");
        // The first press bookmarks /b and the second, after the popup hides, opens the prompt
        // naming /b's title.
        click(tab, R.id.iv_bookmark);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(tab, R.id.iv_bookmark);
        assertEquals(context.getString(R.string.dl_delete_bookmark_des, tab.webView.getTitle()),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_des)).getText().toString());
    }

    @Test
    public void editSheetRenamesAndFilesInFolder() {
        MainActivity main = start();
        new BookmarkDatabase(context).createFolder("Work");
        BrowserFragment tab = open(main, "https://e.example/");
        visit(tab, "https://e.example/");
        click(tab, R.id.iv_bookmark);
        Ui.tap(tab.layoutEditBookmark); // above the bottom bar, so the tap reaches it
        // Tapping the popup opens the bookmark sheet as a dialog fragment.
        Dialog sheet = tab.bookmarkDialog.getDialog();
        assertTrue(sheet.isShowing());

        ((EditText) sheet.findViewById(R.id.addBookmarkTitle)).setText("Renamed");
        // The icon is transient: a model restored from saved state comes back without it.
        tab.bookmarkDialog.bookmark.icon = null;
        // Laid out by hand so its rows exist; row 0 is Work, the only folder created.
        RecyclerView folders = sheet.findViewById(R.id.addBookmarkFoldersList);
        folders.measure(0, 0);
        folders.layout(0, 0, 1000, 1000);
        folders.getChildAt(0).findViewById(R.id.view_root).performClick();
        idle();
        assertEquals("Work", ((TextView) sheet.findViewById(R.id.addBookmarkDestFolder)).getText().toString());
        sheet.findViewById(R.id.addBookmarkSave).performClick();
        idle();

        // The saved link is in bookmarks_1, Work's table, under the new title.
        assertEquals(1, count("bookmarks_1", "title = ? AND url = ?", "Renamed", "https://e.example/"));
        // The root keeps only the folder: the link moved out of it.
        assertEquals(1, count("bookmarks", null));

        // Without a bookmark argument the sheet shows with an empty folder list.
        UpdateBookmarkDialog bare = new UpdateBookmarkDialog();
        bare.show(main.getSupportFragmentManager());
        idle();
        RecyclerView none = bare.getDialog().findViewById(R.id.addBookmarkFoldersList);
        none.measure(0, 0);
        none.layout(0, 0, 1000, 1000);
        // With no bookmark to read, the folder list binds no rows.
        assertEquals(0, none.getChildCount());
    }

    @Test
    public void youtubeClosesTabAndShowsBlockedDialog() {
        MainActivity main = start();
        BrowserFragment tab = open(main, "https://m.youtube.com/watch?v=1");
        // Reporting the page start on a YouTube address closes the tab and shows the blocked
        // dialog instead.
        shadowOf(tab.webView).getWebViewClient().onPageStarted(tab.webView, tab.webView.getUrl(), null);
        idle();
        assertEquals(0, main.browserManager.getTabCount());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_open_youtube_dialog));
    }

    @Test
    public void longPressOnLinkOpensItInNewTab() {
        MainActivity main = start();
        BrowserFragment tab = open(main, "https://l.example/");
        // The hit test reports a link, so the long press offers link actions.
        shadowOf(tab.webView).setHitTestResult(
                ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://l.example/next"));
        // The listener returns true, consuming the long press, and shows a popup menu.
        assertTrue(shadowOf(tab.webView).getOnLongClickListener().onLongClick(tab.webView));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Item 0 opens the link in a new tab, which becomes the current one.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        idle();
        assertEquals(2, main.browserManager.getTabCount());
        assertEquals("https://l.example/next",
                shadowOf(main.browserManager.getCurrentFragment().webView).getLastLoadedUrl());
    }

    @Test
    public void longPressOnImageDownloadsItUnderItsFileName() throws Exception {
        // Port 0 lets the system pick a free port, read back from getAddress for the image URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 1000 by 1000 image lets the last check tell a downscaled notification icon from a
        // full-size decode.
        Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.createContext("/pic", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            // Write permission is granted first so the download does not stop at a permission
            // request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            MainActivity main = start();
            // Robolectric's page title is the URL; the file is named after it, so it has no '/' here.
            main.openUrl("about:blank");
            idle();
            BrowserFragment tab = main.browserManager.getCurrentFragment();
            shadowOf(tab.webView).setHitTestResult(ShadowWebView.createHitTestResult(
                    WebView.HitTestResult.IMAGE_TYPE, "http://127.0.0.1:" + server.getAddress().getPort() + "/pic"));
            assertTrue(shadowOf(tab.webView).getOnLongClickListener().onLongClick(tab.webView));
            AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
            // Picks item 1 of the long-press dialog, the download entry this test's name
            // describes.
            shadowOf(menu).clickOnItem(1);
            // The download runs in the background; Main's popup then names the saved file.
            waitFor(() -> main.tvNameVideo.getText().length() > 0);
            String name = main.tvNameVideo.getText().toString();
            assertTrue(name, name.endsWith(".png"));
            // The file shown in Main's popup exists in the download directory under that name.
            assertTrue(new File(FileUtils.getDownloadDirectory(), name).isFile());
            // The completion notification's icon is decoded small, not at the image's full size.
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // A one-element array lets the lambda keep the notification it found.
            Notification[] done = new Notification[1];
            assertTrue(waitFor(() -> (done[0] = shadowOf(nm).getAllNotifications().stream()
                    .filter(n -> name.equals(shadowOf(n).getContentText().toString())).findFirst().orElse(null)) != null));
            assertTrue(done[0].getLargeIcon().getBitmap().getWidth() <= 200);
        } finally {
            // Stopped in finally with no delay so the server ends even when an assertion fails.
            server.stop(0);
        }
    }
}
