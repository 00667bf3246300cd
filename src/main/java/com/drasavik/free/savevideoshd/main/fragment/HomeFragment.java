/*
 * Drives the home screen: a search bar with voice input, shortcut tiles that open fixed sites, a
 * news list, a four-page news slider and a banner that turns on a fast-save service. onViewCreated
 * wires the search watchers, the banner state and article clicks, then starts one article load
 * whose result fills both the list and the slider. Links from tiles, list items and slider pages
 * pass through loadUrl, which clears search focus before the browser helper opens the page. The
 * search bar switches among three button states: mic, cancel and close icon. EventBus delivers
 * download status events that recolor the forward icon by the activity's tab count.
 */
package com.drasavik.free.savevideoshd.main.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.news.center.listener.OnClickItemListener;
import com.news.center.listener.OnLoadDataListener;
import com.news.center.model.Article;
import com.news.center.model.ListArticleResponse;
import com.news.center.view.ArticleListView;
import com.drasavik.free.savevideoshd.R;
import com.drasavik.free.savevideoshd.main.MainActivity;
import com.drasavik.free.savevideoshd.main.adapter.SlideHomeAdapter;
import com.drasavik.free.savevideoshd.service.FastSaveService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.relex.circleindicator.CircleIndicator3;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BrowserHelper;
import unnamed.KeyboardUtils;
import unnamed.Logger;
import unnamed.UrlOpenListener;
import unnamed.BaseFragment;
import unnamed.AppPrefs;
import unnamed.SearchPresenter;
import unnamed.DownloadStatusEvent;
import unnamed.SearchListener;

public class HomeFragment extends BaseFragment implements SearchListener, UrlOpenListener {
    /**
     * Request code that ties the speech intent started in clickMic to its result in
     * onActivityResult.
     */
    private static final int VOICE_CODE = 100;
    @BindView(R.id.view_root)
    public ViewGroup viewRoot;
    @BindView(R.id.vp_slider_fragment_home)
    public ViewPager2 mVpSlider;
    @BindView(R.id.indicator)
    public CircleIndicator3 circleIndicator;
    @BindView(R.id.ln_facebook_home)
    public ConstraintLayout lnFacebook;
    @BindView(R.id.ln_instagram_home)
    public ConstraintLayout lnInstagram;
    @BindView(R.id.ln_vlive_home)
    public ConstraintLayout lnVlive;
    @BindView(R.id.ln_tiktok_home)
    public ConstraintLayout lnTiktok;
    @BindView(R.id.ln_twitter_home)
    public ConstraintLayout lnTwitter;
    @BindView(R.id.ed_search_toolbar_home)
    public EditText edSearchToolbar;
    @BindView(R.id.iv_close)
    public ImageView ivCloseSearch;
    @BindView(R.id.tv_cancel_search)
    public TextView tvCancelSearch;
    @BindView(R.id.iv_mic)
    public ImageView ivMicro;
    @BindView(R.id.tv_number_tab)
    public TextView tvNumberTab;
    @BindView(R.id.iv_browser_forward)
    public ImageView ivBrowserForward;
    @BindView(R.id.tv_fast_home)
    public TextView tvFast;
    @BindView(R.id.rl_fast_fragment_home)
    public ConstraintLayout rlFast;
    @BindView(R.id.lv_article_fragment_home)
    public ArticleListView articleListView;
    @BindView(R.id.rl_view_pager)
    public View vSlideQuick;
    @BindView(R.id.layout_empty)
    public ConstraintLayout viewEmpty;
    @BindView(R.id.pb_load_data_viewpager)
    public ProgressBar pbLoadDataViewPager;
    @BindView(R.id.layout_news_center)
    public LinearLayout viewListNew;

    /**
     * Set in onViewCreated; it stays null when getActivity returned null, which is why click
     * handlers check it.
     */
    public MainActivity mainActivity;
    public SearchPresenter searchPresenter;
    public BrowserHelper browserHelper;
    public AppPrefs appPrefs;
    /**
     * True after a successful article load and false after a failure, so loadArticles, and with it
     * the refresh button, requests data only while no load has succeeded.
     */
    public boolean dataLoaded = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @OnClick(R.id.tv_cancel_search)
    public void clickCancel() {
        // clearSearch empties the field, which makes the watcher show the cancel button; the
        // resets after it restore the mic state, so this order matters.
        clearSearch();
        resetSearchBar();
        clearSearchFocus();
        KeyboardUtils.hideKeyboard(mainActivity);
    }

    @OnClick(R.id.iv_close)
    public void clickClose() {
        // Emptying the text fires the watcher, which switches from the close icon to the cancel
        // button.
        edSearchToolbar.setText("");
    }


    @OnClick(R.id.iv_mic)
    public void clickMic() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Need to speak");
        try {
            // Without an app that handles speech recognition, the start throws
            // ActivityNotFoundException, which is answered with a short toast.
            startActivityForResult(intent, VOICE_CODE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_support_voice), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.iv_menu)
    public void clickMenu() {
        if (mainActivity != null) {
            mainActivity.showHomeMenu();
        }
    }

    @OnClick(R.id.iv_home)
    public void clickHome() {
    }

    @OnClick(R.id.iv_number_tab)
    public void clickTabs() {
        if (mainActivity != null) {
            mainActivity.openDrawer();
        }
    }

    @OnClick(R.id.tv_fast_home)
    public void clickFastSave() {
        // Hiding the banner and storing the flag keep it hidden on later resumes, since
        // updateFastSaveVisibility reads the same preference.
        rlFast.setVisibility(View.GONE);
        appPrefs.setFastSaveEnabled(true);
        Intent i = new Intent(getContext(), FastSaveService.class);
        mainActivity.startService(i);
        KeyboardUtils.hideKeyboard(getContext());
    }

    @OnClick(2131231312)
    public void clickRefresh() {
        // Has no effect once dataLoaded is true; after a failed load it asks the list view for
        // data again.
        loadArticles();
    }

    @OnClick(R.id.ln_facebook_home)
    public void clickFaceBook() {
        KeyboardUtils.hideKeyboard(getContext());
        // Each shortcut tile hides the keyboard and then opens its fixed site through loadUrl.
        loadUrl("https://m.facebook.com");

    }

    @OnClick(R.id.ln_instagram_home)
    public void clickInstagram() {
        KeyboardUtils.hideKeyboard(getContext());
        loadUrl("https://www.instagram.com");
    }

    @OnClick(R.id.ln_vlive_home)
    public void clickVline() {
        KeyboardUtils.hideKeyboard(getContext());
        loadUrl("https://vlive.tv");
    }

    @OnClick(R.id.ln_tiktok_home)
    public void clickTiktok() {
        KeyboardUtils.hideKeyboard(getContext());
        loadUrl("https://www.tiktok.com/trending");

    }

    @OnClick(R.id.ln_twitter_home)
    public void clickTwitter() {
        KeyboardUtils.hideKeyboard(getContext());
        loadUrl("https://mobile.twitter.com");
    }

    @Override
    public void onArticleClick(String url) {
        // Called by slider pages; with no MainActivity the URL is dropped.
        if (mainActivity != null) {
            loadUrl(url);
            KeyboardUtils.hideKeyboard(getContext());
        }
    }

    @OnClick(2131230979)
    public void clickPrev() {
        if (mainActivity != null) {
            mainActivity.onBackPressed();
        }
    }

    @OnClick(R.id.iv_browser_forward)
    public void clickNext() {
        if (mainActivity != null) {
            mainActivity.refreshBrowser();
        }
    }

    public void clearSearch() {
        if (edSearchToolbar != null) {
            edSearchToolbar.setText("");
            // The null check covers calls made before the views are bound.
            resetSearchBar();
        }
    }

    public void setupSearchWatcher() {
        edSearchToolbar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text shows the cancel button and any text shows the close icon that clears
                // it; the mic is hidden in both cases.
                if (TextUtils.isEmpty(s)) {
                    showCancelButton();
                } else {
                    showCloseIcon();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public final void setupFocusListener() {
        edSearchToolbar.setOnFocusChangeListener((v, hasFocus) -> {
            // Gaining focus shows the cancel button; losing focus changes nothing here, so
            // clearSearchFocus resets the bar itself.
            if (hasFocus) {
                showCancelButton();
            }
        });
    }

    public final void updateFastSaveVisibility() {
        boolean fastSave = appPrefs.isFastSaveEnabled();
        // The banner offering fast save shows only while the preference is off.
        rlFast.setVisibility(fastSave ? View.GONE : View.VISIBLE);
    }

    public final void setupArticleClick() {
        articleListView.setItemClickListener(getContext(), new OnClickItemListener() {
            @Override
            public void onItemClick(int position, Article data) {
                // List items open in the in-app browser through the same path as the tiles.
                loadUrl(data.getArticleUrl());
            }

            @Override
            public void onItemLongClick(int position, Article data) {
            }
        });
    }

    public final void loadArticles() {
        if (dataLoaded) return;
        // Calls loadDataFromIndex(4) on the list view; the listener registered next also drives
        // the slider section's progress bar, empty view and slider visibility.
        articleListView.loadDataFromIndex(4);
        articleListView.setLoadDataListener(new OnLoadDataListener() {
            @Override
            public void onDataLoaded(ListArticleResponse data) {
                // Success shows the slider section and hides both the empty view and the progress
                // bar.
                if (vSlideQuick != null) {
                    vSlideQuick.setVisibility(View.VISIBLE);
                }
                if (viewEmpty != null) {
                    viewEmpty.setVisibility(View.GONE);
                }
                if (pbLoadDataViewPager != null) {
                    pbLoadDataViewPager.setVisibility(View.GONE);
                }
                dataLoaded = true;
                List<Article> articleList = data.getItems();

                List<Article> list;
                // With at least 4 items the slider gets the first 4; with fewer it gets an empty
                // list, and the adapter still reports 0 pages.
                if (articleList.size() >= 4) {
                    list = articleList.subList(0, 4);
                } else {
                    list = new ArrayList<>();
                }
                showSlider(list);
            }

            @Override
            public void onDataLoadFailed(Throwable t) {
                // Resetting the flag lets clickRefresh try again.
                dataLoaded = false;
                if (viewEmpty != null) {
                    viewEmpty.setVisibility(View.VISIBLE);
                }
                if (pbLoadDataViewPager != null) {
                    pbLoadDataViewPager.setVisibility(View.GONE);
                }
                if (vSlideQuick != null) {
                    vSlideQuick.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoading() {
                // While loading, the progress bar replaces the empty view.
                if (viewEmpty != null) {
                    viewEmpty.setVisibility(View.GONE);
                }
                if (pbLoadDataViewPager != null) {
                    pbLoadDataViewPager.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Search bar state while focused with no text: only the cancel text is visible.
     */
    public final void showCancelButton() {
        ivCloseSearch.setVisibility(View.GONE);
        tvCancelSearch.setVisibility(View.VISIBLE);
        ivMicro.setVisibility(View.GONE);
    }

    /**
     * State while text is present: only the close icon is visible.
     */
    public final void showCloseIcon() {
        ivCloseSearch.setVisibility(View.VISIBLE);
        tvCancelSearch.setVisibility(View.GONE);
        ivMicro.setVisibility(View.GONE);
    }

    /**
     * Idle state: only the mic is visible.
     */
    public final void resetSearchBar() {
        ivCloseSearch.setVisibility(View.GONE);
        tvCancelSearch.setVisibility(View.GONE);
        ivMicro.setVisibility(View.VISIBLE);
    }

    public final void clearSearchFocus() {
        // Moving focus to the root pulls it off the search field, which ends the focused state.
        // In touch mode the root takes focus only once it is focusable in touch mode.
        viewRoot.setFocusableInTouchMode(true);
        viewRoot.requestFocus();
        resetSearchBar();
    }

    public void showKeyboard() {
        try {
            Logger.log("Show keyboard");
            InputMethodManager inputMethodManager = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED asks for the soft keyboard even without an explicit user request; any
            // exception, such as one from a null activity, is printed and ignored.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VOICE_CODE) {
            // Only a successful result that carries data is used; the first recognition result,
            // which is the most likely one, becomes the query.
            if (resultCode == Activity.RESULT_OK && null != data) {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                String voiceStr = result.get(0).toString();
                applySpeechResult(voiceStr);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated; the presenter created there is detached at
        // the same point.
        EventBus.getDefault().unregister(this);
        searchPresenter.detach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        appPrefs = AppPrefs.getInstance(getContext());
        // A view made again for the same fragment finds it still registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Without a MainActivity, setup stops here and leaves searchPresenter and browserHelper
        // null.
        if (mainActivity == null) return;
        this.searchPresenter = new SearchPresenter(mainActivity, edSearchToolbar, this);
        this.browserHelper = new BrowserHelper(mainActivity);
        setupSearchWatcher();
        setupFocusListener();
        updateFastSaveVisibility();
        setupArticleClick();
        // loadArticles returns at once if an earlier load on this fragment instance succeeded.
        loadArticles();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Returns the slider to its first page, the ad page, when the screen stops; any
            // failure is printed and ignored.
            mVpSlider.setCurrentItem(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (browserHelper != null) {
            browserHelper.resume();
        }
        // Rechecks the preference on every resume, so a change made elsewhere shows the right
        // banner state.
        updateFastSaveVisibility();
    }

    /**
     * Runs on the main thread. Only status 3 updates the forward icon: active when the tab count
     * is above 0, gray otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadStatusEvent event) {
        if (event.getStatus() == 3) {
            // The tab count is read from the activity on each event, so the icon reflects the
            // count at that moment.
            int tabCount = mainActivity.getTabCount();
            if (tabCount > 0) {
                ivBrowserForward.setImageDrawable(ContextCompat.getDrawable(mainActivity, R.drawable.vector_browser_next));
            } else {
                ivBrowserForward.setImageDrawable(ContextCompat.getDrawable(mainActivity, R.drawable.vector_browser_next_gray));
            }

        }
    }

    @Override
    public void loadUrlFromQuery(String url) {
        if (mainActivity != null) {
            // Search queries from the presenter open through the activity, not through
            // browserHelper as loadUrl does.
            mainActivity.openUrl(url);
        }
    }

    public final void loadUrl(String url) {
        // Focus is cleared even when the URL is empty and nothing is loaded.
        clearSearchFocus();
        if (browserHelper != null && !TextUtils.isEmpty(url)) {
            browserHelper.loadUrl(url);
        }
    }

    public final void applySpeechResult(String voiceStr) {
        if (TextUtils.isEmpty(voiceStr)) {
            resetSearchBar();
        } else {
            edSearchToolbar.setText(voiceStr);
            // Puts the caret at the end of the spoken text.
            edSearchToolbar.setSelection(edSearchToolbar.getText().length());
            edSearchToolbar.requestFocus();
            edSearchToolbar.setFocusableInTouchMode(true);
            // setText made the watcher show the close icon, but requestFocus then made the focus
            // listener show the cancel button; this call restores the close icon.
            showCloseIcon();
            // The keyboard is requested 600 ms later on the field's message queue.
            edSearchToolbar.postDelayed(this::showKeyboard, 600);
        }
    }

    public final void showSlider(List<Article> articleList) {

        // A new adapter is made on each call; with an empty list it yields no pages.
        SlideHomeAdapter slideQuickAdapter = new SlideHomeAdapter(articleList, getActivity(), this);
        if (mVpSlider != null && circleIndicator != null) {
            mVpSlider.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
            mVpSlider.setAdapter(slideQuickAdapter);
            // The indicator is attached after the adapter is set, so it draws one dot per page of
            // the new adapter.
            circleIndicator.setViewPager(mVpSlider);
        }
    }

    public void setTabCount(int count) {
        if (tvNumberTab != null) {
            // Writes the count as plain digits, so 3 becomes "3"; nothing happens before the view
            // is bound.
            tvNumberTab.setText(String.valueOf(count));

        }
    }
}
