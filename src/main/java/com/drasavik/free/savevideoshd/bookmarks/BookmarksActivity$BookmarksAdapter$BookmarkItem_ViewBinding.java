/*
 * Connects a BookmarkItem row holder to its views and routes its taps. The constructor assigns the
 * icon, title, URL and menu fields by id, failing when a required view is missing from the row
 * layout. It sends menu-icon taps to clickMenu and row taps to clickRootView. The two clicked
 * views are kept so that unbind can detach their listeners. A second unbind throws, because target
 * is already null.
 */
package com.drasavik.free.savevideoshd.bookmarks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.free.savevideoshd.R;

public class BookmarksActivity$BookmarksAdapter$BookmarkItem_ViewBinding implements Unbinder {

  public BookmarksActivity.BookmarksAdapter.BookmarkItem target;

  public View viewMenu;

  public View viewRoot;

  @UiThread
  public BookmarksActivity$BookmarksAdapter$BookmarkItem_ViewBinding(
      final BookmarksActivity.BookmarksAdapter.BookmarkItem target, View source) {
    this.target = target;

    View view;
    target.icon = Utils.findRequiredViewAsType(source, R.id.bookmarkIcon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.bookmarkTitle, "field 'title'", TextView.class);
    target.url = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'url'", TextView.class);
    // One lookup of the menu view serves both as the menu field and as the source of clickMenu
    // taps.
    view = Utils.findRequiredView(source, R.id.bookmarkMenu, "field 'menu' and method 'clickMenu'");
    target.menu = Utils.castView(view, R.id.bookmarkMenu, "field 'menu'", ImageView.class);
    viewMenu = view;
    // ButterKnife's DebouncingOnClickListener ignores further taps on debounced views until the
    // current one has been handled, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_root, "method 'clickRootView'");
    viewRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRootView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookmarksActivity.BookmarksAdapter.BookmarkItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind stops at the check above.
    this.target = null;

    target.icon = null;
    target.title = null;
    target.url = null;
    target.menu = null;

    // The listeners are removed so that the row views no longer call back into the holder.
    viewMenu.setOnClickListener(null);
    viewMenu = null;
    viewRoot.setOnClickListener(null);
    viewRoot = null;
  }
}
