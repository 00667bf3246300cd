/*
 * Binds RenameDialog to its inflated view. The title is stored as a field only, save and the name
 * field are stored and wired to clickSave and clickEdText, and cancel is wired to clickCancel
 * without a field. Every click listener is a debouncing one. The three clickable views are kept
 * here so unbind can remove their listeners before clearing the dialog's fields.
 */
package com.drasavik.free.savevideoshd.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.free.savevideoshd.R;

public class RenameDialog_ViewBinding implements Unbinder {
    public RenameDialog target;
    public View saveView;
    public View nameView;
    public View cancelView;

    @UiThread
    public RenameDialog_ViewBinding(RenameDialog target, View source) {
        this.target = target;
        target.tvTitleDialog = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitleDialog'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'clickSave'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSave();
            }
        });
        // The name field must be an EditText; castView fails at bind time if the layout uses
        // another type under this id.
        View view2 = Utils.findRequiredView(source, R.id.ed_name, "field 'edName' and method 'clickEdText'");
        target.edName = Utils.castView(view2, R.id.ed_name, "field 'edName'", EditText.class);
        nameView = view2;
        // Clicks on the edit text go to clickEdText, which toggles its selection, and debouncing
        // keeps a fast double tap from toggling it twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEdText();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
        cancelView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RenameDialog renameDialog = this.target;
        if (renameDialog != null) {
            // target goes null first, so only the first unbind succeeds and any later call throws
            // below.
            this.target = null;
            renameDialog.tvTitleDialog = null;
            renameDialog.tvSave = null;
            renameDialog.edName = null;
            this.saveView.setOnClickListener(null);
            this.saveView = null;
            this.nameView.setOnClickListener(null);
            this.nameView = null;
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
