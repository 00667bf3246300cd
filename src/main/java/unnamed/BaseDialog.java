/*
 * isShowing is false and dismiss does nothing until the first show has built the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog whose content view the subclass builds in createView(). The view is built once, on the
 * first show; later shows reuse it. onDismiss() runs each time the dialog closes.
 */
public abstract class BaseDialog {
    public Context context;
    public AlertDialog dialog;

    public BaseDialog(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract View createView();

    public void show() {
        show(true, true);
    }

    /**
     * The cancel flags are applied on every call, so the same dialog can be shown as closable once
     * and not closable later.
     */
    public void show(boolean cancelable, boolean canceledOnTouchOutside) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).setView(createView()).create();
            // The listener is attached once, when the dialog is built, so onDismiss runs for every
            // later close, whether by back, cancel or dismiss.
            dialog.setOnDismissListener(d -> onDismiss());
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void onDismiss() {
    }
}
