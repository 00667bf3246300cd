/*
 * Robolectric tests of the history screen. Pages are either visited through the main screen or
 * written straight to storage with a back-dated time, then HistoryActivity is started and its rows
 * are compared as day headers and URLs joined with "|". Rows are newest first and grouped by day,
 * and the today and yesterday headers carry their own labels. The tests also drive the title
 * filter and each row's menu. The menu test keeps a MainActivity alive so "open in new tab" has a
 * tab list to land in.
 */
package com.drasavik.free.savevideoshd;

import static com.drasavik.free.savevideoshd.BookmarksTest.*;
import static com.drasavik.free.savevideoshd.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;


import com.drasavik.free.savevideoshd.browser.BrowserFragment;
import com.drasavik.free.savevideoshd.history.HistoryActivity;
import com.drasavik.free.savevideoshd.history.model.HistoryItem;
import com.drasavik.free.savevideoshd.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;

import unnamed.DateFormatter;
import unnamed.HistoryLoader;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * One day in milliseconds, 86,400,000; the trailing L makes the last multiply a long one.
     */
    static final long DAY = 24 * 3600 * 1000L;

    @After
    public void after() {
        // JUnit runs this after every test, passing or failing, so the Ui.idle call always follows
        // the test's own work.
        idle();
    }

    /** A page visited daysAgo days ago, stored as the browser stores it. */
    static void visited(String title, String url, int daysAgo) {
        // The item's time stamp set here is the base the next line shifts back.
        HistoryItem item = new HistoryItem(title, url, null);
        // Moves the time back whole days: daysAgo 3 subtracts 259,200,000 ms. daysAgo times DAY is
        // computed as a long, so large counts do not wrap.
        item.setTime(item.time - daysAgo * DAY);
        // The day key is formatted from the shifted time, so the page groups under the day its
        // time stamp falls in.
        item.setDay(DateFormatter.formatDate(new Date(item.time)));
        new HistoryLoader(RuntimeEnvironment.getApplication()).save(item);
    }

    static HistoryActivity startHistory() throws InterruptedException {
        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // The list fills only after loading, so this waits for at least one row; with nothing
        // stored, the assertion fails.
        assertTrue(waitFor(() -> h.adapter.getItemCount() > 0));
        return h;
    }

    static void shows(HistoryActivity h, String rows) throws InterruptedException {
        // Reads the history layout through its day-header and URL views, in screen order.
        BookmarksTest.shows(h.layoutHistory, rows, R.id.tv_day, R.id.tv_url);
    }

    @Test
    public void visitedPagesListedUnderDayHeaders() throws Exception {
        ActivityController<MainActivity> mc = startMain();
        try {
            mc.get().openUrl("https://example.org/now");
            BrowserFragment tab = waitTab(mc.get(), 1);
            // Feeding the title through the WebView's chrome client, as a loaded page would,
            // records a titled visit for the "now" page.
            shadowOf(tab.webView).getWebChromeClient().onReceivedTitle(tab.webView, "Now");
        } finally {
            // The main screen is destroyed before history starts, so history reads only what
            // storage holds.
            mc.destroy();
        }
        visited("Old", "https://example.org/old", 3);
        visited("Y", "https://example.org/y", 1);

        HistoryActivity h = startHistory();
        long now = System.currentTimeMillis();
        // Expected order, newest first: today's header and the live visit, yesterday's header and
        // "y", then a plain date header for three days ago and "old".
        shows(h, h.getString(R.string.history_title_today, DateFormatter.formatDate(new Date(now)))
                + "|https://example.org/now|"
                + h.getString(R.string.history_title_yesterday, DateFormatter.formatDate(new Date(now - DAY)))
                + "|https://example.org/y|" + DateFormatter.formatDate(new Date(now - 3 * DAY))
                + "|https://example.org/old");
    }

    @Test
    public void filterMatchesTitlesAndSkipsPagesWithoutTitle() throws Exception {
        visited("Daily News", "https://example.org/news", 0);
        visited(null, "https://example.org/untitled", 0);
        visited("Weather", "https://example.org/weather", 1);
        HistoryActivity h = startHistory();

        // On a device the filtering runs on its own thread (Robolectric runs it inline): the rows
        // shown change only when the UI thread publishes the result.
        ReflectionHelpers.callInstanceMethod(h.adapter.getFilter(), "performFiltering",
                ReflectionHelpers.ClassParameter.from(CharSequence.class, "NEWS"));
        // The filter result has not been published, so all five rows remain: three pages and their
        // two day headers.
        assertEquals(5, h.adapter.getItemCount());
        h.etSearchHistory.setText("NEWS");
        shows(h, "https://example.org/news");
        h.etSearchHistory.setText("");
        // The wait's result is not asserted; the next line checks that clearing the text brought
        // every row back.
        waitFor(() -> h.adapter.getItemCount() == 5);
        assertEquals(5, h.adapter.getItemCount());
    }

    @Test
    public void menuAddsBookmarkDeletesOneEntryAndOpensInANewTab() throws Exception {
        visited("A", "https://example.org/a", 0);
        visited("B", "https://example.org/b", 0);
        ActivityController<MainActivity> mc = startMain();
        try {
            HistoryActivity h = startHistory();
            String today = texts(h.layoutHistory, R.id.tv_day).split("\\|")[0];
            // B was saved after A, so it sits directly under the header.
            shows(h, today + "|https://example.org/b|https://example.org/a");

            // Row 0 is the day header, so row 2 is A.
            clickRow(h.layoutHistory, 2, R.id.iv_more);
            pickMenu(h, R.string.history_menu_add_bookmark);
            assertEquals(h.getString(R.string.message_added_bookmark), ShadowToast.getTextOfLatestToast());
            assertTrue(db().isBookmarked("https://example.org/a"));

            // items holds pages only, so index 0 is B, which is shown as row 1.
            int deleted = h.items.get(0).id;
            clickRow(h.layoutHistory, 1, R.id.iv_more);
            pickMenu(h, R.string.history_menu_delete);
            shows(h, today + "|https://example.org/a");
            // The delete reached storage, not just the on-screen list.
            assertEquals(1, new HistoryLoader(RuntimeEnvironment.getApplication()).loadAll().size());
            // A second delete of the same entry, from a tap before the list refreshed, changes nothing.
            h.new LoadHistoryTask().doInBackground(deleted);
            assertEquals(1, h.items.size());

            // After the delete, A has moved up to row 1.
            clickRow(h.layoutHistory, 1, R.id.iv_more);
            pickMenu(h, R.string.history_menu_open_new_tab);
            // Opening in a new tab closes history and hands the URL to the main screen.
            assertTrue(h.isFinishing());
            assertEquals("https://example.org/a", waitTab(mc.get(), 1).webView.getUrl());
        } finally {
            mc.destroy();
        }
    }
}
