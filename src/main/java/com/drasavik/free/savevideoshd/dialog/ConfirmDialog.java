/*
 * Confirmation dialog on BaseDialog with a save and a cancel button. setMessage and setListener
 * store values before the dialog is shown. createView inflates the layout, binds the views through
 * ButterKnife, then has updateViews copy the stored message and buttonText into them. Cancel only
 * dismisses.
 */
package com.drasavik.free.savevideoshd.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.free.savevideoshd.R;

import unnamed.BaseDialog;

public class ConfirmDialog extends BaseDialog {
    @BindView(R.id.tv_save)
    public TextView tvSave;
    @BindView(R.id.tv_des)
    public TextView tvDesDialog;
    public String message;
    /**
     * While this is null or empty, the save button keeps its layout text.
     */
    public String buttonText;
    public ConfirmListener listener;

    public ConfirmDialog(Context context) {
        super(context);
    }

    @OnClick(R.id.tv_cancel)
    public void clickCancel() {
        dismiss();
    }

    /**
     * Confirms: listener first, then dismiss.
     */
    @OnClick(R.id.tv_save)
    public void clickSave() {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    public ConfirmDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public ConfirmDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_confirm, null);
        ButterKnife.bind(this, view);
        // Must run after bind because it writes to the bound views. Values set after the view
        // exists are not shown unless updateViews is called again.
        updateViews();
        return view;
    }

    public final void updateViews() {

        // TextUtils.isEmpty is true for both null and "", so either one keeps the layout's own
        // text.
        if (!TextUtils.isEmpty(message))
            tvDesDialog.setText(message);
        if (!TextUtils.isEmpty(buttonText))
            tvSave.setText(buttonText);
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
