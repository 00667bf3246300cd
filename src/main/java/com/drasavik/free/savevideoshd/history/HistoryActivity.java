/*
 * Shows browsing history as rows grouped under day headers, with a search box that filters by
 * title and a menu on each row to bookmark, reopen or delete an entry. Loading and deleting both
 * go through LoadHistoryTask: its background step updates the shared items list and turns it into
 * rows with buildListItems, and its UI-thread step hands those rows to the adapter and shows or
 * hides the empty view. Opening a url posts an event on the default EventBus and closes the
 * screen.
 */
package com.drasavik.free.savevideoshd.history;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasavik.free.savevideoshd.R;
import com.drasavik.free.savevideoshd.base.BaseActivity;
import com.drasavik.free.savevideoshd.history.adapter.HistoryAdapter;
import com.drasavik.free.savevideoshd.history.model.HistoryItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.BaseHistory;
import unnamed.BookmarkDatabase;
import unnamed.DateFormatter;
import unnamed.DayHeader;
import unnamed.DownloadStatusEvent;
import unnamed.HistoryLoader;
import unnamed.ImageUtils;

public class HistoryActivity extends BaseActivity implements HistoryAdapter.HistoryItemListener{
    @BindView(R.id.et_search_history)
    public EditText etSearchHistory;
    @BindView(R.id.iv_back_history)
    public ImageView ivBack;
    @BindView(R.id.layout_history_day)
    public RecyclerView layoutHistory;
    @BindView(R.id.layout_empty)
    public View layoutEmpty;

    public HistoryLoader historyLoader;
    public HistoryAdapter adapter;
    /**
     * Raw history entries; null until the first LoadHistoryTask has loaded them, and changed on
     * that task's background thread.
     */
    public List<HistoryItem> items;
    public BookmarkDatabase bookmarkDatabase;

    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void onCreateContent() {
        super.onCreateContent();
        historyLoader = new HistoryLoader(this);
        adapter = new HistoryAdapter(this);
        layoutHistory.setAdapter(adapter);
        adapter.setListener(this);
        // -1 makes the task load every entry instead of deleting one.
        new LoadHistoryTask().execute(-1);

        etSearchHistory.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Filtering works on the adapter's rows, not on items, so typing never reloads
                // from the loader.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public final void updateEmptyView() {
        // Called after each load or delete, once items has been set.
        layoutEmpty.setVisibility(items.size() < 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds rows in the order of items, adding a DayHeader whenever an entry's day string differs
     * from the one before it. For days D1, D1, D2 the result is header D1, entry, entry, header
     * D2, entry; equal days that are not next to each other each get their own header.
     */
    public List<BaseHistory> buildListItems() {
        if (items == null || items.isEmpty()) return new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Today and yesterday are formatted with the same DateFormatter and compared as strings
        // against history.day, so a match needs exactly the same text.
        String DAY_TODAY = DateFormatter.formatDate(calendar.getTime());
        calendar.add(Calendar.DATE, -1);
        String DAY_YESTERDAY = DateFormatter.formatDate(calendar.getTime());
        List<BaseHistory> list = new ArrayList<>();
        String prevDay = "";
        for (HistoryItem history : items) {
            if (!prevDay.equals(history.day)) {
                String dayShow = history.day;
                if (dayShow.equals(DAY_TODAY)) {
                    dayShow = getString(R.string.history_title_today, dayShow);
                } else if (dayShow.equals(DAY_YESTERDAY)) {
                    dayShow = getString(R.string.history_title_yesterday, dayShow);
                }
                list.add(new DayHeader(dayShow));
                prevDay = history.day;
            }
            list.add(history);
        }
        return list;
    }

    @OnClick(R.id.iv_back_history)
    public void onClickBack() {
        finish();
    }

    @Override
    public void onItemClick(int pos, HistoryItem item) {
        openInNewTab(item.url);
    }

    @Override
    public void onItemMoreClick(View v, HistoryItem item) {
        // The wrapper applies the overlap-anchor popup style; the toast below also uses it as its
        // context.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.PopupMenuOverlapAnchor);
        PopupMenu menu = new PopupMenu(wrapper, v, Gravity.RIGHT);
        menu.getMenuInflater().inflate(R.menu.menu_history, menu.getMenu());
        menu.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.add_to_bookmark:
                    addBookmark(item);
                    Toast.makeText(wrapper, getString(R.string.message_added_bookmark), Toast.LENGTH_SHORT).show();
                    break;
                case R.id.open_new_tap:
                    openInNewTab(item.url);
                    break;
                case R.id.delete:
                    // Passing an id makes the task delete that entry in storage and in items, then
                    // rebuild every row.
                    new LoadHistoryTask().execute(item.id);
                    break;
            }
            return true;
        });
        menu.show();
    }

    public final void addBookmark(HistoryItem bookmark) {
        String url = bookmark.url;
        if (!TextUtils.isEmpty(url)) {
            // Created on the first bookmark and reused afterwards.
            if (bookmarkDatabase == null) {
                bookmarkDatabase = new BookmarkDatabase(this);
            }
            bookmarkDatabase.addBookmark(ImageUtils.convertBitmap(bookmark.favicon), bookmark.title, bookmark.url);
        }
    }

    public void openInNewTab(String url) {
        // Sends code 2 with the url to whatever subscriber handles DownloadStatusEvent; the
        // activity then closes.
        EventBus.getDefault().post(new DownloadStatusEvent(2, url));
        finish();
    }


    public class LoadHistoryTask extends AsyncTask<Integer, Void, List<BaseHistory>> {

        // -1 loads all entries; any other value is the id of an entry to delete
        @Override
        public List<BaseHistory> doInBackground(Integer... integers) {
            // Only the first argument is read.
            int delId = integers[0];
            if (delId != -1) {
                historyLoader.delete(delId);
                deleteItem(delId);
            } else {
                items = historyLoader.loadAll();
            }
            return buildListItems();
        }

        @Override
        public void onPostExecute(List<BaseHistory> list) {
            super.onPostExecute(list);
            // Runs on the UI thread, so the adapter and empty view are updated there, not in
            // doInBackground.
            adapter.setItems(list);
            updateEmptyView();
        }
    }

    /**
     * Runs on the task's background thread and removes only the first entry with the given id.
     */
    public final void deleteItem(int id) {
        if (items == null || items.isEmpty()) return;
        int i = 0;
        for (HistoryItem item : items) {
            if (item.id == id) {
                break;
            }
            i++;
        }
        // An id already gone, say from a second delete of the same row, leaves the list as is.
        if (i < items.size()) {
            items.remove(i);
        }
    }
}
