/*
 * Stores visited pages in a SQLite database and reads them back as HistoryItem objects. save maps
 * item fields to columns, storing the favicon as PNG bytes through ImageUtils. loadAll decodes
 * them in reverse, and delete removes a row by its id.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.BitmapFactory;

import com.drasavik.free.savevideoshd.history.model.HistoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The visited pages (SQLite table "history").
 */
public class HistoryLoader extends SQLiteOpenHelper {

    public HistoryLoader(Context context) {
        // onUpgrade is empty, so raising this version leaves the existing table as it is.
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids are never reused, even after a delete, so an id passed to delete names
        // at most one row.
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, "
                + "url TEXT, favicon BLOB, day TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void save(HistoryItem item) {
        ContentValues values = new ContentValues();
        values.put("title", item.title);
        values.put("url", item.url);
        // A null favicon is stored as SQL NULL, which loadAll checks for before decoding.
        values.put("favicon", ImageUtils.convertBitmap(item.favicon));
        values.put("day", item.day);
        values.put("time", item.time);
        // getWritableDatabase opens or creates the database file on first use, so this call may
        // block on disk.
        getWritableDatabase().insert("history", null, values);
    }

    /**
     * All entries, newest first, so the entries of one day follow each other.
     */
    public List<HistoryItem> loadAll() {
        List<HistoryItem> items = new ArrayList<>();
        // try-with-resources closes the cursor even if reading a row throws.
        try (Cursor cursor = getReadableDatabase().query("history",
                new String[]{"id", "title", "url", "favicon", "day", "time"}, null, null, null,
                null, "time DESC, id DESC")) {
            while (cursor.moveToNext()) {
                HistoryItem item = new HistoryItem();
                // The column indexes follow the projection order above; changing one means
                // changing the other.
                item.setId(cursor.getInt(0));
                item.setTitle(cursor.getString(1));
                item.setUrl(cursor.getString(2));
                byte[] favicon = cursor.getBlob(3);
                if (favicon != null) {
                    item.setFavicon(BitmapFactory.decodeByteArray(favicon, 0, favicon.length));
                }
                item.setDay(cursor.getString(4));
                item.setTime(cursor.getLong(5));
                items.add(item);
            }
        }
        return items;
    }

    public void delete(int id) {
        // The id is bound as an argument instead of being written into the SQL. An unknown id
        // deletes nothing.
        getWritableDatabase().delete("history", "id = ?", new String[]{String.valueOf(id)});
    }
}
