/*
 * Binds BlockedDialog to its inflated view. The constructor looks up both text views, stores them
 * in the dialog's fields, and gives each a debouncing click listener that calls the matching
 * dialog method. The two views are also kept here so unbind can remove those listeners.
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

public class BlockedDialog_ViewBinding implements Unbinder {
    public BlockedDialog target;
    public View iKnowView;
    public View openView;

    @UiThread
    public BlockedDialog_ViewBinding(BlockedDialog target, View source) {
        this.target = target;
        // Throws if the id is absent from source; the quoted text names the field and method in
        // that error message.
        View view = Utils.findRequiredView(source, R.id.tv_i_knew_youtube_dialog, "field 'tvIknew' and method 'clickIknow'");
        target.tvIknew = Utils.castView(view, R.id.tv_i_knew_youtube_dialog, "field 'tvIknew'", TextView.class);
        iKnowView = view;
        // The debouncing listener suppresses rapid repeat clicks, so a quick double tap makes only
        // one call into the dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickIknow();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_open_youtube_dialog, "field 'tvOpen' and method 'clickOpen'");
        target.tvOpen = Utils.castView(view2, R.id.tv_open_youtube_dialog, "field 'tvOpen'", TextView.class);
        openView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOpen();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BlockedDialog blockedDialog = this.target;
        if (blockedDialog != null) {
            // Clearing target first means a second unbind falls through to the exception below.
            this.target = null;
            blockedDialog.tvIknew = null;
            blockedDialog.tvOpen = null;
            this.iKnowView.setOnClickListener(null);
            this.iKnowView = null;
            this.openView.setOnClickListener(null);
            this.openView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
