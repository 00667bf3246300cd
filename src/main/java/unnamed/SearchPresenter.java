/*
 * Ties an EditText's editor actions to URL loading. The constructor registers the handler,
 * onEditorAction decides whether an event is a submit, and submit hides the keyboard before it
 * passes the built URL on. detach drops all three references, after which the field reports
 * nothing more.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Drives a search field: pressing go (or enter) turns the typed text into a URL with
 * SearchUtils.buildUrl and hands it to the listener. detach() lets go of the field.
 */
public class SearchPresenter {
    public Activity activity;
    public EditText searchView;
    public SearchListener listener;

    public SearchPresenter(Activity activity, EditText searchView, SearchListener listener) {
        this.activity = activity;
        this.searchView = searchView;
        this.listener = listener;
        if (searchView != null) {
            searchView.setOnEditorActionListener(this::onEditorAction);
        }
    }

    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // The key comes down and up; the query goes once, on the way down.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                submit(view.getText().toString());
            }
            // Both the down and the up of enter are consumed, so the up does not reach other
            // handlers.
            return true;
        }
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE) {
            submit(view.getText().toString());
            return true;
        }
        // Other actions return false so that the field's own handling still runs.
        return false;
    }

    private void submit(String text) {
        // Blank text loads nothing.
        if (listener == null || TextUtils.isEmpty(text.trim())) {
            return;
        }
        KeyboardUtils.hideKeyboard(activity);
        // The untrimmed text is passed on; buildUrl trims it itself.
        listener.loadUrlFromQuery(SearchUtils.buildUrl(text, false));
    }

    public void detach() {
        if (searchView != null) {
            searchView.setOnEditorActionListener(null);
        }
        searchView = null;
        listener = null;
        activity = null;
    }
}
