/*
 * Name-entry dialog on BaseDialog. Callers chain setTitle, setName, setFolderMode and setListener
 * before the dialog is shown; createView then binds the views, and updateViews fills them from
 * those values. Saving, by the button or the keyboard's done action, trims the text, rejects an
 * empty result, and otherwise passes the name to the listener and dismisses. Cancel, save and
 * dismiss hide the keyboard with the stored windowToken.
 */
package com.drasavik.free.savevideoshd.dialog;

import android.app.Activity;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.free.savevideoshd.R;

import unnamed.BaseDialog;
import unnamed.KeyboardUtils;

public class RenameDialog extends BaseDialog {
    @BindView(R.id.tv_title)
    public TextView tvTitleDialog;
    @BindView(R.id.tv_save)
    public TextView tvSave;
    @BindView(R.id.ed_name)
    public EditText edName;
    public String title;
    public String saveText;
    /**
     * Only the value "rename" changes behaviour. Anything else, including this default, prefills
     * the field with the new-folder string.
     */
    public String folderMode = "create_new_folder";
    public String name;
    public RenameListener listener;
    public Activity activity;
    public boolean selectAllOnFocus;
    /**
     * Stays null until the name field is first clicked, and this is the value every hiding call
     * passes along.
     */
    public IBinder windowToken;

    public RenameDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public RenameDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @OnClick(R.id.tv_cancel)
    public void clickCancel() {
        KeyboardUtils.hideKeyboard(activity, windowToken);
        dismiss();
    }

    @OnClick(R.id.ed_name)
    public void clickEdText() {
        windowToken = edName.getWindowToken();
        // Sets selectAllOnFocus and text selection alternatively.
        selectAllOnFocus = !selectAllOnFocus;
        edName.setSelectAllOnFocus(selectAllOnFocus);
        // For example, with the text "Photos" (length 6), the first click sets selectAllOnFocus
        // true and selects from 6 to 0, the whole name. The next click sets it false and leaves
        // only the cursor at 6.
        int last = edName.getText().length();
        edName.setSelection(last, selectAllOnFocus ? 0 : last);
    }

    @OnClick(R.id.tv_save)
    public void clickSave() {
        String nameCre = edName.getText().toString().trim();
        // An input that is empty after trimming, such as "   ", sets an error on the field and
        // returns without dismissing.
        if (TextUtils.isEmpty(nameCre)) {
            edName.setError(activity.getString(R.string.all_message_name_empty));
            return;
        }

        if (listener != null) {
            // The listener receives the trimmed text, not the raw field contents.
            listener.onSave(nameCre);

            KeyboardUtils.hideKeyboard(activity, windowToken);
        }

        dismiss();
    }

    @Override
    public void onDismiss() {
        // The base dismissal runs first; the keyboard is hidden afterwards whichever way the
        // dialog was closed.
        super.onDismiss();

        KeyboardUtils.hideKeyboard(activity, windowToken);
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_rename, null);
        ButterKnife.bind(this, view);
        updateViews();
        return view;
    }

    public final void updateViews() {
        if (!TextUtils.isEmpty(title))
            tvTitleDialog.setText(title);

        if (!TextUtils.isEmpty(saveText))
            tvSave.setText(saveText);

        String nameCre = activity.getString(R.string.bookmark_new_folder);
        String nameHint = activity.getString(R.string.bookmark_hint_new_folder);

        if ("rename".equals(folderMode)) {
            // name stays null unless setName was called before the view was created.
            nameCre = name;
            nameHint = activity.getString(R.string.bookmark_hint_new_name);
        }

        edName.setText(nameCre);
        edName.setHint(nameHint);

        // Puts the cursor after the prefilled text, for example at 5 for "Music". The step is
        // skipped for null or empty text, which also avoids calling length on null.
        if (!TextUtils.isEmpty(nameCre)) {
            edName.setSelection(nameCre.length());
        }

        /* Save when the keyboard's done action is pressed. */
        edName.setOnEditorActionListener((v, actionId, event) -> {
            // The done action goes through the same validation as the save button. Returning true
            // consumes it, and other actions return false so they keep their default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                clickSave();
                return true;
            }

            return false;
        });
    }

    public RenameDialog setListener(RenameListener listener) {
        this.listener = listener;
        return this;
    }

    public RenameDialog setName(String name) {
        this.name = name;
        return this;
    }

    public RenameDialog setFolderMode(String folderMode) {
        this.folderMode = folderMode;
        return this;
    }

    public interface RenameListener {
        void onSave(String name);
    }
}
