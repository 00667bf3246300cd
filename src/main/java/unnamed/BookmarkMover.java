/*
 * Marks one bookmark row for a later move and carries out that move through the shared database
 * object. The mark lives only in database.movePath, so markForMove must run before moveInto or
 * paste can find a row.
 */
package unnamed;

/**
 * Keeps the bookmark marked for a move (in the database's movePath, so renumbering keeps it
 * current) and moves it into a folder or into the folder on screen.
 */
public class BookmarkMover {

    public BookmarkDatabase database;

    public BookmarkMover(BookmarkDatabase database) {
        this.database = database;
    }

    /**
     * Marks row oid of the folder on screen.
     */
    public void markForMove(int oid) {
        // The path joins the folder path and the oid with an underscore: folder path P and oid 7
        // give "P_7".
        database.movePath = database.getCurrentFolder() + "_" + oid;
    }

    /**
     * Moves the marked row into the folder at row oid of the folder on screen.
     */
    public boolean moveInto(int oid) {
        return database.moveMarked(database.getCurrentFolder() + "_" + oid);
    }

    /**
     * Moves the marked row into the folder on screen.
     */
    public boolean paste() {
        return database.moveMarked(database.getCurrentFolder());
    }

    public void cancelMove() {
        database.movePath = null;
    }

    public boolean isEmpty() {
        return database.movePath == null;
    }
}
