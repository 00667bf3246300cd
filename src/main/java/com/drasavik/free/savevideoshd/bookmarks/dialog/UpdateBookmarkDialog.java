/*
 * Edits an existing bookmark in a bottom sheet. initView binds the views, reads the BookmarkModel
 * from the "key_bookmark" argument and fills the title and URL fields. loadFolders then lists the
 * subfolders of the BookmarkDatabase's current folder. Tapping a row changes that current folder,
 * a path string that starts at "bookmarks" and gains "_" plus a number for each level. Saving
 * removes the bookmark by URL and adds it again with the edited title and its icon as PNG bytes.
 */
package com.drasavik.free.savevideoshd.bookmarks.dialog;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.free.savevideoshd.R;
import com.drasavik.free.savevideoshd.bookmarks.BookmarkModel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseBottomSheetDialog;
import unnamed.BookmarkDatabase;

public class UpdateBookmarkDialog extends BaseBottomSheetDialog {

  @BindView(R.id.addBookmarkFoldersList)
  public RecyclerView folderList;
  @BindView(R.id.addBookmarkDestFolder)
  public TextView destFolder;
  @BindView(R.id.addBookmarkSave)
  public TextView save;
  @BindView(R.id.addBookmarkURL)
  public TextView url;
  @BindView(R.id.addBookmarkTitle)
  public EditText edName;

  /**
   * Built in initView and re-created lazily if null; it holds the current-folder state that
   * navigation and saving both rely on.
   */
  public BookmarkDatabase folderManager;
  public BookmarkModel bookmark;
  /**
   * loadFolders replaces this list rather than clearing it; the adapter reads the field on every
   * bind, so it always sees the latest list.
   */
  public List<String> folders = new ArrayList<>();
  public Activity activity;
  /**
   * Starts false and flips on each tap of the title field.
   */
  public boolean selectAllOnFocus;


  @Override
  public int getLayoutId() {
    return R.layout.dialog_update_bookmark;
  }

  @OnClick(R.id.iv_back)
  public void clickBack() {
    dismiss();
  }

  @OnClick(R.id.iv_create_folder)
  public void clickNewFolder() {
    final EditText input = new EditText(activity);
    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    input.setLayoutParams(lp);
    RenameBookmarkDialog dl = new RenameBookmarkDialog(activity);
    dl.setFolderMode("create_new_folder");
    dl.setTitle(activity.getString(R.string.dl_new_folder_title));
    // Receives the text entered in the rename dialog; a false result from createFolder is shown as
    // an existing folder, otherwise the list is reloaded so the new folder appears.
    dl.setListener((finalText) -> {
      if (folderManager == null) {
        folderManager = new BookmarkDatabase(activity);
      }
      if (!folderManager.createFolder(finalText)) {
        Toast.makeText(activity, activity.getString(R.string.bookmark_new_folder_exist), Toast.LENGTH_SHORT).show();
      } else {
        loadFolders();
        Toast.makeText(activity, activity.getString(R.string.bookmark_new_folder_added), Toast.LENGTH_SHORT).show();
      }
    });
    dl.show(true, false);
  }

  @OnClick(R.id.addBookmarkTitle)
  public void clickEdText() {
    // Successive taps alternate between selecting the whole title and placing the cursor at its
    // end.
    selectAllOnFocus = !selectAllOnFocus;
    edName.setSelectAllOnFocus(selectAllOnFocus);
    int textLength = edName.getText().length();
    if (selectAllOnFocus) {
      // A selection running from the end back to 0 covers all the text; for "News" it spans index
      // 4 down to 0.
      edName.setSelection(textLength, 0);
    } else {
      edName.setSelection(textLength, textLength);
    }
  }

  @OnClick(R.id.addBookmarkSave)
  public void clickSave() {
    try {
      // Whitespace-only names count as empty: "  " trims to "", so the field shows the error and
      // nothing is saved.
      String newBookmarkName = edName.getText().toString().trim();
      if (TextUtils.isEmpty(newBookmarkName)) {
        edName.setError(activity.getString(R.string.all_message_name_empty));
        return;
      }
      // Without a bookmark argument the tap does nothing and the dialog stays open.
      if (bookmark == null) {
        return;
      }
      // ic stays null when there is no icon, the icon has no bitmap or compression fails, and the
      // bookmark is then saved without an icon.
      byte[] ic = null;
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      Drawable dr = bookmark.icon;
      // A drawable that is not a BitmapDrawable throws on this cast; the catch below logs it and
      // nothing is saved.
      Bitmap bitmap = dr == null ? null : ((BitmapDrawable) dr).getBitmap();
      if (bitmap != null) {
        if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)) {
          ic = byteArrayOutputStream.toByteArray();
        }
      }
      // Replace the existing entry for this URL in the current folder
      folderManager.removeBookmark(bookmark.url);
      // dismiss and the success toast run only if both database calls return normally.
      folderManager.addBookmark(ic, newBookmarkName, bookmark.url);
      dismiss();
      Toast.makeText(activity, getString(R.string.browser_add_bookmark_success), Toast.LENGTH_SHORT).show();

    } catch (Exception e) {
      // Any failure leaves the dialog open and shows the user no message.
      e.printStackTrace();
    }
  }

  /**
   * Reads the bookmark passed in the dialog arguments
   */
  private void readBookmarkArgument() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      // bookmark stays null when there are no arguments, so populateForm and clickSave return
      // early.
      bookmark = (BookmarkModel) bundle.getSerializable("key_bookmark");
    }
  }

  /**
   * Fills the form with the bookmark's title and URL
   */
  private void populateForm() {
    if (bookmark == null) {
      return;
    }
    edName.setText(bookmark.title);
    edName.setHint(activity.getString(R.string.bookmark_hint_new_name));
    if (!TextUtils.isEmpty(bookmark.title)) {
      // Puts the cursor after the last character of the prefilled title.
      edName.setSelection(bookmark.title.length());
    }
    url.setText(bookmark.url);
    destFolder.setText("bookmarks");
    loadFolders();
  }

  /**
   * Rebuilds folders from the cursor for the current folder and refreshes the list; it runs after
   * setup, after a folder is created and after every navigation tap.
   */
  private void loadFolders() {
    if (folderManager == null) {
      folderManager = new BookmarkDatabase(activity);
    }
    Cursor cursor = folderManager.getFolders();
    folders = new ArrayList<>();
    // Outside the root folder the first entry leads back to the parent
    if (!folderManager.getCurrentFolder().equals("bookmarks")) {
      folders.add("...");
    }
    while (cursor.moveToNext()) {
      folders.add(cursor.getString(cursor.getColumnIndex("title")));
    }
    cursor.close();
    // At the root with no subfolders the list is empty and is hidden.
    folderList.setVisibility(folders.isEmpty() ? View.GONE : View.VISIBLE);
    // initView sets the adapter before populateForm first calls this method.
    if (folderList.getAdapter() != null) {
      folderList.getAdapter().notifyDataSetChanged();
    }
  }

  @Override
  public void initView(View view) {
    // Views must be bound before any field is used, and activity must be set before BookmarkDatabase
    // is built from it.
    ButterKnife.bind(this, view);
    activity = getActivity();
    folderManager = new BookmarkDatabase(activity);
    folderList.setAdapter(new FoldersAdapter());
    folderList.setLayoutManager(new LinearLayoutManager(activity));
    readBookmarkArgument();
    populateForm();

  }

  /**
   * Shows one row per entry in the dialog's folders list, bound by position; row taps drive
   * navigation through the dialog's folderManager.
   */
  public class FoldersAdapter extends RecyclerView.Adapter<UpdateBookmarkDialog.FoldersAdapter.FolderViewHolder> {


    public class FolderViewHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.tv_name_folder)
      public TextView nameView;

      public FolderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
      }

      @OnClick(R.id.view_root)
      public void clickViewRoot() {
        openFolder();
      }

      /**
       * Maps the row's adapter position to a child folder; the mapping differs at the root because
       * only lower levels show the "..." row.
       */
      public void openFolder() {
        if (folderManager.getCurrentFolder().equals("bookmarks")) {
          // At the root, position p opens child p + 1, so the first row (position 0) gives
          // "bookmarks_1".
          folderManager.setCurrentFolder(folderManager.getCurrentFolder() + "_" + (getAdapterPosition() + 1));
          destFolder.setText(nameView.getText());
          loadFolders();
        } else if (getAdapterPosition() == 0) {
          // Go up one level: the folder path is built as "parent_id"
          String parentFolder = folderManager.getCurrentFolder().substring(0, folderManager.getCurrentFolder().lastIndexOf("_"));
          // For example, "bookmarks_1_2" goes up to "bookmarks_1".
          folderManager.setCurrentFolder(parentFolder);
          loadFolders();
          if (parentFolder.equals("bookmarks")) {
            destFolder.setText(parentFolder);
          } else {
            // Continuing the example, "bookmarks_1" yields id "1" and table "bookmarks", so the
            // label is read from the title column of row oid = 1 in that table.
            String folderId = parentFolder.substring(parentFolder.lastIndexOf("_") + 1, parentFolder
                .length());
            parentFolder = parentFolder.substring(0, parentFolder.lastIndexOf("_"));
            Cursor cursor = folderManager.getDatabase().query(parentFolder, new String[]{"title"}, "oid = " +
                folderId, null, null, null, null);
            cursor.moveToNext();
            String folderName = cursor.getString(cursor.getColumnIndex("title"));
            cursor.close();
            destFolder.setText(folderName);
          }
        } else {
          // Below the root, position 0 is "...", so position p opens child p directly; from
          // "bookmarks_1" the row at position 2 opens "bookmarks_1_2".
          folderManager.setCurrentFolder(folderManager.getCurrentFolder() + "_" + getAdapterPosition());
          destFolder.setText(nameView.getText());
          loadFolders();
        }
      }

      public void bindName(String name) {
        nameView.setText(name);
      }
    }

    @Override
    public void onBindViewHolder(@NonNull UpdateBookmarkDialog.FoldersAdapter.FolderViewHolder holder, int position) {
      // Includes the "..." entry when the current folder is not the root.
      holder.bindName(folders.get(position));
    }

    @Override
    public int getItemCount() {
      return folders.size();
    }

    @NonNull
    @Override
    public UpdateBookmarkDialog.FoldersAdapter.FolderViewHolder onCreateViewHolder(
        @NonNull ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(activity);
      return new UpdateBookmarkDialog.FoldersAdapter.FolderViewHolder(inflater.inflate(R.layout
          .view_bookmark_folders_list_item, parent, false));
    }
  }
}
