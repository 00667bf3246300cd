/*
 * Keeps the open browser tabs as BrowserFragments in one list, where the last element is always
 * the current tab. Opening a tab appends it, selecting a tab moves it to the end, and closing a
 * tab removes it and shows the new last one. Every fragment stays in view_content_home; tabs are
 * switched by changing view visibility and by pausing or resuming each tab's web view helper, not
 * by replacing fragments. A drawer RecyclerView lists the same list through TabsAdapter and is
 * refreshed after each change. updateState passes the tab count to every tab and to the activity.
 */
package com.drasavik.free.savevideoshd.browser.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.free.savevideoshd.R;
import com.drasavik.free.savevideoshd.browser.BrowserFragment;
import com.drasavik.free.savevideoshd.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.DownloadStatusEvent;

public class BrowserManager {
    public MainActivity activity;
    public ViewGroup container;
    public RecyclerView recyclerWindows;

    public List<BrowserFragment> fragments;
    public ViewGroup viewItemHome;

    /**
     * initViews must run before initRecycler, because it sets recyclerWindows. With a null
     * container both return early and leave the views null.
     */
    public BrowserManager(MainActivity activity, ViewGroup container){
        this.activity = activity;
        this.container = container;

        initViews();

        fragments = new ArrayList<>();
        initRecycler();
    }

    /**
     * Returns the last tab, which is the current one, or null when no tab is open.
     */
    public BrowserFragment getCurrentFragment() {
        if(fragments.size() > 0) return fragments.get(fragments.size() - 1);

        return null;
    }

    /**
     * With tabs open, hides the current tab, pauses every tab and shows home. With no tabs it only
     * hides home.
     */
    public void handleBack() {
        if(fragments.size() > 0){
            BrowserFragment fragment = fragments.get(fragments.size() - 1);

            if(fragment.getView() != null) fragment.getView().setVisibility(View.GONE);

            pauseAll();
            activity.showHomeFragment();
        } else {
            if(activity != null) activity.hideHomeFragment();
        }
    }

    public final void initViews() {
        if(container == null) return;

        recyclerWindows = container.findViewById(R.id.recycler_windows);

        viewItemHome = container.findViewById(R.id.view_item_home);
        // This item is only visible when no tab is open; updateState switches it.
        viewItemHome.setOnClickListener(v -> {
            if(activity != null) {
                activity.closeDrawer();
                activity.showHomeFragment();
            }
        });

        View itemNewTab = container.findViewById(R.id.view_new_tab);
        // Calls releaseBrowser and shows home; no tab is opened here.
        itemNewTab.setOnClickListener(v -> {
            if(activity != null) {
                activity.releaseBrowser();
                activity.closeDrawer();
                activity.showHomeFragment();
            }
        });
    }

    public final void initRecycler() {
        if(recyclerWindows == null) return;

        // The adapter reads the fragments list directly, so its row count follows the list and
        // needs only a notify after each change.
        recyclerWindows.setLayoutManager(new LinearLayoutManager(activity));
        TabsAdapter adapter = new TabsAdapter();
        recyclerWindows.setAdapter(adapter);
    }

    public void pauseAll() {
        for (BrowserFragment fragment : fragments) {
            if(fragment != null) fragment.pauseWebViewHelper();
        }
    }

    public void refreshTabs() {
        try {
            // Any exception while notifying is printed and swallowed.
            if (recyclerWindows == null) return;

            RecyclerView.Adapter adapter = recyclerWindows.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showCurrent() {
        try {
            int size = fragments.size();
            if(size < 1 || this.activity == null) return;

            BrowserFragment fragment = fragments.get(size - 1);
            // If the tab's view does not exist yet, nothing is resumed and home is not hidden.
            if(fragment != null && fragment.getView() != null){
                fragment.resumeWebViewHelper();
                fragment.getView().setVisibility(View.VISIBLE);
                activity.hideHomeFragment();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void scrollToLast() {
        // Scrolls only when more than 5 tabs are open. For example, with 7 tabs it scrolls to
        // position 6, the current tab.
        if(recyclerWindows != null && fragments.size() > 5){
            recyclerWindows.scrollToPosition(fragments.size() - 1);
        }
    }

    public void updateState(){
        int len = fragments.size();
        // Posts the event before the counts are updated.
        logTabCount();

        for (BrowserFragment fragment: fragments) {
            fragment.setTabCount(len);
        }

        // The activity never gets 0: with 0 tabs it is told 1, with 4 tabs it is told 4.
        if(activity != null) activity.setHomeTabCount(len < 1 ? 1 : len);

        // The home item and the tab list swap: home shows only at 0 tabs. The layout depends on
        // initViews having found both views.
        viewItemHome.setVisibility(len < 1 ? View.VISIBLE : View.GONE);
        recyclerWindows.setVisibility(len < 1 ? View.GONE : View.VISIBLE);
        scrollToLast();
    }

    public final void logTabCount(){
        // Posts a DownloadStatusEvent built with 3 to the default EventBus.
        EventBus.getDefault().post(new DownloadStatusEvent(3));
    }

    public void openNewTab(String url){
        // At 30 or more tabs a toast is shown and nothing is added.
        if(fragments.size() >= 30){
            Toast.makeText(activity, activity.getString(R.string.browser_max_tabs), Toast.LENGTH_SHORT).show();
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("url", url);

        BrowserFragment fragment = new BrowserFragment();
        fragment.setArguments(bundle);

        // commitAllowingStateLoss lets the add go through even after the activity state is saved.
        // The commit runs later, so the new fragment's view may not exist yet.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.view_content_home, fragment, null)
                .commitAllowingStateLoss();

        // The new tab becomes the last element, and therefore the current tab and the back-press
        // receiver.
        fragments.add(fragment);
        activity.setBackPressListener(fragment);

        // Only the tab just before the new one is hidden and paused. For example, with [A,B,C],
        // opening D hides C; A and B were already hidden when they stopped being current.
        if(fragments.size() > 1) {
            BrowserFragment prevFragment = fragments.get(fragments.size() - 2);
            if(prevFragment != null && prevFragment.getView() != null){
                prevFragment.getView().setVisibility(View.GONE);
                prevFragment.pauseWebViewHelper();
            }
        }

        updateState();
        refreshTabs();
        activity.hideHomeFragment();
    }

    public int getTabCount(){
        return this.fragments.size();
    }

    /**
     * Removal works by identity. A fragment not in the list still goes through the remove
     * transaction.
     */
    public void closeTab(final BrowserFragment fragment){
        if(fragment == null) return;

        try {
            // Removing the tab first makes the new last element the tab to show. remaining is then
            // the number of tabs left.
            fragments.remove(fragment);
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .remove(fragment)
                    .commit();

            // For example, closing B from [A,B,C] leaves 2 tabs and shows C. Closing C from that
            // list then shows B.
            int remaining = fragments.size();
            BrowserFragment current = null;
            if(remaining > 0){
                current = fragments.get(remaining - 1);
                if(current != null && current.getView() != null){
                    current.getView().setVisibility(View.VISIBLE);
                    current.resumeWebViewHelper();
                }
                // Back presses go to the new current tab, or to nothing once no tab is left.
                activity.setBackPressListener(current);
            } else {
                activity.showHomeFragment();
                activity.setBackPressListener(null);
            }

            updateState();

            if (recyclerWindows != null) {
                if (recyclerWindows.getAdapter() != null) {
                    recyclerWindows.getAdapter().notifyDataSetChanged();
                }
            }

            // The drawer closes only when the last tab has been closed.
            if(remaining < 1 && activity != null) activity.closeDrawer();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    // Moves the chosen tab to the end of the list, making it the current one
    public final void selectTabAt(int position) {
        try {
            if (fragments.isEmpty()) {
                activity.showHomeFragment();
                return;
            }

            // Clamps the position to a valid index. With 3 tabs, 5 becomes 2 and -1 becomes 0, so
            // a NO_POSITION coming from clickTab selects the first tab.
            if (position < 0) position = 0;
            if (position > fragments.size() - 1) position = fragments.size() - 1;

            // The old current tab is captured before the reorder. If position is already last,
            // previousFragment and clickFragment are the same tab.
            BrowserFragment previousFragment = fragments.get(fragments.size() - 1);
            if(previousFragment == null) return;

            // When position is already last, this view is hidden here and made visible again
            // below.
            if(previousFragment.getView() != null) previousFragment.getView().setVisibility(View.GONE);

            BrowserFragment clickFragment = fragments.get(position);
            if(clickFragment == null) return;

            // Removes by index, then appends. For example, [A,B,C] with position 0 becomes
            // [B,C,A].
            fragments.remove(position);
            fragments.add(clickFragment);

            if(clickFragment.getView() != null) {
                clickFragment.getView().setVisibility(View.VISIBLE);
                activity.setBackPressListener(clickFragment);
            }

            refreshTabs();
            // Pause runs before resume, so reselecting the current tab leaves it resumed.
            previousFragment.pauseWebViewHelper();
            clickFragment.resumeWebViewHelper();
            if (container != null) {
                // Hides the tab drawer container once a tab is chosen.
                container.setVisibility(View.GONE);
            }
            activity.hideHomeFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void forwardActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if(fragments.isEmpty()) return;

        // Only the current tab receives the activity result.
        BrowserFragment currentBrowser = fragments.get(fragments.size() - 1);
        if(currentBrowser != null){
            currentBrowser.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void showTabs() {
        // With no tabs the drawer is not opened.
        if(fragments.isEmpty()) return;

        if(container != null) {
            container.setVisibility(View.VISIBLE);
            // The drawer opens only when a container exists; otherwise the call just refreshes the
            // list.
            activity.openDrawer();
        }
        refreshTabs();
    }

    public class TabsAdapter extends RecyclerView.Adapter<BrowserManager.TabsItemHolder> {
        public TabsAdapter(){

        }

        @NonNull
        @Override
        public TabsItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(activity)
                    .inflate(R.layout.view_item_tabs, parent, false);
            return new TabsItemHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull BrowserManager.TabsItemHolder holder, int position) {
            // The row position is the list index, so the bottom row is the current tab.
            BrowserFragment fragment = fragments.get(position);
            holder.bindWebView(fragment.getWebView());
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }

    public class TabsItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_window_title)
        public TextView tvWindowTitle;
        @BindView(R.id.iv_favicon)
        public ImageView ivFavIcon;

        public TabsItemHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.view_root)
        public void clickTab() {
            // The drawer closes before the reorder, whatever selectTabAt then does.
            if(activity != null) activity.closeDrawer();
            selectTabAt(getAdapterPosition());
        }

        @OnClick(R.id.iv_close)
        public void clickCloseTab() {
            // While a layout is pending the position is -1 and no tab is known: the tap is dropped
            // rather than closing some other tab.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Looks up the tab by its current adapter position, then closes it.
            closeTab(fragments.get(getAdapterPosition()));
        }

        public void bindWebView(WebView webView){
            // With no web view the row keeps whatever it showed before.
            if(webView == null) return;

            tvWindowTitle.setText(webView.getTitle());
            // A page without a favicon gets the default page icon.
            if(webView.getFavicon() == null) {
                ivFavIcon.setImageResource(R.drawable.vector_page_icon);
            } else {
                ivFavIcon.setImageBitmap(webView.getFavicon());
            }
        }
    }
}
