/*
 * Connects a tab row holder to its row view. It fills the title and favicon fields, sends taps on
 * the row root to clickTab and taps on the close icon to clickCloseTab, and unbind undoes both,
 * once only.
 */
package com.drasavik.free.savevideoshd.browser.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.free.savevideoshd.R;

public class BrowserManager$TabsItemHolder_ViewBinding implements Unbinder {
  public BrowserManager.TabsItemHolder target;

  public View viewRoot;

  public View ivClose;

  @UiThread
  public BrowserManager$TabsItemHolder_ViewBinding(final BrowserManager.TabsItemHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvWindowTitle = Utils.findRequiredViewAsType(source, R.id.tv_window_title, "field 'tvWindowTitle'", TextView.class);
    target.ivFavIcon = Utils.findRequiredViewAsType(source, R.id.iv_favicon, "field 'ivFavIcon'", ImageView.class);
    // The root only gets a listener; the holder has no field for it, so this object keeps it for
    // unbind.
    view = Utils.findRequiredView(source, R.id.view_root, "method 'clickTab'");
    viewRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'clickCloseTab'");
    ivClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCloseTab();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserManager.TabsItemHolder target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWindowTitle = null;
    target.ivFavIcon = null;

    // Detaches the listeners, which capture the holder.
    viewRoot.setOnClickListener(null);
    viewRoot = null;
    ivClose.setOnClickListener(null);
    ivClose = null;
  }
}
