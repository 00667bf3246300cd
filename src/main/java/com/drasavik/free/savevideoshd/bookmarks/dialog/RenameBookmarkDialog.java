/*
 * Adds no behaviour of its own: the constructor passes the activity straight to RenameDialog.
 */
package com.drasavik.free.savevideoshd.bookmarks.dialog;

import android.app.Activity;

import com.drasavik.free.savevideoshd.dialog.RenameDialog;

/**
 * The name dialog of the bookmark screens: RenameDialog under the name its ViewBinding binds.
 */
public class RenameBookmarkDialog extends RenameDialog {

    public RenameBookmarkDialog(Activity activity) {
        super(activity);
    }
}
