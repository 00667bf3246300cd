/*
 * Connects a RenameBookmarkDialog to its inflated layout. The constructor finds the title, save,
 * name and cancel views and stores the typed ones in the dialog's fields. It then attaches
 * debouncing click listeners that forward taps to clickSave, clickEdText and clickCancel. It keeps
 * the three clickable views so that unbind can detach their listeners later.
 */
package com.drasavik.free.savevideoshd.bookmarks.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.free.savevideoshd.R;

public class RenameBookmarkDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as cleared.
   */
  public RenameBookmarkDialog target;

  public View viewSave;

  public View viewName;

  public View viewCancel;

  @UiThread
  public RenameBookmarkDialog_ViewBinding(RenameBookmarkDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout has no view with this id, so a missing view
    // fails while binding rather than as a later null.
    target.tvTitleDialog = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitleDialog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'clickSave'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    // Kept only so unbind can remove this listener; the same view is also stored on the dialog as
    // tvSave.
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.ed_name, "field 'edName' and method 'clickEdText'");
    target.edName = Utils.castView(view, R.id.ed_name, "field 'edName'", EditText.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEdText();
      }
    });
    // The cancel view gets a listener but no dialog field.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RenameBookmarkDialog target = this.target;
    // A second call to unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleDialog = null;
    target.tvSave = null;
    target.edName = null;

    // Removing the listeners drops their references to the dialog, whose field has already been
    // cleared above.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
