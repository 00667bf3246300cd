/*
 * Butter Knife binding for the day-header row holder: the constructor finds the required tv_day
 * TextView in the row view and stores it in tvDay, and unbind clears that field, throwing if it
 * has already run once.
 */
package com.drasavik.free.savevideoshd.history.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.free.savevideoshd.R;

public class HistoryAdapter$DayViewHolder_ViewBinding implements Unbinder {
  public HistoryAdapter.DayViewHolder target;

  @UiThread
  public HistoryAdapter$DayViewHolder_ViewBinding(HistoryAdapter.DayViewHolder target, View source) {
    this.target = target;

    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.DayViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDay = null;
  }
}
