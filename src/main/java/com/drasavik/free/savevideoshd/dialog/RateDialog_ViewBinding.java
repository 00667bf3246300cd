/*
 * Binds RateDialog to its inflated view. Both ConstraintLayout areas are looked up, stored in the
 * dialog's fields, and given debouncing click listeners that call clickYes and clickNo. The same
 * views are kept here so unbind can detach the listeners and clear the fields.
 */
package com.drasavik.free.savevideoshd.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.free.savevideoshd.R;

public class RateDialog_ViewBinding implements Unbinder {
    public RateDialog target;
    public View yesView;
    public View noView;

    @UiThread
    public RateDialog_ViewBinding(RateDialog target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.view_yes_rate, "field 'viewYes' and method 'clickYes'");
        // castView throws if the view with this id is not a ConstraintLayout, so the layout must
        // keep that type.
        target.viewYes = Utils.castView(view, R.id.view_yes_rate, "field 'viewYes'", ConstraintLayout.class);
        yesView = view;
        // Debouncing keeps a quick double tap from calling clickYes, and with it rateApp, twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickYes();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.view_no_rate, "field 'viewNo' and method 'clickNo'");
        target.viewNo = Utils.castView(view2, R.id.view_no_rate, "field 'viewNo'", ConstraintLayout.class);
        noView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RateDialog rateDialog = this.target;
        if (rateDialog != null) {
            // Target is cleared before the fields, so a second unbind finds it null and throws
            // below.
            this.target = null;
            rateDialog.viewYes = null;
            rateDialog.viewNo = null;
            this.yesView.setOnClickListener(null);
            this.yesView = null;
            this.noView.setOnClickListener(null);
            this.noView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
