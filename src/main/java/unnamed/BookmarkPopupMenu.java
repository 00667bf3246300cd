/*
 * Builds a popup of actions for one bookmark row and forwards the chosen action to a Listener.
 * Each item id is one of the constants, and onMenuItemClick maps that id back to the matching
 * Listener call. A new item therefore needs a constant, a menu entry and a switch case.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;

import com.drasavik.free.savevideoshd.R;

/**
 * The menu of one bookmark row, shown at once: move, rename, delete, and for a folder "paste
 * into" while a bookmark is marked for a move.
 */
public class BookmarkPopupMenu extends PopupMenu implements PopupMenu.OnMenuItemClickListener {

    public static final int MOVE = 1;
    public static final int RENAME = 2;
    public static final int DELETE = 3;
    public static final int PASTE_INTO = 4;

    public Listener listener;

    public BookmarkPopupMenu(View anchor, Context context, String type, BookmarkMover mover,
            Listener listener) {
        // The ContextThemeWrapper applies the popup style to this menu only. Gravity.END lines the
        // popup up with the anchor's end edge.
        super(new ContextThemeWrapper(context, R.style.PopupMenuOverlapAnchor), anchor, Gravity.END);
        this.listener = listener;
        getMenu().add(0, MOVE, 0, R.string.bookmark_menu_move);
        getMenu().add(0, RENAME, 1, R.string.bookmark_menu_rename);
        getMenu().add(0, DELETE, 2, R.string.bookmark_menu_delete);
        // With a null mover or no row marked, the paste entry is left out, so onPasteInto can only
        // fire while a move is pending.
        if (BookmarkDatabase.TYPE_FOLDER.equals(type) && mover != null && !mover.isEmpty()) {
            getMenu().add(0, PASTE_INTO, 3, R.string.bookmark_menu_paste_into);
        }
        setOnMenuItemClickListener(this);
        show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case MOVE:
                listener.onMove();
                return true;
            case RENAME:
                listener.onRename();
                return true;
            case DELETE:
                listener.onDelete();
                return true;
            case PASTE_INTO:
                listener.onPasteInto();
                return true;
        }
        // Any id not added above falls through and reports the click as not handled.
        return false;
    }

    public interface Listener {
        void onMove();

        void onRename();

        void onDelete();

        void onPasteInto();
    }
}
