/*
 * Connects an UpdateBookmarkDialog to its inflated bottom-sheet layout. The constructor finds the
 * folder list, destination label, save button, URL label and title field and stores each in the
 * dialog's fields. It attaches debouncing click listeners that forward to clickSave, clickEdText,
 * clickBack and clickNewFolder. It keeps the four clickable views so that unbind can detach their
 * listeners and clear the dialog's fields exactly once.
 */
package com.drasavik.free.savevideoshd.bookmarks.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.free.savevideoshd.R;

public class UpdateBookmarkDialog_ViewBinding implements Unbinder {
  public UpdateBookmarkDialog target;

  /**
   * These four fields hold the views that carry listeners; back and new-folder have no dialog
   * field, so these are their only references here.
   */
  public View viewSave;

  public View viewName;

  public View viewBack;

  public View viewNewFolder;

  @UiThread
  public UpdateBookmarkDialog_ViewBinding(UpdateBookmarkDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id, so a layout missing any of these
    // views fails at bind time.
    target.folderList = Utils.findRequiredViewAsType(source, R.id.addBookmarkFoldersList, "field 'folderList'", RecyclerView.class);
    target.destFolder = Utils.findRequiredViewAsType(source, R.id.addBookmarkDestFolder, "field 'destFolder'", TextView.class);
    // The save view is looked up once and used both as the dialog's save field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.addBookmarkSave, "field 'save' and method 'clickSave'");
    target.save = Utils.castView(view, R.id.addBookmarkSave, "field 'save'", TextView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSave();
      }
    });
    target.url = Utils.findRequiredViewAsType(source, R.id.addBookmarkURL, "field 'url'", TextView.class);
    // The title field is both the dialog's edName and the trigger for clickEdText, which toggles
    // select-all.
    view = Utils.findRequiredView(source, R.id.addBookmarkTitle, "field 'edName' and method 'clickEdText'");
    target.edName = Utils.castView(view, R.id.addBookmarkTitle, "field 'edName'", EditText.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEdText();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_create_folder, "method 'clickNewFolder'");
    viewNewFolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNewFolder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateBookmarkDialog target = this.target;
    // Calling unbind a second time throws, because the first call has already set the target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.folderList = null;
    target.destFolder = null;
    target.save = null;
    target.url = null;
    target.edName = null;

    // Listeners are removed after the dialog's fields are cleared, so no view keeps a reference
    // back to the dialog.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNewFolder.setOnClickListener(null);
    viewNewFolder = null;
  }
}
