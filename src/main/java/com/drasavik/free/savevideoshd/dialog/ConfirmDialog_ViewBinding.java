/*
 * Binds ConfirmDialog to its inflated view. tv_des is stored as a field only, tv_save is stored
 * and wired to clickSave, and tv_cancel is wired to clickCancel without a field. Only the two
 * clickable views are kept here, so unbind can detach their listeners.
 */
package com.drasavik.free.savevideoshd.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.free.savevideoshd.R;

public class ConfirmDialog_ViewBinding implements Unbinder {
    public ConfirmDialog target;
    public View saveView;
    public View cancelView;

    @UiThread
    public ConfirmDialog_ViewBinding(ConfirmDialog target, View source) {
        this.target = target;
        // Finds and casts in one call, throwing if the id is missing or the view is not a
        // TextView.
        target.tvDesDialog = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDesDialog'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'clickSave'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSave();
            }
        });
        // Cancel has no field in the dialog, so the message names only the method.
        View view2 = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
        cancelView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmDialog confirmDialog = this.target;
        if (confirmDialog != null) {
            // Nulling target first makes a repeated unbind hit the exception below.
            this.target = null;
            confirmDialog.tvDesDialog = null;
            confirmDialog.tvSave = null;
            this.saveView.setOnClickListener(null);
            this.saveView = null;
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
