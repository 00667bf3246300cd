/*
 * Connects one folder row holder to its item view. It stores the folder-name TextView in the
 * holder and forwards debounced taps on the row's root view to clickViewRoot. It keeps that root
 * view so unbind can remove its listener and clear the holder's field.
 */
package com.drasavik.free.savevideoshd.bookmarks.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.free.savevideoshd.R;

public class UpdateBookmarkDialog$FoldersAdapter$FolderViewHolder_ViewBinding implements Unbinder {
  public UpdateBookmarkDialog.FoldersAdapter.FolderViewHolder target;

  /**
   * Kept only so unbind can detach the click listener; the holder has no field for this view.
   */
  public View viewRoot;

  @UiThread
  public UpdateBookmarkDialog$FoldersAdapter$FolderViewHolder_ViewBinding(final UpdateBookmarkDialog.FoldersAdapter.FolderViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.nameView = Utils.findRequiredViewAsType(source, R.id.tv_name_folder, "field 'nameView'", TextView.class);
    // The tap target is the whole row's root view, not just the name text.
    view = Utils.findRequiredView(source, R.id.view_root, "method 'clickViewRoot'");
    viewRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViewRoot();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateBookmarkDialog.FoldersAdapter.FolderViewHolder target = this.target;
    // A repeated unbind call throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;

    viewRoot.setOnClickListener(null);
    viewRoot = null;
  }
}
