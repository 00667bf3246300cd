/*
 * Exercises the bookmarks screen through its views: bookmarks added from a browser tab, creating
 * and entering folders, renaming, moving and pasting, and deleting a folder with its contents.
 * Static helpers lay out the RecyclerView at a fixed size so every row exists, read each row's
 * text, and drive popup menus and name dialogs the way taps would. Waits poll through Ui.waitFor
 * until the shown list catches up. Several tests seed the database first with BookmarkDatabase,
 * switching its current folder to add children, and only then start the activity and check what it
 * lists.
 */
package com.drasavik.free.savevideoshd;

import static com.drasavik.free.savevideoshd.Ui.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.free.savevideoshd.bookmarks.BookmarksActivity;
import com.drasavik.free.savevideoshd.browser.BrowserFragment;
import com.drasavik.free.savevideoshd.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookmarkDatabase;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    /** The rows a RecyclerView shows, laid out in full. */
    static List<View> rows(RecyclerView rv) {
        // An exact 1080 by 8000 pixel layout makes the list bind every row of these short lists;
        // rows past 8000 pixels would not be returned.
        int w = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        rv.measure(w, View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    /** Each row's first text among ids, joined by "|". */
    static String texts(RecyclerView rv, int... ids) {
        List<String> out = new ArrayList<>();
        for (View row : rows(rv)) {
            for (int id : ids) {
                // The ids are tried in order and the first one the row has wins, so folder rows
                // and link rows each give one text; a row with none of them gives nothing.
                if (row.findViewById(id) != null) {
                    out.add(((TextView) row.findViewById(id)).getText().toString());
                    break;
                }
            }
        }
        return String.join("|", out);
    }

    /** Waits until rv shows texts. */
    static void shows(RecyclerView rv, String texts, int... ids) throws InterruptedException {
        // The wait's result is not checked; if it times out, the assert below reports the text
        // actually shown.
        waitFor(() -> texts.equals(texts(rv, ids)));
        assertEquals(texts, texts(rv, ids));
    }

    static void clickRow(RecyclerView rv, int pos, int id) {
        // pos counts laid-out children, which match the order texts() reports.
        click(rows(rv).get(pos).findViewById(id));
    }

    /** Picks the item titled title in the popup menu shown last. */
    static void pickMenu(Activity a, int title) {
        // The popup menu opens in its own window, so the window added last is taken and its first
        // children are followed down to the menu's ListView.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        View v = windows.get(windows.size() - 1);
        while (!(v instanceof ListView)) v = ((ViewGroup) v).getChildAt(0);
        ListView list = (ListView) v;
        for (int i = 0; i < list.getCount(); i++) {
            // Items are matched by title text resolved through the activity, so the string
            // resource must be the one the menu shows.
            if (((MenuItem) list.getItemAtPosition(i)).getTitle().toString().equals(a.getString(title))) {
                // A null view is passed with the position as the id, which is enough for the list
                // to fire its item click listener.
                list.performItemClick(null, i, i);
                // Idling runs the menu action's follow-up work before the caller checks the
                // result.
                idle();
                return;
            }
        }
        fail("no menu item " + a.getString(title));
    }

    /** Types name into the name dialog shown last and saves it. */
    static void enterName(String name) {
        // Relies on the latest dialog being the name dialog, which has the ed_name field and the
        // tv_save button.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.ed_name)).setText(name);
        click(d.findViewById(R.id.tv_save));
    }

    static ActivityController<MainActivity> startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static BrowserFragment waitTab(MainActivity main, int count) throws InterruptedException {
        // Both conditions are needed: the tab count can reach count before the new tab's fragment
        // has made its WebView.
        assertTrue(waitFor(() -> main.browserManager.getTabCount() == count
                && main.browserManager.getCurrentFragment().webView != null));
        return main.browserManager.getCurrentFragment();
    }

    static BookmarksActivity startBookmarks() throws InterruptedException {
        BookmarksActivity bm = Robolectric.buildActivity(BookmarksActivity.class).setup().get();
        // The bookmarks field is filled only once loading finishes, so the list can be read only
        // after that.
        assertTrue(waitFor(() -> bm.bookmarks != null));
        return bm;
    }

    static void shows(BookmarksActivity bm, String titles) throws InterruptedException {
        shows(bm.rvBookmark, titles, R.id.bookmarkTitle);
    }

    static BookmarkDatabase db() {
        return new BookmarkDatabase(RuntimeEnvironment.getApplication());
    }

    @After
    public void after() {
        // Settles work a test left pending before the next test starts.
        idle();
    }

    @Test
    public void addedFromBrowserListedAndOpenedInANewTab() throws Exception {
        ActivityController<MainActivity> mc = startMain();
        try {
            mc.get().openUrl("https://example.org/page");
            // The star in the tab's own view adds the shown page as a bookmark.
            click(waitTab(mc.get(), 1).getView().findViewById(R.id.iv_bookmark));

            BookmarksActivity bm = startBookmarks();
            assertEquals("https://example.org/page", texts(bm.rvBookmark, R.id.tv_url));
            assertEquals(View.GONE, bm.layoutEmpty.getVisibility());
            // Tapping a link row closes the bookmarks screen and opens the URL in a second tab
            // rather than the current one.
            clickRow(bm.rvBookmark, 0, R.id.view_root);
            assertTrue(bm.isFinishing());
            assertEquals("https://example.org/page", waitTab(mc.get(), 2).webView.getUrl());
        } finally {
            // Destroyed in finally so Main and its tabs are torn down even when an assertion
            // fails.
            mc.destroy();
        }
    }

    @Test
    public void newFolderClashRefusedEnterAndLeave() throws Exception {
        BookmarksActivity bm = startBookmarks();
        // With no bookmarks the empty-state layout shows.
        assertEquals(View.VISIBLE, bm.layoutEmpty.getVisibility());
        click(bm.findViewById(R.id.iv_create_bookmark_folder));
        enterName("F");
        shows(bm, "F");
        click(bm.findViewById(R.id.iv_create_bookmark_folder));
        enterName("F");
        // A second folder of the same name is refused with a toast and the list keeps one F.
        assertEquals(bm.getString(R.string.bookmark_new_folder_exist), ShadowToast.getTextOfLatestToast());
        shows(bm, "F");

        clickRow(bm.rvBookmark, 0, R.id.view_root);
        // Inside a folder the first row is "..", and tapping it returns to the parent.
        shows(bm, "..");
        clickRow(bm.rvBookmark, 0, R.id.view_root);
        shows(bm, "F");
    }

    @Test
    public void renameRefusesClashAndRenamesTheRowInAFolder() throws Exception {
        BookmarkDatabase d = db();
        d.addBookmark(null, "A", "https://example.org/a");
        d.createFolder("F");
        // F's contents are stored in table bookmarks_1, so switching the current folder to it
        // makes the next two adds land inside F.
        d.setCurrentFolder("bookmarks_1");
        d.addBookmark(null, "X", "https://example.org/x");
        d.addBookmark(null, "Y", "https://example.org/y");
        BookmarksActivity bm = startBookmarks();
        // Folders list before links, so F comes first although A was added earlier.
        shows(bm, "F|A");

        // Row 1 is A; renaming it to F clashes with the folder's name and is refused.
        clickRow(bm.rvBookmark, 1, R.id.bookmarkMenu);
        pickMenu(bm, R.string.bookmark_menu_rename);
        enterName("F");
        assertEquals(bm.getString(R.string.bookmark_name_exists), ShadowToast.getTextOfLatestToast());
        shows(bm, "F|A");

        clickRow(bm.rvBookmark, 0, R.id.view_root);
        shows(bm, "..|X|Y");
        clickRow(bm.rvBookmark, 2, R.id.bookmarkMenu);
        pickMenu(bm, R.string.bookmark_menu_rename);
        enterName("Z");
        shows(bm, "..|X|Z");
        // Reloading from the database shows the rename was stored, not only changed in the
        // adapter.
        bm.loadBookmarks();
        shows(bm, "..|X|Z");
    }

    @Test
    public void moveThenPasteAndPasteIntoAndFolderNotIntoItself() throws Exception {
        BookmarkDatabase d = db();
        d.addBookmark(null, "A", "https://example.org/a");
        d.addBookmark(null, "B", "https://example.org/b");
        d.createFolder("F");
        BookmarksActivity bm = startBookmarks();
        shows(bm, "F|A|B");

        // Choosing move marks A and shows the move bar until a paste or a cancel.
        clickRow(bm.rvBookmark, 1, R.id.bookmarkMenu);
        pickMenu(bm, R.string.bookmark_menu_move);
        assertEquals(View.VISIBLE, bm.layoutMove.getVisibility());
        clickRow(bm.rvBookmark, 0, R.id.view_root);
        // Pasting inside F drops A there and hides the bar; back at the root only F and B remain.
        click(bm.findViewById(R.id.bookmarksPaste));
        shows(bm, "..|A");
        assertEquals(View.GONE, bm.layoutMove.getVisibility());
        clickRow(bm.rvBookmark, 0, R.id.view_root);
        shows(bm, "F|B");

        clickRow(bm.rvBookmark, 1, R.id.bookmarkMenu);
        pickMenu(bm, R.string.bookmark_menu_move);
        // Paste into on F's row files the marked B in F without entering it, leaving F alone at
        // the root.
        clickRow(bm.rvBookmark, 0, R.id.bookmarkMenu);
        pickMenu(bm, R.string.bookmark_menu_paste_into);
        shows(bm, "F");

        // A folder pasted into itself is refused and stays marked.
        clickRow(bm.rvBookmark, 0, R.id.bookmarkMenu);
        pickMenu(bm, R.string.bookmark_menu_move);
        // Entering F, which is itself marked for moving, lists the A and B moved earlier.
        clickRow(bm.rvBookmark, 0, R.id.view_root);
        shows(bm, "..|A|B");
        click(bm.findViewById(R.id.bookmarksPaste));
        assertEquals(bm.getString(R.string.bookmark_move_not_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, bm.layoutMove.getVisibility());
        click(bm.findViewById(R.id.tv_cancel));
        assertEquals(View.GONE, bm.layoutMove.getVisibility());
    }

    @Test
    public void deleteFolderTakesItsContents() throws Exception {
        BookmarkDatabase d = db();
        d.addBookmark(null, "A", "https://example.org/a");
        d.createFolder("F");
        d.setCurrentFolder("bookmarks_1");
        d.addBookmark(null, "X", "https://example.org/x");
        BookmarksActivity bm = startBookmarks();
        shows(bm, "F|A");

        // Row 0 is F; delete asks first, and tv_save confirms.
        clickRow(bm.rvBookmark, 0, R.id.bookmarkMenu);
        pickMenu(bm, R.string.bookmark_menu_delete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_save));
        shows(bm, "A");
        // X lived inside F, so deleting the folder removed the link too.
        assertFalse(db().isBookmarked("https://example.org/x"));

        // A new folder at the freed place starts empty.
        click(bm.findViewById(R.id.iv_create_bookmark_folder));
        enterName("G");
        shows(bm, "G|A");
        clickRow(bm.rvBookmark, 0, R.id.view_root);
        // G lists only "..", so none of F's deleted rows come back under the new folder.
        shows(bm, "..");
    }
}
