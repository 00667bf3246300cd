/*
 * Runs one browser tab: a web view with a search bar, back, forward, reload and bookmark controls,
 * a draggable found-videos icon, and a panel that lists videos detected on the page. initBrowser
 * has to run before setupWebView and the other init steps, because they use the activity, helpers
 * and initialUrl it sets up. Page events come in through the WebPageCallback methods. A page start
 * updates the address bar and cancels pending work, while resource URLs and clipboard text go
 * through VideoDetector on an io thread and their results feed VideoListController and
 * refreshVideoFoundBar. Tabs open and close through the activity's BrowserManager, and onResume
 * pauses every tab before resuming only the current one.
 */
package com.drasavik.free.savevideoshd.browser;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.admatrix.Channel;
import com.admatrix.channel.admob.AdMobNativeOptions;
import com.admatrix.nativead.GenericNativeAd;
import com.admatrix.nativead.MatrixNativeAd;
import com.admatrix.nativead.MatrixNativeAdView;
import com.admatrix.nativead.template.TemplateStyle;
import com.app.platform.prowebview.webview.CustomWebView;
import com.google.android.material.appbar.AppBarLayout;
import com.drasavik.free.savevideoshd.R;
import com.drasavik.free.savevideoshd.bookmarks.BookmarkModel;
import com.drasavik.free.savevideoshd.bookmarks.dialog.UpdateBookmarkDialog;
import com.drasavik.free.savevideoshd.browser.control.BrowserManager;
import com.drasavik.free.savevideoshd.dialog.BlockedDialog;
import com.drasavik.free.savevideoshd.dialog.ConfirmDialog;
import com.drasavik.free.savevideoshd.history.model.HistoryItem;
import com.drasavik.free.savevideoshd.main.MainActivity;
import com.drasavik.free.savevideoshd.onboarding.OnboardingActivity;

import java.io.ByteArrayOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import net.idik.lib.cipher.so.CipherClient;

import org.greenrobot.eventbus.EventBus;

import unnamed.AdConfig;
import unnamed.AdTestDevices;
import unnamed.Analytics;
import unnamed.BaseFragment;
import unnamed.BookmarkDatabase;
import unnamed.DateFormatter;
import unnamed.DownloadItem;
import unnamed.DownloadNotification;
import unnamed.DownloadRepository;
import unnamed.DownloadStartListener;
import unnamed.DownloadStatusEvent;
import unnamed.FileDownloader;
import unnamed.FileUtils;
import unnamed.HistoryLoader;
import unnamed.KeyboardListener;
import unnamed.KeyboardUtils;
import unnamed.Logger;
import unnamed.NativeAdListener;
import unnamed.NativeAdViewBinder;
import unnamed.PermissionRequest;
import unnamed.PopupAnimator;
import unnamed.ScrollGestureListener;
import unnamed.SearchListener;
import unnamed.SearchPresenter;
import unnamed.UiDispatcher;
import unnamed.VideoDetector;
import unnamed.VideoListController;
import unnamed.ViewAnimation;
import unnamed.ViewAnimationBuilder;
import unnamed.WebPageCallback;
import unnamed.WebViewController;
import unnamed.WebViewUtils;

/**
 * Implements the touch, long-click, back, search, scroll and page callbacks itself, so the web
 * view, search presenter and gesture listener all report back into this one instance.
 */
public class BrowserFragment extends BaseFragment implements View.OnTouchListener,
        View.OnLongClickListener, MainActivity.BackPressListener, SearchListener,
        ScrollGestureListener.ScrollListener, WebPageCallback {
    @BindView(R.id.browser_webview)
    public CustomWebView webView;
    @BindView(R.id.ed_searchview)
    public EditText searchView;

    @BindView(R.id.iv_menu)
    public View ivMenu;

    @BindView(R.id.iv_browser_back)
    public ImageView ivBrowserBack;
    @BindView(R.id.iv_browser_forward)
    public ImageView ivBrowserForward;

    @BindView(R.id.browser_loading_progress)
    public ProgressBar loadingPageProgress;

    @BindView(R.id.iv_reload_browser)
    public View ivReload;

    @BindView(R.id.layout_popup_message)
    public ViewGroup layoutPopupMessage;

    @BindView(R.id.layout_edit_bookmark)
    public View layoutEditBookmark;

    @BindView(R.id.browser_sum_tabs)
    public TextView numTabs;

    @BindView(R.id.iv_bookmark)
    public ImageView ivBookmark;

    @BindView(R.id.appbar_layout)
    public AppBarLayout appBarLayout;

    @BindView(R.id.rv_browser_videoList)
    public RecyclerView rvVideo;

    @BindView(R.id.view_root)
    public ConstraintLayout viewRoot;

    @BindView(R.id.iv_video_found)
    public ImageView ivVideoFound;
    @BindView(R.id.layout_browser_videos)
    public ViewGroup viewIconFoundVideo;
    @BindView(R.id.layout_video_empty)
    public ViewGroup viewVideoEmpty;
    @BindView(R.id.layout_btn_control_video)
    public ViewGroup viewButtonDownload;
    @BindView(R.id.layout_video_list)
    public ViewGroup viewVideoFound;

    /**
     * Runs work for the download listener, the video panel and image saves, and supplies the
     * permission request.
     */
    public UiDispatcher taskRunner;

    public HistoryLoader historyManager;

    public BookmarkDatabase bookmarkManager;

    /**
     * Raw screen coordinates of the last touch on the found-videos icon; each move step is
     * measured from them, and they advance after every step.
     */
    public float touchX, touchY;
    /**
     * Set by any move event and cleared on release; it tells a drag apart from a press that should
     * count as a click.
     */
    public boolean touchMoved = false;

    public VideoListController videoAdapter;

    /**
     * URL of the page shown. It starts as the url argument or empty, onPageStarted and
     * onVisitedHistoryUpdated keep it current, and it is written back into the search bar when the
     * keyboard hides with the bar empty.
     */
    public String initialUrl = "";

    /**
     * Stores each finished image download.
     */
    public DownloadRepository fileSaver;

    /**
     * Holds the subscriptions of running detections and image downloads; it is cleared when a new
     * page starts and disposed in onDestroy.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public VideoDetector videoDetector;
    /**
     * Time of the last clipboard check that passed the one-second gate.
     */
    public long lastPasteTime = 0L;
    /**
     * Time of the last successful video detection, used to keep detections from page resources at
     * least 200 ms apart.
     */
    public long lastDetectTime = 0L;

    public ViewAnimation reloadAnimator;
    public GestureDetector gestureDetector;
    /**
     * True while the found-videos animation runs, set by its start and end listeners, so repeated
     * refreshes do not restart it.
     */
    public boolean videoFoundAnimating = false;
    public WebViewController webViewHelper;

    public MainActivity mainActivity;
    /**
     * Saves into the download directory from FileUtils.
     */
    public FileDownloader fileDownloader;
    public AlertDialog exitDialog;
    /**
     * Set to this tab only when its web view already has a URL at the end of onActivityCreated;
     * goHome hides this fragment's view.
     */
    public BrowserFragment activeFragment;
    public BrowserManager browserManager;
    public MatrixNativeAd nativeAd;
    public ViewAnimation videoFoundAnimator;
    public SearchPresenter searchPresenter;
    public ConfirmDialog deleteDialog;
    public UpdateBookmarkDialog bookmarkDialog;
    public ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
    @BindView(R.id.layout_ad_video_found)
    public MatrixNativeAdView layoutAdContainer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_browser;
    }

    /**
     * Returns early if the fragment is detached. The order matters: initBrowser creates the
     * helpers and initialUrl that setupWebView and initSearch read, and initVideoAdapter must come
     * before refreshVideoFoundBar, which returns at once while the adapter is null.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() == null || getContext() == null) {
            return;
        }

        initBrowser();
        setupWebView();
        initSearch();
        initVideoFoundView();
        initVideoAdapter();
        refreshVideoFoundBar();

        if (webView != null && !TextUtils.isEmpty(webView.getUrl())) {
            activeFragment = this;
        }
    }

    /**
     * Sets up the state the other init steps read: the activity cast, history and bookmark stores,
     * the shared tab manager, the web view helper, the downloaders, initialUrl and the keyboard
     * listener. The cast assumes the host is MainActivity.
     */
    public final void initBrowser() {
        mainActivity = (MainActivity) getActivity();

        historyManager = new HistoryLoader(getContext());
        bookmarkManager = new BookmarkDatabase(getContext());

        browserManager = mainActivity.ensureBrowserManager();

        taskRunner = new UiDispatcher(mainActivity);

        webViewHelper = new WebViewController(mainActivity, webView, loadingPageProgress, this);

        fileDownloader = new FileDownloader(getContext(), FileUtils.getDownloadDirectory());
        fileSaver = new DownloadRepository(getContext());

        browserManager.updateState();

        // A url argument becomes the first page loaded and the search bar's text; without one,
        // initialUrl stays empty.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.getString("url") != null) {
            initialUrl = bundle.getString("url");
        }

        videoDetector = VideoDetector.getInstance();

        // When the keyboard hides, an empty search bar gets the current URL back, and focus moves
        // to the menu button so the field stops editing.
        registerKeyboardListener(isKeyboardVisible -> {
            if (!isKeyboardVisible) {
                // keyboard hide event
                if (searchView != null) {
                    if (searchView.getText().toString().isEmpty()) {
                        searchView.setText(initialUrl);
                    }

                    searchView.clearFocus();
                }

                if (ivMenu != null) {
                    ivMenu.requestFocus();
                }
            }
        });
    }

    /**
     * Detects keyboard changes by comparing the root view's height with the visible window frame
     * on each global layout, and calls the listener only when the state flips. Without an
     * activity, nothing is registered.
     */
    public final void registerKeyboardListener(final KeyboardListener listener) {
        if (mainActivity == null) {
            return;
        }

        // Listens on the first child of the activity's content frame, the same view that onDestroy
        // removes the listener from.
        final View contentView = ((ViewGroup) mainActivity.findViewById(android.R.id.content)).getChildAt(0);
        // Kept so onDestroy can take it off the activity's view, which outlives this tab.
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean keyboardVisible;
            // Threshold in dp: 148 on Lollipop and later, 100 before.
            private final int threshold = 100 + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 48 : 0);
            private final Rect visibleFrame = new Rect();

            @Override
            public void onGlobalLayout() {
                // Converted on each layout so it follows the current density. Example: 148 dp at
                // density 3 is 444 px; a 2400 px root with a 1600 px visible frame leaves 800 px
                // hidden, which is at least 444, so the keyboard counts as shown.
                int thresholdPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        threshold, contentView.getResources().getDisplayMetrics());
                contentView.getWindowVisibleDisplayFrame(visibleFrame);

                boolean isVisible = (contentView.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top)) >= thresholdPx;
                if (isVisible == keyboardVisible) {
                    //nothing is changed, just return
                    return;
                }

                keyboardVisible = isVisible;
                listener.onKeyboardVisibilityChanged(keyboardVisible);
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    /**
     * Needs initBrowser to have run: the download listener uses taskRunner, and the first load
     * goes through webViewHelper with initialUrl, which may be empty. The scroll gesture listener
     * reports back to this fragment as its ScrollListener.
     */
    public final void setupWebView() {
        setUserAgent();
        webView.setDownloadListener(new DownloadStartListener(mainActivity, taskRunner));
        webViewHelper.loadUrl(initialUrl);
        webView.setOnLongClickListener(this);

        webView.setGestureDetector(new GestureDetector(mainActivity, new ScrollGestureListener(this)));
    }

    /**
     * Builds a mobile WebView user agent from a fixed template by putting this device's model,
     * Android release and build ID in place of the template's. An empty release falls back to 7.0,
     * and an empty model keeps the template's device name. Example: model X1, release 13 and build
     * ID AB1 give "Android 13; X1 Build/AB1" in the string.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void setUserAgent() {
        WebSettings setting = webView.getSettings();

        String deviceName = Build.MODEL;
        String androidVersion = Build.VERSION.RELEASE;
        if (androidVersion.length() <= 0) {
            androidVersion = "7.0";
        }
        String buildNumber = Build.ID;

        String defaultAgent;

        if (TextUtils.isEmpty(deviceName)) {
            defaultAgent = ("Mozilla/5.0 (Linux; Android 7.0; Nexus 5 Build/JOP40D; wv) AppleWebKit/537.36 " +
                    "(KHTML, like Gecko) Version/4.0 Chrome/52.0.2743 Mobile Safari/537.36").replace("7.0", androidVersion).replace("JOP40D", buildNumber);
        } else {
            defaultAgent = ("Mozilla/5.0 (Linux; Android 7.0; Nexus 5 Build/JOP40D; wv) AppleWebKit/537.36 " +
                    "(KHTML, like Gecko) Version/4.0 Chrome/52.0.2743 Mobile Safari/537.36").replace("Nexus 5", deviceName).replace("7.0", androidVersion).replace("JOP40D", buildNumber);
        }

        setting.setUserAgentString(defaultAgent);
    }

    /**
     * The null checks let these run from onResume or from another tab before initBrowser has
     * created the helper.
     */
    public void pauseWebViewHelper() {
        if (webViewHelper != null) {
            webViewHelper.pause();
        }
    }

    public void resumeWebViewHelper() {
        if (webViewHelper != null) {
            webViewHelper.resume();
        }
    }

    /**
     * The presenter gets this fragment as its listener, and the bar starts out showing initialUrl.
     */
    public final void initSearch() {
        searchPresenter = new SearchPresenter(mainActivity, searchView, this);
        if (searchView != null) {
            searchView.setText(initialUrl);
        }
    }

    /**
     * The anonymous subclass refreshes the found-videos bar whenever the adapter reports that
     * downloads were queued.
     */
    public final void initVideoAdapter() {
        videoAdapter = new VideoListController(getActivity(), rvVideo) {
            @Override
            public void onDownloadsQueued() {
                refreshVideoFoundBar();
            }
        };
    }

    public final void confirmDeleteBookmark(String title) {
        // A new dialog on every call, so its message names the page shown now.
        deleteDialog = new ConfirmDialog(mainActivity);
        deleteDialog.setListener(this::onBookmarkRemoved);
        deleteDialog.setMessage(getString(R.string.dl_delete_bookmark_des, title));
        deleteDialog.show(true, false);
    }

    /**
     * Each download case rebuilds the adapter if it is null before using it. Download now posts
     * downloadAll through taskRunner; download later queues every video and refreshes the bar;
     * both close the panel. The empty view opens onboarding, and a tap on the list layout only
     * closes the panel.
     */
    @OnClick({R.id.layout_video_list, R.id.layout_video_empty,
            R.id.tv_download_video_now, R.id.tv_download_video_later})
    public void onClickVideo(View view) {
        switch (view.getId()) {
            case R.id.tv_download_video_now:
                if (videoAdapter == null) {
                    initVideoAdapter();
                }

                if (videoAdapter.getVideoCount() > 0) {
                    taskRunner.post(() -> videoAdapter.downloadAll());
                }

                viewVideoFound.setVisibility(View.GONE);
                break;

            case R.id.tv_download_video_later:
                if (videoAdapter == null) {
                    initVideoAdapter();
                }

                if (videoAdapter.getVideoCount() > 0) {
                    videoAdapter.queueAllVideos();
                }
                refreshVideoFoundBar();

                viewVideoFound.setVisibility(View.GONE);
                break;

            case R.id.layout_video_empty:
                openActivity(OnboardingActivity.class);
                break;

            case R.id.layout_video_list:
                viewVideoFound.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Dragging and tapping the icon are both handled in onTouch; this detector turns a single tap
     * into performClick on the icon, which reaches the layout_browser_videos case in onClickView.
     */
    public final void initVideoFoundView() {
        viewIconFoundVideo.setOnTouchListener(this);
        gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                viewIconFoundVideo.performClick();
                return true;
            }
        });
    }

    /**
     * The search bar and initialUrl change through a main-looper post, so they update after the
     * rest of this method has run. Clearing disposables disposes every running detection and image
     * download, so results for the old page do not reach the list.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (searchView != null) {
                searchView.setText(url);
            }
            initialUrl = url;
        });

        disposables.clear();

        updateForwardButton();
        updateBackButton();

        checkYoutubeUrl(view.getUrl());
    }

    /**
     * A host containing youtube.com hides the found-videos icon, closes this tab and shows the
     * blocked dialog. It is a substring test, so any host with that text matches, subdomains
     * included. A URL that cannot be parsed is only logged.
     */
    public final void checkYoutubeUrl(String url) {
        try {
            URL urlChecker = new URL(url);
            String checkDomain = urlChecker.getHost();
            if (checkDomain.contains("youtube.com")) {
                if (viewIconFoundVideo != null) {
                    viewIconFoundVideo.setVisibility(View.GONE);
                }

                browserManager.closeTab(this);

                openYoutube();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog's open action launches the installed app through the vnd.youtube scheme, or opens
     * the store listing for that package when the app is not installed; failures are only logged.
     */
    public final void openYoutube() {
        BlockedDialog dialog = new BlockedDialog(mainActivity);
        dialog.setOpenListener(() -> {
            try {
                boolean isYoutubeEnabled = KeyboardUtils.isAppInstalled(mainActivity, "com.google.android.youtube");
                if (isYoutubeEnabled) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://"));
                    mainActivity.startActivity(intent);
                } else {
                    KeyboardUtils.openAppStore(mainActivity, "com.google.android.youtube");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        dialog.show();
    }

    /**
     * Shows the edit-bookmark banner for three seconds; hideEditBookmark then also clears
     * bookmarkPending, which lets the bookmark button work again.
     */
    public final void showBookmarkPopup() {
        PopupAnimator.hide(layoutPopupMessage);
        layoutEditBookmark.setVisibility(View.VISIBLE);
        layoutEditBookmark.postDelayed(this::hideEditBookmark, 3000L);
    }

    public final void hideEditBookmark() {
        bookmarkPending = false;
        if (layoutEditBookmark != null) {
            layoutEditBookmark.setVisibility(View.GONE);
        }
        if (layoutPopupMessage != null) {
            layoutPopupMessage.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_browser_back, R.id.iv_browser_forward,
            R.id.iv_number_tab, R.id.iv_bookmark, R.id.layout_browser_videos, R.id.iv_home})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_number_tab:
                browserManager.showTabs();
                break;

            // bookmarkPending blocks repeat taps while the banner from the last add is up. A page
            // that is already bookmarked asks to delete the bookmark instead of adding a
            // duplicate.
            case R.id.iv_bookmark:

                if (bookmarkPending) {
                    return;
                }

                Bitmap favicon = webView.getFavicon();
                String title = webView.getTitle();
                String url = webView.getUrl();

                if (bookmarkManager.isBookmarked(webView.getUrl())) {
                    confirmDeleteBookmark(title);
                    return;
                }

                // The favicon is stored as PNG bytes; with no favicon, or a failed compress, the
                // bookmark is saved with a null icon.
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] icon = null;
                if (favicon != null) {
                    if (favicon.compress(Bitmap.CompressFormat.PNG, 100, bos)) {
                        icon = bos.toByteArray();
                    }
                }

                bookmarkManager.addBookmark(icon, title, url);
                updateBookmarkIcon();

                // Set after the icon update, so further taps are ignored until the banner hides.
                bookmarkPending = true;
                showBookmarkPopup();
                break;

            // The arrow's color is refreshed from the history state before navigating; with no
            // history to go back to, the exit dialog asks whether to close the tab.
            case R.id.iv_browser_back:
                updateBackButton();

                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    showExitDialog();
                }
                break;

            case R.id.iv_browser_forward:
                updateForwardButton();

                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;

            case R.id.layout_browser_videos:
                showFoundVideos();
                break;

            case R.id.iv_home:
                goHome();
                break;
        }
    }

    /**
     * Hides the banner first, then opens the edit dialog for the current page unless
     * DateFormatter.isRecent reports the stored click time. That time is updated only when a
     * dialog opens. The model carries the favicon as a drawable plus the title and URL, passed
     * under key_bookmark, and afterwards the page is stopped and reloaded.
     */
    @OnClick({R.id.layout_edit_bookmark, 2131231284})
    public void clickEditBookmark() {
        hideEditBookmark();

        if (webView == null) {
            return;
        }

        if (DateFormatter.isRecent(lastBookmarkClickTime)) {
            return;
        }

        lastBookmarkClickTime = System.currentTimeMillis();

        BitmapDrawable drawableBookmark = new BitmapDrawable(getResources(), webView.getFavicon());
        BookmarkModel model = new BookmarkModel();
        model.icon = drawableBookmark;
        model.title = webView.getTitle();
        model.url = webView.getUrl();

        Bundle bundle = new Bundle();
        bundle.putSerializable("key_bookmark", model);

        bookmarkDialog = new UpdateBookmarkDialog();
        bookmarkDialog.setArguments(bundle);
        bookmarkDialog.show(getFragmentManager());

        if (webView != null) {
            webView.stopLoading();
            webView.reload();
        }
    }

    /**
     * Does nothing when offline. Otherwise it starts the panel ad and sizes the list: four or more
     * videos get a fixed 300 dp height, and fewer wrap their content. Example: with 5 videos the
     * list is 300 dp tall; with 2 it is as tall as its rows; with 0 the empty view shows in place
     * of the list and buttons.
     */
    public final void showFoundVideos() {
        boolean isConnect = KeyboardUtils.isConnected(getContext());
        if (!isConnect) {
            return;
        }
        loadFoundVideoAd();

        int size = videoAdapter != null ? videoAdapter.getVideoCount() : 0;
        boolean isShow = size > 0;

        if (size >= 4) {
            rvVideo.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300,
                    getResources().getDisplayMetrics());
            rvVideo.requestLayout();
        } else {
            rvVideo.setLayoutParams(new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        }

        viewButtonDownload.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rvVideo.setVisibility(isShow ? View.VISIBLE : View.GONE);
        viewVideoEmpty.setVisibility(isShow ? View.GONE : View.VISIBLE);
        viewVideoFound.setVisibility(View.VISIBLE);
    }

    /**
     * Releases the web view before its helper is destroyed and disposes the subscriptions so their
     * callbacks stop. It also dismisses a showing exit dialog and removes the keyboard listener
     * from the activity's content view.
     */
    @Override
    public void onDestroy() {
        if (webView != null && webViewHelper != null) {
            WebViewUtils.release(webView);
            webViewHelper.destroy();
        }

        if (searchPresenter != null) {
            searchPresenter.detach();
        }

        if (disposables != null) {
            disposables.dispose();
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        if (mainActivity != null && keyboardLayoutListener != null) {
            ((ViewGroup) mainActivity.findViewById(android.R.id.content)).getChildAt(0)
                    .getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }

        super.onDestroy();
    }

    /**
     * Links get a popup with an open-in-new-tab item, and images get the image menu unless
     * isBlockedSite matches the page URL. Returning false for other types leaves the long press to
     * the web view.
     */
    @Override
    public boolean onLongClick(View view) {
        final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        final int type = hitTestResult.getType();

        final String url = webView.getUrl();

        if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
            if (hitTestResult.getExtra() != null) {
                // A 10 by 10 px view placed at the web view's click point serves as the popup's
                // anchor, so the menu opens where the finger was.
                final View layout = new View(getActivity());
                layout.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                if (rootView != null) {
                    ((ViewGroup) rootView).addView(layout);
                }

                layout.getLayoutParams().height = 10;
                layout.getLayoutParams().width = 10;
                layout.setX(webView.getClickX());
                layout.setY(webView.getClickY());

                PopupMenu popup = new PopupMenu(getActivity(), layout);
                // The anchor goes when the menu closes, so presses do not pile up views.
                popup.setOnDismissListener(menu -> ((ViewGroup) rootView).removeView(layout));
                popup.getMenu().add(R.string.browser_new_tab);
                popup.setOnMenuItemClickListener(item -> {

                    if (webView != null) {
                        if (!TextUtils.isEmpty(url)) {

                        }
                    }

                    // Opens the link URL from the hit test in a new tab.
                    browserManager.openNewTab(hitTestResult.getExtra());

                    return true;
                });
                popup.show();
                return true;
            }
        } else if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            if (isBlockedSite(url, blockedSites)) {
                return false;
            }
            showImageMenu(hitTestResult.getExtra());
            return true;
        }
        return false;
    }

    /**
     * Pauses this tab's web view and dismisses the bookmark dialog if it is attached.
     */
    @Override
    public void onPause() {
        super.onPause();

        pauseWebViewHelper();

        if (bookmarkDialog != null && bookmarkDialog.isAdded()) {
            bookmarkDialog.dismiss();
        }
    }

    /**
     * The rotation animator is built once and reused, and the page reloads on every call.
     */
    public void reloadPage() {
        if (reloadAnimator != null) {
            reloadAnimator.start();
        } else {
            ViewAnimationBuilder builder = ViewAnimation.animate(new View[]{ivReload});
            builder.rotate(1000.0F);
            builder.setDuration(1000L);
            reloadAnimator = builder.build();
        }
        webView.reload();
    }

    /**
     * Reload hides the keyboard before reloading; the menu button opens the activity's drawer.
     */
    @OnClick({R.id.iv_reload_browser, R.id.iv_menu})
    public void toolbarClick(View view) {
        int id = view.getId();
        if (id != R.id.iv_menu) {
            if (id == R.id.iv_reload_browser) {
                KeyboardUtils.hideKeyboard(getContext());
                reloadPage();
            }
        } else {
            if (mainActivity != null) {
                mainActivity.openDrawer();
            }
        }
    }

    /**
     * Delegates to taskRunner, so it needs initBrowser to have run.
     */
    public PermissionRequest getPermissionRequest() {
        return taskRunner.getPermissionRequest();
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Posts to the main looper, so the count can be set from any thread; the null check covers a
     * view that is not bound yet or is already gone.
     */
    public void setTabCount(int tabCount) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (numTabs != null) {
                numTabs.setText(String.valueOf(tabCount));
            }
        });
    }

    /**
     * Hides activeFragment's view, lets the activity release the browser and pauses this tab's web
     * view. Without an activity it does nothing.
     */
    public final void goHome() {
        if (mainActivity == null) {
            return;
        }

        if (activeFragment != null && activeFragment.getView() != null) {
            activeFragment.getView().setVisibility(View.GONE);
        }

        mainActivity.releaseBrowser();

        pauseWebViewHelper();
    }

    /**
     * Forwards results to the web view helper, which exists only after initBrowser.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webViewHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back closes the first open thing in this order: drawer, video panel, page history, and last
     * the exit dialog. Any exception is caught and logged.
     */
    @Override
    public void onBackPressed() {
        try {
            if (mainActivity.isDrawerOpen()) {
                mainActivity.closeDrawer();
            } else if (viewVideoFound != null && viewVideoFound.getVisibility() == View.VISIBLE) {
                viewVideoFound.setVisibility(View.GONE);
            } else if (webView.canGoBack()) {
                webView.goBack();
            } else {
                showExitDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built on first use and reused afterwards; Yes closes this tab through the manager, and No
     * only dismisses the dialog.
     */
    public final void showExitDialog() {
        if (exitDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.browser_exit))
                    .setPositiveButton(R.string.all_yes, (dialog, which) -> browserManager.closeTab(BrowserFragment.this))
                    .setNegativeButton(R.string.all_no, (dialog, which) -> {
                        //do nothing
                    });
            exitDialog = builder.create();
        }

        exitDialog.show();
    }

    /**
     * Time the last edit-bookmark dialog opened, checked by clickEditBookmark.
     */
    public long lastBookmarkClickTime = 0L;
    /**
     * True from a bookmark add until the banner hides.
     */
    public boolean bookmarkPending = false;

    /**
     * Creates the bookmark store if it is missing; an empty URL counts as not bookmarked, so the
     * icon shows as off.
     */
    public void updateBookmarkIcon() {
        if (mainActivity == null) {
            return;
        }

        if (bookmarkManager == null) {
            bookmarkManager = new BookmarkDatabase(mainActivity);
        }

        String url = webView.getUrl();
        boolean isBookmarked = false;
        if (!TextUtils.isEmpty(url)) {
            isBookmarked = bookmarkManager.isBookmarked(url);
        }

        if (ivBookmark != null) {
            ivBookmark.setImageResource(isBookmarked ? R.drawable.ic_bookmark_on : R.drawable.ic_bookmark_off);
        }
    }

    /**
     * Runs from the delete confirmation; the icon changes only if the removal reports success.
     */
    public final void onBookmarkRemoved() {
        if (bookmarkManager.removeBookmark(webView.getUrl())) {
            updateBookmarkIcon();
        }
    }

    /**
     * Grey arrows mark directions with no history; both arrows are refreshed on page start, and
     * each is refreshed before it is used.
     */
    public final void updateBackButton() {
        ivBrowserBack.setImageDrawable(ContextCompat.getDrawable(mainActivity, webView.canGoBack() ?
                R.drawable.vector_browser_back : R.drawable.vector_browser_back_gray));
    }

    public final void updateForwardButton() {
        ivBrowserForward.setImageDrawable(ContextCompat.getDrawable(mainActivity, webView.canGoForward() ?
                R.drawable.vector_browser_next : R.drawable.vector_browser_next_gray));
    }

    /**
     * Stores the page title, the URL and the bitmap it was given as one history entry.
     */
    @Override
    public void saveHistory(WebView view, Bitmap bitmap) {
        final HistoryItem item = new HistoryItem(view.getTitle(), view.getUrl(), bitmap);
        historyManager.save(item);
    }

    /**
     * Skips YouTube, Google video and analytics URLs, then anything VideoDetector rejects. A
     * candidate is detected only if 200 ms have passed since the last successful detection: with
     * lastDetectTime 1000, now 1150 gives 150 and the URL is dropped, while now 1250 gives 250 and
     * it is detected. Exceptions are logged.
     */
    @Override
    public void onVideoUrlFound(WebView view, String url) {
        try {
            if (url.contains("youtube") ||
                    url.contains("googlevideo") ||
                    url.contains("google-analytics")) {
                return;
            }

            if (!videoDetector.isVideoCandidate(url)) {
                return;
            }

            long now = System.currentTimeMillis();
            long delta = now - lastDetectTime;
            if (delta >= 200) {
                detectVideos(url, view.getUrl(), view.getTitle());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On any navigation other than a reload, brings the search bar, initialUrl and the bookmark
     * icon in line with the web view's URL.
     */
    @Override
    public void onVisitedHistoryUpdated(WebView view, String url, boolean isReload) {
        if (view != null) {
            if (!isReload) {
                if (searchView != null) {
                    searchView.setText(view.getUrl());
                }

                initialUrl = view.getUrl();

                updateBookmarkIcon();
            }
        }
    }

    /**
     * Refresh errors are logged, so a failure here does not escape the page-finished callback.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            refreshVideoFoundBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTitleText(String title) {

    }

    /**
     * Pauses every tab, then resumes only the current tab when the home screen is not showing, so
     * one web view runs at a time; the bookmark icon is refreshed afterwards.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (browserManager != null) {
            browserManager.pauseAll();
            if (!mainActivity.isHomeVisible() && browserManager.getCurrentFragment() != null) {
                browserManager.getCurrentFragment().resumeWebViewHelper();
            }
        }

        updateBookmarkIcon();
    }

    /**
     * Handles only the found-videos icon and consumes every event for it; other views get false.
     * Down records the start point, move drags the icon, and up clicks when there was no drag.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view == viewIconFoundVideo) {
            // The gesture detector sees every event before the drag handling; a single tap
            // reaches performClick through onSingleTapUp, and the release branch then skips it.
            boolean tapped = gestureDetector.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    touchX = event.getRawX();
                    touchY = event.getRawY();
                }
                break;

                case MotionEvent.ACTION_UP: {
                    // A press that never moved counts as a click, unless the tap already clicked.
                    // touchMoved is reset on release so the next press starts clean.
                    if (!touchMoved && !tapped) {
                        view.performClick();
                    }
                    touchMoved = false;

                }
                break;

                case MotionEvent.ACTION_MOVE: {
                    touchMoved = true;

                    // Each step moves the icon by the change since the last event, then stores the
                    // new point so the same distance is not added twice.
                    float dx = event.getRawX() - touchX;
                    viewIconFoundVideo.setX(viewIconFoundVideo.getX() + dx);
                    touchX = event.getRawX();

                    float dy = event.getRawY() - touchY;
                    viewIconFoundVideo.setY(viewIconFoundVideo.getY() + dy);
                    touchY = event.getRawY();

                    // A step that pushes an edge past the screen, or to zero, on an axis is undone
                    // on that axis only. Example: at x 5, a step of -10 gives -5, which is at most
                    // 0, so x goes back to 5.
                    float maxW = getResources().getDisplayMetrics().widthPixels;
                    float maxH = getResources().getDisplayMetrics().heightPixels;
                    if (viewIconFoundVideo.getX() + viewIconFoundVideo.getWidth() >= maxW || viewIconFoundVideo.getX() <= 0) {
                        viewIconFoundVideo.setX(viewIconFoundVideo.getX() - dx);
                    }

                    if (viewIconFoundVideo.getY() + viewIconFoundVideo.getHeight() >= maxH || viewIconFoundVideo.getY() <= 0) {
                        viewIconFoundVideo.setY(viewIconFoundVideo.getY() - dy);
                    }
                }
                break;
            }
            return true;
        }
        return false;
    }

    /**
     * Checks at most once per second. The time is stored before the clip is read, so an empty or
     * blocked clip still starts a new one-second wait. Text from the first item, or empty when it
     * has none, goes to detection without a page URL or title unless isBlockedSite matches it.
     */
    @Override
    public void onPrimaryClipChanged() {
        try {
            long now = System.currentTimeMillis();

            if (!clipboardManager.hasPrimaryClip() || now - lastPasteTime < 1000) {
                return;
            }
            lastPasteTime = now;

            ClipData clip = clipboardManager.getPrimaryClip();
            if (clip == null) {
                return;
            }

            String text = clip.getItemAt(0).getText() != null ? clip.getItemAt(0).getText().toString() : "";
            if (isBlockedSite(text, blockedSites)) {
                return;
            }
            detectVideos(text, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs detection on an io thread and delivers the result on the main thread. The subscription
     * joins disposables, so a new page or onDestroy cancels it. On success the time is stored for
     * the 200 ms gate and the list is replaced; errors are dropped.
     */
    public final void detectVideos(String url, String pageUrl, String pageTitle) {
        videoDetector.detect(url, pageUrl, pageTitle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<DownloadItem>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(List<DownloadItem> downloads) {
                        lastDetectTime = System.currentTimeMillis();
                        updateVideoList(downloads);
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });
    }

    /**
     * The list is replaced only when the adapter exists, but the bar is refreshed either way.
     */
    public final void updateVideoList(List<DownloadItem> downloadList) {
        if (videoAdapter != null) {
            videoAdapter.setVideos(downloadList);
        }
        refreshVideoFoundBar();
    }

    /**
     * An empty image URL shows nothing. Item 0 opens the image in a new tab, and item 1 saves it
     * through taskRunner.
     */
    public final void showImageMenu(final String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        new AlertDialog.Builder(getContext()).setItems(
                new String[]{
                        getString(R.string.browser_open_image_large),
                        getString(R.string.browser_download_image)
                }, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            browserManager.openNewTab(imageUrl);
                            break;

                        case 1:
                            taskRunner.post(() -> downloadImage(imageUrl));
                            break;
                    }
                }).show();
    }

    /**
     * Names the file after the page title plus the current milliseconds, for example News - 1234.
     * Unlike detectVideos there is no observeOn, so onSuccess runs on the thread the download
     * emits from; it posts a status event, stores the item and shows a completed notification.
     * Because the subscription joins disposables, a new page start cancels an unfinished save.
     */
    public final void downloadImage(String downloadUrl) {
        String title = webView.getTitle() + " - " + System.currentTimeMillis();
        fileDownloader.download(downloadUrl, webView.getUrl(), title)
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<DownloadItem>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(DownloadItem item) {
                        if (item == null) {
                            return;
                        }
                        EventBus.getDefault().post(new DownloadStatusEvent(0, item.getNameWithType()));
                        Logger.debug("== file image " + item.getNameWithType());

                        fileSaver.insert(item);

                        DownloadNotification notification = new DownloadNotification(
                                mainActivity, item, (int) System.currentTimeMillis() / 10000);
                        notification.showCompleted(item.getNameWithType());
                    }

                    @Override
                    public void onError(Throwable error) {
                        Logger.debug("Browser", "download image error: " + error.getMessage());
                    }
                });
    }

    /**
     * Loads the query's URL straight into the web view, without going through webViewHelper.
     */
    @Override
    public void loadUrlFromQuery(String url) {
        Logger.log("Browser load url query");
        webView.loadUrl(url);
    }

    /**
     * Returns until both the adapter and the icon exist. The icon background, empty view, buttons
     * and list all follow whether any video was found. With videos, the icon animation is built
     * once and reused, and it is skipped while videoFoundAnimating is set.
     */
    public final void refreshVideoFoundBar() {
        if (videoAdapter == null || viewIconFoundVideo == null) {
            return;
        }

        int count = videoAdapter.getVideoCount();
        boolean hasVideoFound = count > 0;

        viewIconFoundVideo.setBackgroundResource(hasVideoFound
                ? R.drawable.videos_found_bar_bg
                : R.drawable.videos_found_bar_bg_no_video);

        viewVideoEmpty.setVisibility(hasVideoFound ? View.GONE : View.VISIBLE);
        viewButtonDownload.setVisibility(hasVideoFound ? View.VISIBLE : View.GONE);
        rvVideo.setVisibility(hasVideoFound ? View.VISIBLE : View.GONE);

        if (hasVideoFound) {
            if (videoFoundAnimating) {
                return;
            }
            if (videoFoundAnimator == null) {
                ViewAnimationBuilder builder = ViewAnimation.animate(new View[]{ivVideoFound});
                builder.translate(-10.0F, 50.0F, 0.0F);
                builder.setRepeatCount(2);
                builder.setRepeatMode(ValueAnimator.RESTART);
                builder.setDuration(1000L);
                builder.setStartListener(() -> videoFoundAnimating = true);
                builder.setEndListener(() -> videoFoundAnimating = false);
                videoFoundAnimator = builder.build();
            } else {
                videoFoundAnimator.start();
            }
        }

    }

    /**
     * Both handlers animate the app bar in response to scroll events.
     */
    @Override
    public void expandAppBar() {
        appBarLayout.setExpanded(true, true);
    }

    @Override
    public void collapseAppBar() {
        appBarLayout.setExpanded(false, true);
    }

    /**
     * Three cases: a loaded ad is kept, an ad that exists but has not loaded is reloaded, and with
     * no ad one is built and loaded into layoutAdContainer. The unit ID comes from AdConfig with a
     * built-in fallback, and the live flag decides whether it is enabled. If building throws, the
     * error is logged and nativeAd stays null, so the next call tries again.
     */
    public final void loadFoundVideoAd() {
        if (nativeAd != null && nativeAd.isAdLoaded()) return;

        if (nativeAd != null) {
            nativeAd.reload();
            return;
        }

        AdConfig config = AdConfig.getInstance();
        try {
            AdMobNativeOptions adMobOptions = new AdMobNativeOptions.Builder()
                    .setAdUnitId(config.getAdValue("nt_video_found", CipherClient.admob_nt_video_found()))
                    .setEnabled(config.isAdEnabled("nt_video_found_live"))
                    .setDeviceList(AdTestDevices.getDeviceList()).build();

            nativeAd = new MatrixNativeAd.Builder(mainActivity)
                    .setAdMobOptions(adMobOptions)
                    .setAdView(layoutAdContainer, new NativeAdViewBinder())
                    .setTemplateStyle(TemplateStyle.INFEED_2_NEW)
                    .setAdPriority(config.getNetPriority())
                    .setAdPlacementName("video_found")
                    .setListener(new NativeAdListener() {
                        @Override
                        public void onAdLoaded(GenericNativeAd ad) {
                            super.onAdLoaded(ad);
                            Analytics.getInstance().logEvent("NT_FOUND_VIDEO_LOADED");
                        }

                        // A click logs the event, reloads the ad and closes the video panel.
                        @Override
                        public void onAdClicked(GenericNativeAd ad) {
                            super.onAdClicked(ad);
                            Analytics.getInstance().logEvent("NT_FOUND_VIDEO_CLICK");
                            nativeAd.reload();
                            viewVideoFound.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdFailedToLoad(GenericNativeAd ad, Channel channel, String message, int code) {
                            super.onAdFailedToLoad(ad, channel, message, code);
                        }
                    })
                    .build();
            nativeAd.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
