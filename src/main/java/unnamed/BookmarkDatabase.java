/*
 * Stores a bookmark tree as one SQLite table per folder and keeps the table names in step with row
 * positions. Every change goes through insertRow and deleteRow, which shift oids one at a time
 * with moveOid. moveOid renames the affected folder tables with renameTree, so the link between an
 * oid and its table never breaks. renameTree also rewrites currentFolder and movePath, the two
 * paths this object keeps, so both keep pointing at the same rows after renumbering. Multi-step
 * changes run in one transaction, so a failure leaves the tables as they were.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.drasavik.free.savevideoshd.R;
import com.drasavik.free.savevideoshd.bookmarks.BookmarkModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * The bookmarks database. The top table is "bookmarks"; the row with oid n of table T is a link or
 * a folder, and a folder's own rows live in table T_n ("bookmarks_1", "bookmarks_1_2"). So the
 * oids of a table run 1..count with no gaps, folders first and links after them, and a row's
 * path T_n is its place in the lists the screens show. Deleting or moving a row renumbers the rows
 * after it and renames the tables under them. currentFolder is the table the screens show.
 */
public class BookmarkDatabase extends SQLiteOpenHelper {

    public static final String ROOT = "bookmarks";
    public static final String TYPE_LINK = "link";
    public static final String TYPE_FOLDER = "folder";
    public static final String TYPE_UP_FOLDER = "upFolder";

    /**
     * Starts at the top table; renumbering updates it along with the tables.
     */
    public String currentFolder = ROOT;
    /**
     * Path (table + "_" + oid) of the row marked for a move by BookmarkMover; kept current when
     * rows are renumbered, null when nothing is marked or the row was deleted.
     */
    public String movePath;

    public BookmarkDatabase(Context context) {
        // Version 1. onCreate makes only the top table; folder tables come from createFolder.
        super(context, "bookmarks.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db, ROOT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    public String getCurrentFolder() {
        return currentFolder;
    }

    public void setCurrentFolder(String currentFolder) {
        this.currentFolder = currentFolder;
    }

    /**
     * The rows of the current folder, an upFolder row first when it is not the top table.
     */
    public Single<List<BookmarkModel>> getBookmarks(Context context) {
        // fromCallable runs on subscribe, so currentFolder is read on the io thread at that
        // moment, not when getBookmarks is called.
        return Single.fromCallable(() -> {
            List<BookmarkModel> list = new ArrayList<>();
            String table = currentFolder;
            if (!ROOT.equals(table)) {
                BookmarkModel up = new BookmarkModel();
                up.type = TYPE_UP_FOLDER;
                up.title = context.getString(R.string.bookmark_up_folder);
                up.icon = ContextCompat.getDrawable(context, R.drawable.ic_bm_up_folder);
                list.add(up);
            }
            try (Cursor cursor = getDatabase().query(table, new String[]{"title", "url", "icon", "type"},
                    null, null, null, null, "oid")) {
                while (cursor.moveToNext()) {
                    BookmarkModel model = new BookmarkModel();
                    model.title = cursor.getString(0);
                    model.url = cursor.getString(1);
                    model.type = cursor.getString(3);
                    model.icon = TYPE_FOLDER.equals(model.type)
                            ? ContextCompat.getDrawable(context, R.drawable.ic_bm_folder)
                            : linkIcon(context, cursor.getBlob(2));
                    list.add(model);
                }
            }
            return list;
        }).subscribeOn(Schedulers.io());
    }

    private static Drawable linkIcon(Context context, byte[] icon) {
        // A missing blob, or one BitmapFactory cannot decode, gives null, and then the default
        // link icon is used.
        Bitmap bitmap = icon == null ? null : BitmapFactory.decodeByteArray(icon, 0, icon.length);
        if (bitmap == null) {
            return ContextCompat.getDrawable(context, R.drawable.ic_bm_link);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * The folder rows of the current folder (column "title"), in list order. The caller closes it.
     */
    public Cursor getFolders() {
        // Folders hold the lowest oids, so a folder's oid here equals its position among the
        // folders.
        return getDatabase().query(currentFolder, new String[]{"title"}, "type = ?",
                new String[]{TYPE_FOLDER}, null, null, "oid");
    }

    /**
     * Whether any folder holds a link to url.
     */
    public boolean isBookmarked(String url) {
        if (url == null) {
            return false;
        }
        SQLiteDatabase db = getDatabase();
        // Every table is checked, so a link in a nested folder counts even when it is not in
        // currentFolder.
        for (String table : tableNames(db)) {
            if (DatabaseUtils.queryNumEntries(db, table, "url = ? AND type = ?",
                    new String[]{url, TYPE_LINK}) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends a link to the current folder.
     */
    public void addBookmark(byte[] icon, String title, String url) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        values.put("icon", icon);
        values.put("type", TYPE_LINK);
        // A link goes to oid count + 1, so nothing is renumbered.
        insertRow(getDatabase(), currentFolder, values);
    }

    /**
     * Deletes the links to url from every folder; false when there was none.
     */
    public boolean removeBookmark(String url) {
        if (url == null) {
            return false;
        }
        SQLiteDatabase db = getDatabase();
        boolean removed = false;
        db.beginTransaction();
        try {
            for (String table : tableNames(db)) {
                List<Integer> oids = new ArrayList<>();
                try (Cursor cursor = db.query(table, new String[]{"oid"}, "url = ? AND type = ?",
                        new String[]{url, TYPE_LINK}, null, null, "oid DESC")) {
                    while (cursor.moveToNext()) {
                        oids.add(cursor.getInt(0));
                    }
                }
                for (int oid : oids) {
                    deleteRow(db, table, oid, true);
                    removed = true;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return removed;
    }

    /**
     * Adds a folder to the current folder; false when one with that name is there already.
     */
    public boolean createFolder(String name) {
        SQLiteDatabase db = getDatabase();
        // Only a folder with that name clashes; a link with the same title is allowed.
        if (DatabaseUtils.queryNumEntries(db, currentFolder, "title = ? AND type = ?",
                new String[]{name, TYPE_FOLDER}) > 0) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("title", name);
        values.put("type", TYPE_FOLDER);
        db.beginTransaction();
        try {
            // insertRow picks the oid after the last folder, and the table is named from it; the
            // third folder in bookmarks gets table bookmarks_3.
            int oid = insertRow(db, currentFolder, values);
            createTable(db, currentFolder + "_" + oid);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * Renames row oid of the current folder; false when another row there has that name.
     */
    public boolean renameBookmark(int oid, String name) {
        SQLiteDatabase db = getDatabase();
        // Any other row with the name, folder or link, blocks the rename. The row itself is
        // excluded, so keeping its current name succeeds; an oid with no row gives false.
        if (DatabaseUtils.queryNumEntries(db, currentFolder, "title = ? AND oid != ?",
                new String[]{name, String.valueOf(oid)}) > 0) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("title", name);
        return db.update(currentFolder, values, "oid = ?", new String[]{String.valueOf(oid)}) > 0;
    }

    /**
     * Deletes row oid of the current folder, with everything in it when it is a folder.
     */
    public void deleteBookmark(int oid) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            deleteRow(db, currentFolder, oid, true);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Moves the row marked in movePath to the end of table destTable (a folder to the end of the
     * folders), with its contents. False when nothing is marked, the row is gone, or destTable is
     * the row itself or lies inside it. The mark is cleared unless destTable was refused.
     */
    public boolean moveMarked(String destTable) {
        if (movePath == null) {
            return false;
        }
        // With movePath bookmarks_2, a destination of bookmarks_2 or bookmarks_2_1 is refused
        // because the folder would end up inside itself; the mark stays set.
        if (isUnder(destTable, movePath)) {
            return false;
        }
        SQLiteDatabase db = getDatabase();
        ContentValues values = readRow(db, tableOf(movePath), oidOf(movePath));
        if (values == null) {
            // The marked row no longer exists, so the stale mark is dropped.
            movePath = null;
            return false;
        }
        db.beginTransaction();
        try {
            int oid = insertRow(db, destTable, values);
            // Read after insertRow: inserting a folder into the row's own table can renumber the
            // marked row, and moveOid then rewrites movePath to its new oid.
            String from = movePath;
            if (TYPE_FOLDER.equals(values.getAsString("type"))) {
                // The folder's tables move to the new path before the old row is deleted, which is
                // why deleteRow below gets dropTables false.
                renameTree(db, from, destTable + "_" + oid);
            }
            deleteRow(db, tableOf(from), oidOf(from), false);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        movePath = null;
        return true;
    }

    /**
     * The row as values for insert (without its oid), or null when there is none.
     */
    private static ContentValues readRow(SQLiteDatabase db, String table, int oid) {
        try (Cursor cursor = db.query(table, new String[]{"title", "url", "icon", "type"},
                "oid = ?", new String[]{String.valueOf(oid)}, null, null, null)) {
            if (!cursor.moveToNext()) {
                return null;
            }
            // oid is left out so that insertRow chooses the place in the destination.
            ContentValues values = new ContentValues();
            values.put("title", cursor.getString(0));
            values.put("url", cursor.getString(1));
            values.put("icon", cursor.getBlob(2));
            values.put("type", cursor.getString(3));
            return values;
        }
    }

    /**
     * The table is everything before the last underscore and the oid is everything after it:
     * bookmarks_1_2 gives table bookmarks_1 and oid 2.
     */
    private static String tableOf(String path) {
        return path.substring(0, path.lastIndexOf("_"));
    }

    private static int oidOf(String path) {
        return Integer.parseInt(path.substring(path.lastIndexOf("_") + 1));
    }

    private static boolean isUnder(String path, String prefix) {
        // Matches the path itself or anything under it. The trailing underscore keeps bookmarks_1
        // from matching bookmarks_12, and a null path gives false.
        return path != null && (path.equals(prefix) || path.startsWith(prefix + "_"));
    }

    private static void createTable(SQLiteDatabase db, String table) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table
                + " (oid INTEGER PRIMARY KEY, title TEXT, url TEXT, icon BLOB, type TEXT)");
    }

    /**
     * All bookmark tables: "bookmarks" and the folder tables under it.
     */
    private static List<String> tableNames(SQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        // sqlite_master lists every table; filtering on the root path leaves out tables such as
        // android_metadata.
        try (Cursor cursor = db.query("sqlite_master", new String[]{"name"}, "type = ?",
                new String[]{"table"}, null, null, null)) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                if (isUnder(name, ROOT)) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    /**
     * Inserts a link at the end, or a folder after the last folder (the links after it move down
     * one place). Returns the new row's oid.
     */
    private int insertRow(SQLiteDatabase db, String table, ContentValues values) {
        // Example: with 2 folders and 3 links, count is 5. A new folder gets oid 3, and links 5, 4
        // and 3 move to 6, 5 and 4 in that order, highest first, so no oid is taken twice.
        int count = (int) DatabaseUtils.queryNumEntries(db, table);
        int oid = count + 1;
        if (TYPE_FOLDER.equals(values.getAsString("type"))) {
            oid = (int) DatabaseUtils.queryNumEntries(db, table, "type = ?",
                    new String[]{TYPE_FOLDER}) + 1;
            for (int n = count; n >= oid; n--) {
                moveOid(db, table, n, n + 1);
            }
        }
        ContentValues row = new ContentValues(values);
        row.put("oid", oid);
        // insertOrThrow turns a constraint failure into an exception, which leaves the caller's
        // transaction unmarked, so it rolls back.
        db.insertOrThrow(table, null, row);
        return oid;
    }

    /**
     * Deletes a row (dropping its folder tables when dropTables) and closes the gap.
     */
    private void deleteRow(SQLiteDatabase db, String table, int oid, boolean dropTables) {
        String path = table + "_" + oid;
        if (dropTables) {
            // Drops the row's own table and every table below it; a link has no table, so nothing
            // matches.
            for (String name : tableNames(db)) {
                if (isUnder(name, path)) {
                    db.execSQL("DROP TABLE " + name);
                }
            }
        }
        // A mark on the deleted row, or on anything inside it, would point at nothing.
        if (isUnder(movePath, path)) {
            movePath = null;
        }
        db.delete(table, "oid = ?", new String[]{String.valueOf(oid)});
        // count is now one less than before, so the loop reaches the old last oid. Deleting oid 2
        // of 5 moves 3, 4 and 5 to 2, 3 and 4, lowest first, so each target is already free.
        int count = (int) DatabaseUtils.queryNumEntries(db, table);
        for (int n = oid + 1; n <= count + 1; n++) {
            moveOid(db, table, n, n - 1);
        }
    }

    /**
     * Gives row from of table the oid to, taking its folder tables along.
     */
    private void moveOid(SQLiteDatabase db, String table, int from, int to) {
        ContentValues values = new ContentValues();
        values.put("oid", to);
        db.update(table, values, "oid = ?", new String[]{String.valueOf(from)});
        // Links have no tables, so the rename affects only folders.
        renameTree(db, table + "_" + from, table + "_" + to);
    }

    /**
     * Renames the tables at and under path from to the same place under path to, and the paths
     * this object keeps.
     */
    private void renameTree(SQLiteDatabase db, String from, String to) {
        for (String name : tableNames(db)) {
            if (isUnder(name, from)) {
                // Keeps the part below from: renaming bookmarks_3 to bookmarks_2 turns
                // bookmarks_3_1 into bookmarks_2_1.
                db.execSQL("ALTER TABLE " + name + " RENAME TO " + to + name.substring(from.length()));
            }
        }
        // The folder on screen and the move mark follow the renamed tables.
        if (isUnder(currentFolder, from)) {
            currentFolder = to + currentFolder.substring(from.length());
        }
        if (isUnder(movePath, from)) {
            movePath = to + movePath.substring(from.length());
        }
    }
}
