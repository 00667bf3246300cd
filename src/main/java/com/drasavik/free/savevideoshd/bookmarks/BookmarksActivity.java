/*
 * Shows one bookmark table at a time and lets the user open links, enter and leave folders, create
 * folders, and rename, delete or move entries. BookmarkDatabase holds the current table name and
 * its rows. loadBookmarks reads them asynchronously and hands them to the adapter, and every
 * change made through the database or the BookmarkMover is followed by such a reload. A move takes
 * two steps: a row is marked and the move bar appears, then paste drops it into the current table
 * or into a chosen folder.
 */
package com.drasavik.free.savevideoshd.bookmarks;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.free.savevideoshd.R;
import com.drasavik.free.savevideoshd.base.BaseActivity;
import com.drasavik.free.savevideoshd.bookmarks.dialog.RenameBookmarkDialog;
import com.drasavik.free.savevideoshd.dialog.ConfirmDialog;
import com.drasavik.free.savevideoshd.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import unnamed.BookmarkDatabase;
import unnamed.BookmarkMover;
import unnamed.BookmarkPopupMenu;
import unnamed.DownloadStatusEvent;
import unnamed.Logger;

public class BookmarksActivity extends BaseActivity implements MainActivity.BackPressListener {

  @BindView(R.id.bookmarks)
  public RecyclerView rvBookmark;
  @BindView(R.id.layout_move)
  public View layoutMove;
  @BindView(R.id.layout_empty)
  public View layoutEmpty;

  /**
   * Created in setupRecyclerView; the load callbacks push rows into it, so it must exist before
   * the first load.
   */
  public BookmarksAdapter adapter;

  /**
   * The last list a load delivered, or an empty one after an error; it is null until then. The
   * filter searches it and updateEmptyView counts it.
   */
  public List<BookmarkModel> bookmarks;

  /**
   * Holds each load's subscription so that onDestroy can dispose of them all.
   */
  public CompositeDisposable disposables = new CompositeDisposable();

  public BookmarkMover moveManager;
  public BookmarkDatabase database;

  public RenameBookmarkDialog renameDialog;

  @OnClick(R.id.tv_cancel)
  public void clickCancel() {
    // Hides the move bar and drops whatever the mover has marked; nothing in the database changes.
    layoutMove.setVisibility(View.GONE);
    if (moveManager != null) {
      moveManager.cancelMove();
    }
  }

  @OnClick(R.id.iv_back)
  public void clickBack() {
    onBackPressed();
  }

  @OnClick(R.id.bookmarksPaste)
  public void clickPaste() {
    if (moveManager == null) {
      return;
    }

    // A false result means the marked entry could not be placed, which is shown as the "does not
    // exist" message; on success the current table is reloaded so the entry appears.
    if (!moveManager.paste()) {
      Toast.makeText(this, getString(R.string.bookmark_move_not_exist), Toast.LENGTH_SHORT).show();
    } else {
      loadBookmarks();
    }

    // The bar stays visible while the mover still holds something to paste.
    if (moveManager.isEmpty()) {
      layoutMove.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.iv_create_bookmark_folder)
  public void clickCreateNewFolder() {
    // The dialog and its listener are built on the first tap and reused on later ones.
    if (renameDialog == null) {
      renameDialog = new RenameBookmarkDialog(this);
      renameDialog.setTitle(getString(R.string.dl_new_folder_title));
      renameDialog.setFolderMode("create_new_folder");
      renameDialog.setListener(s -> {
        // A false result means a folder with that name already exists, so the list is not
        // reloaded.
        if (!database.createFolder(s)) {
          Toast.makeText(this, getString(R.string.bookmark_new_folder_exist), Toast.LENGTH_SHORT)
              .show();
          return;
        }

        loadBookmarks();

        Toast.makeText(this, getString(R.string.bookmark_new_folder_added), Toast.LENGTH_SHORT)
            .show();
      });
    }
    renameDialog.show(true, false);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_bookmarks;
  }

  /**
   * Callers use this to turn an adapter position into the row number that the database and the
   * mover take: position + 1 in the root "bookmarks" table, and the position itself in any other
   * table.
   */
  public final boolean isBookmarksTable() {
    return database.getCurrentFolder().equals("bookmarks");
  }

  @Override
  public Toolbar getToolbar() {
    return null;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Order matters: the mover is built on the database, the load reads from it, and the adapter
    // must exist before the load's callback fills it.
    database = new BookmarkDatabase(this);
    moveManager = new BookmarkMover(database);
    setupRecyclerView();
    loadBookmarks();
    // The move bar starts hidden until a row is marked for a move.
    layoutMove.setVisibility(View.GONE);
  }

  @Override
  public void onDestroy() {
    // A dialog still showing when the activity is destroyed would leak its window, so it is
    // dismissed first.
    if (renameDialog != null && renameDialog.isShowing()) {
      renameDialog.dismiss();
    }
    if (database != null) {
      database.close();
    }

    // Disposing of the pending loads keeps their callbacks from reaching the adapter after
    // destruction.
    if (disposables != null) {
      disposables.dispose();
    }

    super.onDestroy();
  }

  /**
   * Loads the current table. Errors reported to onError empty the list; only a synchronous
   * Resources.NotFoundException is caught.
   */
  public final void loadBookmarks() {
    try {

      database.getBookmarks(this)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new SingleObserver<List<BookmarkModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
              // Registered so that onDestroy can cancel this load.
              disposables.add(d);
            }

            @Override
            public void onSuccess(List<BookmarkModel> bookmarkModels) {
              // bookmarks keeps the delivered list, while updateItems copies its rows into the
              // adapter's own list.
              bookmarks = bookmarkModels;
              adapter.updateItems(bookmarkModels);
              updateEmptyView();
            }

            @Override
            public void onError(Throwable e) {
              // The table could not be read: its rows are shown as none, so no action reaches
              // the records of the table shown before.
              bookmarks = new ArrayList<>();
              adapter.updateItems(bookmarks);
              updateEmptyView();
            }
          });


    } catch (Resources.NotFoundException e) {
      e.printStackTrace();
    }
  }

  public final void setupRecyclerView() {
    adapter = new BookmarksAdapter(this);
    rvBookmark.setAdapter(adapter);
    rvBookmark.setLayoutManager(new LinearLayoutManager(this));
    // Changes to the adapter's contents do not resize the RecyclerView itself, so it can skip a
    // relayout.
    rvBookmark.setHasFixedSize(true);
  }

  public final void updateEmptyView() {
    // Shows the empty view when the last delivered list has no rows; bookmarks must already be
    // set, or this throws.
    layoutEmpty.setVisibility(bookmarks.size() < 1 ? View.VISIBLE : View.GONE);
  }

  /**
   * Keeps its own row list, which updateItems refills or the filter replaces, and creates one
   * BookmarkItem holder per visible row.
   */
  public class BookmarksAdapter extends RecyclerView.Adapter<BookmarksAdapter.BookmarkItem>
      implements Filterable {

    public List<BookmarkModel> items;
    public Context context;

    public BookmarksAdapter(Context context) {
      this.context = context;
      this.items = new ArrayList<>();
    }

    @Override
    public Filter getFilter() {
      return new Filter() {
        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
          String query = charSequence.toString();
          // An empty query restores the full last-loaded list. Otherwise a row matches when its
          // title or its URL contains the query, ignoring case; for example, the query "VID"
          // matches the title "My Videos".
          if (query.isEmpty()) {
            items = bookmarks;
          } else {
            ArrayList<BookmarkModel> results = new ArrayList<>();
            for (BookmarkModel model : bookmarks) {
              String bookmarkTitle = model.title;
              String bookmarkUrl = model.url;

              // A null title or URL simply fails its half of the test.
              if ((bookmarkTitle != null && bookmarkTitle.toLowerCase()
                  .contains(query.toLowerCase())) || (bookmarkUrl != null &&
                  bookmarkUrl.toLowerCase().contains(query.toLowerCase()))) {
                results.add(model);
              }
            }
            items = results;
          }
          FilterResults filterResults = new FilterResults();
          filterResults.values = items;

          return filterResults;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
          try {
            // If values is not an ArrayList, the cast throws; the exception is printed and the
            // list is not redrawn.
            items = (ArrayList<BookmarkModel>) filterResults.values;
            notifyDataSetChanged();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      };
    }

    @Override
    public int getItemCount() {
      // A null list is swapped for an empty one, so the count is 0 instead of a crash.
      if (items == null) {
        items = new ArrayList<>();
      }
      return items.size();
    }

    @NonNull
    @Override
    public BookmarkItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(context);
      return new BookmarkItem(inflater.inflate(R.layout.view_bookmark_item, parent, false));
    }

    public void updateItems(List<BookmarkModel> items) {
      // Clears and refills the same list object rather than replacing it.
      this.items.clear();
      this.items.addAll(items);
      notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BookmarkItem holder, int position) {
      holder.bind(items.get(position));
    }

    /**
     * Holder for one row, which also receives the popup menu's actions. Each action turns the
     * holder's adapter position into a database row number through isBookmarksTable.
     */
    public class BookmarkItem extends RecyclerView.ViewHolder implements BookmarkPopupMenu.Listener {

      @BindView(R.id.bookmarkIcon)
      public ImageView icon;
      @BindView(R.id.bookmarkTitle)
      public TextView title;
      @BindView(R.id.tv_url)
      public TextView url;
      @BindView(R.id.bookmarkMenu)
      public ImageView menu;

      public BookmarkModel model;

      public BookmarkItem(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
      }

      public void bind(BookmarkModel model) {
        // A null model is skipped, so the recycled holder keeps what it showed before.
        if (model == null) {
          return;
        }

        this.model = model;

        icon.setImageDrawable(model.icon);
        title.setText(model.title);
        url.setText(model.url);
        // An empty or null URL hides the URL line.
        url.setVisibility(TextUtils.isEmpty(model.url) ? View.GONE : View.VISIBLE);
        // type must not be null here; upFolder rows show no menu button.
        menu.setVisibility(model.type.equals("upFolder") ? View.GONE : View.VISIBLE);
      }

      @OnClick(R.id.view_root)
      public void clickRootView() {
        // The type is read from the adapter's list at the current position; any type other than
        // the three below does nothing.
        String type = items.get(getAdapterPosition()).type;
        switch (type) {
          case "folder":
            enterFolder();
            break;
          case "upFolder":
            openParentFolder();
            break;
          case "link":
            openInNewTab();
            break;
        }
      }

      public final void openInNewTab() {
        Logger.debug("DEV", "openBookmarkInNewTab: ");
        // Posts the URL in a DownloadStatusEvent with code 2 on the default EventBus, then closes
        // this screen.
        EventBus.getDefault().post(new DownloadStatusEvent(2, model.url));
        finish();
      }

      public final void enterFolder() {
        // Example: tapping position 2 in "bookmarks" opens the table "bookmarks_3", and tapping
        // position 2 there opens "bookmarks_3_2". The load is asynchronous, so the immediate
        // notifyDataSetChanged redraws the old rows until the new ones arrive.
        if (isBookmarksTable()) {
          String newTableName =
              database.getCurrentFolder() + "_" + (getAdapterPosition() + 1);
          database.setCurrentFolder(newTableName);
          loadBookmarks();
          notifyDataSetChanged();
        } else {
          String newTableName =
              database.getCurrentFolder() + "_" + (getAdapterPosition());
          database.setCurrentFolder(newTableName);
          loadBookmarks();
          notifyDataSetChanged();
        }
      }

      public final void openParentFolder() {
        // Drops the last "_" suffix, so "bookmarks_3_2" becomes "bookmarks_3".
        String newTableName =
            database.getCurrentFolder().substring(0, database.getCurrentFolder().lastIndexOf("_"));
        Logger.info("Bookmark", "open parent table: " + newTableName);
        database.setCurrentFolder(newTableName);
        loadBookmarks();
        notifyDataSetChanged();
      }

      @OnClick(R.id.bookmarkMenu)
      public void clickMenu() {
        // A null entry at this position is passed on as type "folder". The popup receives the
        // mover and this holder as its Listener.
        String type = null;
        if (items.get(getAdapterPosition()) != null) {
          type = items.get(getAdapterPosition()).type;
        } else {
          type = "folder";
        }
        // init popup menu
        new BookmarkPopupMenu(menu, context, type, moveManager, this);
      }

      @Override
      public void onMove() {
        if (moveManager == null) {
          return;
        }

        if (isBookmarksTable()) {
          // Marks this row's number in the mover and shows the move bar, whose paste button puts
          // the entry into the current table.
          moveManager.markForMove(getAdapterPosition() + 1);
        } else {
          moveManager.markForMove(getAdapterPosition());
        }

        layoutMove.setVisibility(View.VISIBLE);
      }

      @Override
      public void onRename() {
        int bookmarkPos = 0;
        if (isBookmarksTable()) {
          bookmarkPos = getAdapterPosition() + 1;
        } else {
          bookmarkPos = getAdapterPosition();
        }
        // The row number is fixed when the dialog opens, but the position used to update the title
        // is read again when the name is confirmed.
        final int finalPos = bookmarkPos;
        RenameBookmarkDialog dialog = new RenameBookmarkDialog(BookmarksActivity.this);
        dialog.setTitle(getString(R.string.bookmark_hint_new_name));
        dialog.setName(title.getText().toString());
        dialog.setFolderMode("rename");
        dialog.setListener(name -> {
          // A false result means the name is taken. On success only this row's title changes in
          // place, with no reload.
          if (!database.renameBookmark(finalPos, name)) {
            Toast.makeText(context, context.getString(R.string.bookmark_name_exists),
                Toast.LENGTH_SHORT).show();
            return;
          }
          items.get(getAdapterPosition()).title = name;
          notifyItemChanged(getAdapterPosition());
        });
        dialog.show(true, false);
      }

      @Override
      public void onDelete() {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setMessage(getString(R.string.dl_delete_bookmark_title));
        dialog.setListener(() -> {
          // Without a mover, the confirmation deletes nothing.
          if (moveManager == null) {
            return;
          }

          if (isBookmarksTable()) {
            database.deleteBookmark(getAdapterPosition() + 1);
          } else {
            database.deleteBookmark(getAdapterPosition());
          }
          // The reload is asynchronous, so updateEmptyView below still counts the list from before
          // the delete; the reload's own callback updates it again.
          loadBookmarks();
          notifyDataSetChanged();

          if (moveManager.isEmpty()) {
            layoutMove.setVisibility(View.GONE);
          }

          updateEmptyView();
        });
        dialog.show(true, false);
      }

      @Override
      public void onPasteInto() {
        if (moveManager == null) {
          return;
        }

        boolean success = false;
        // moveInto takes the target folder's row number; a false result shows the same "does not
        // exist" message as a failed paste.
        if (isBookmarksTable()) {
          success = moveManager.moveInto(getAdapterPosition() + 1);
        } else {
          success = moveManager.moveInto(getAdapterPosition());
        }

        if (!success) {
          Toast.makeText(context, getString(R.string.bookmark_move_not_exist), Toast.LENGTH_SHORT)
              .show();
        } else {
          loadBookmarks();
          notifyDataSetChanged();
        }

        if (moveManager.isEmpty()) {
          layoutMove.setVisibility(View.GONE);
        }
      }
    }
  }
}
