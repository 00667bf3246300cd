/*
 * Connects BookmarksActivity's views and click handlers. The constructor assigns the list, move
 * bar and empty-view fields by id. It sets listeners on the cancel, back, paste and new-folder
 * views that call clickCancel, clickBack, clickPaste and clickCreateNewFolder. Each lookup fails
 * when its view is missing from the layout, and the four clicked views are kept so that unbind can
 * remove their listeners.
 */
package com.drasavik.free.savevideoshd.bookmarks;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.free.savevideoshd.R;

public class BookmarksActivity_ViewBinding implements Unbinder {

  public BookmarksActivity target;

  public View viewCancel;

  public View viewBack;

  public View viewPaste;

  public View viewCreateFolder;

  @UiThread
  public BookmarksActivity_ViewBinding(final BookmarksActivity target, View source) {
    this.target = target;

    View view;
    target.rvBookmark = Utils.findRequiredViewAsType(source, R.id.bookmarks, "field 'rvBookmark'", RecyclerView.class);
    target.layoutMove = Utils.findRequiredView(source, R.id.layout_move, "field 'layoutMove'");
    target.layoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
    // DebouncingOnClickListener ignores further taps on debounced views until the current one has
    // been handled, so a double tap on cancel, back, paste or new folder runs its handler once.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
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
    view = Utils.findRequiredView(source, R.id.bookmarksPaste, "method 'clickPaste'");
    viewPaste = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPaste();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_create_bookmark_folder, "method 'clickCreateNewFolder'");
    viewCreateFolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCreateNewFolder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookmarksActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws at the check above instead of
    // running again.
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.rvBookmark = null;
    target.layoutMove = null;
    target.layoutEmpty = null;

    // The listeners are removed so that the views no longer call back into the activity.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPaste.setOnClickListener(null);
    viewPaste = null;
    viewCreateFolder.setOnClickListener(null);
    viewCreateFolder = null;
  }
}
