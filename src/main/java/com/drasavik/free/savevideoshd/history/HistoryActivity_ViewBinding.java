/*
 * Butter Knife view binding for HistoryActivity: the constructor looks up the search box, back
 * button, history list and empty view in the given root view, stores them in the activity's fields
 * and sends back-button clicks to onClickBack. unbind clears those fields and the click listener,
 * and works only once.
 */
package com.drasavik.free.savevideoshd.history;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.free.savevideoshd.R;

public class HistoryActivity_ViewBinding implements Unbinder {
  public HistoryActivity target;

  /**
   * Kept so unbind can remove the click listener from the back button.
   */
  public View backView;

  @UiThread
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    target.etSearchHistory = Utils.findRequiredViewAsType(source, R.id.et_search_history, "field 'etSearchHistory'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back_history, "field 'ivBack' and method 'onClickBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back_history, "field 'ivBack'", ImageView.class);
    backView = view;
    // Clicks pass through Butter Knife's debouncing listener before they reach onClickBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.layoutHistory = Utils.findRequiredViewAsType(source, R.id.layout_history_day, "field 'layoutHistory'", RecyclerView.class);
    target.layoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchHistory = null;
    target.ivBack = null;
    target.layoutHistory = null;
    target.layoutEmpty = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
