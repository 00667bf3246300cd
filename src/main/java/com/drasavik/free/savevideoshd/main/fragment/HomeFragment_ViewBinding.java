/*
 * Wires the home fragment's layout views into a HomeFragment instance and routes their clicks to
 * its handler methods. The constructor looks up each required view by id in the source view, casts
 * it to the field's declared type and stores it on the target. For clickable views it also
 * installs a debouncing listener that calls the matching target method. Views bound only for
 * clicks are kept solely in this object's fields, so unbind can reach them later. unbind must run
 * once after the constructor: it nulls every target field and listener it set, and a second call
 * throws.
 */
package com.drasavik.free.savevideoshd.main.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.news.center.view.ArticleListView;
import com.drasavik.free.savevideoshd.R;

import me.relex.circleindicator.CircleIndicator3;

/**
 * Holds the bound fragment and one reference per clickable view. For the home, back, tab, menu and
 * refresh controls, which have a click handler but no field on the fragment, these references are
 * the only way unbind can reach the views.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats a null here as a sign of a repeated
     * call.
     */
    public HomeFragment target;

    /**
     * Each View field below keeps a clickable view whose listener unbind clears; the constructor
     * assigns them in the same order they are declared.
     */
    public View viewFastSave;

    public View viewMic;

    public View viewClose;

    public View viewCancelSearch;

    public View viewFacebook;

    public View viewInstagram;

    public View viewTwitter;

    public View viewTiktok;

    public View viewVlive;

    public View viewBrowserForward;

    public View viewHome;

    public View viewBrowserBack;

    public View viewNumberTab;

    public View viewMenu;

    public View viewRefresh;

    /**
     * Any id missing from source, or a view of the wrong class, makes the Utils lookups throw,
     * with the quoted description string in the message, so the layout must contain every id
     * referenced here.
     */
    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // Scratch variable reused for each view that has both a field and a click handler, so the
        // same instance goes to the target field and to the matching binding field.
        View view;
        target.mVpSlider = Utils.findRequiredViewAsType(source, R.id.vp_slider_fragment_home, "field 'mVpSlider'", ViewPager2.class);
        // findRequiredView followed by castView is used instead of findRequiredViewAsType because
        // the raw View is also needed for the listener and for viewFastSave.
        view = Utils.findRequiredView(source, R.id.tv_fast_home, "field 'tvFast' and method 'clickFastSave'");
        target.tvFast = Utils.castView(view, R.id.tv_fast_home, "field 'tvFast'", TextView.class);
        viewFastSave = view;
        // DebouncingOnClickListener filters clicks that arrive in quick succession, so a fast
        // double tap invokes clickFastSave once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickFastSave();
            }
        });
        target.rlFast = Utils.findRequiredViewAsType(source, R.id.rl_fast_fragment_home, "field 'rlFast'", ConstraintLayout.class);
        target.edSearchToolbar = Utils.findRequiredViewAsType(source, R.id.ed_search_toolbar_home, "field 'edSearchToolbar'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_mic, "field 'ivMicro' and method 'clickMic'");
        target.ivMicro = Utils.castView(view, R.id.iv_mic, "field 'ivMicro'", ImageView.class);
        viewMic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMic();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivCloseSearch' and method 'clickClose'");
        target.ivCloseSearch = Utils.castView(view, R.id.iv_close, "field 'ivCloseSearch'", ImageView.class);
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel_search, "field 'tvCancelSearch' and method 'clickCancel'");
        target.tvCancelSearch = Utils.castView(view, R.id.tv_cancel_search, "field 'tvCancelSearch'", TextView.class);
        viewCancelSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCancel();
            }
        });
        target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CircleIndicator3.class);
        // The five service rows share one pattern: a ConstraintLayout field on the target plus a
        // click handler; the vlive row calls clickVline, the handler name the target declares.
        view = Utils.findRequiredView(source, R.id.ln_facebook_home, "field 'lnFacebook' and method 'clickFaceBook'");
        target.lnFacebook = Utils.castView(view, R.id.ln_facebook_home, "field 'lnFacebook'", ConstraintLayout.class);
        viewFacebook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickFaceBook();
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_instagram_home, "field 'lnInstagram' and method 'clickInstagram'");
        target.lnInstagram = Utils.castView(view, R.id.ln_instagram_home, "field 'lnInstagram'", ConstraintLayout.class);
        viewInstagram = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickInstagram();
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_twitter_home, "field 'lnTwitter' and method 'clickTwitter'");
        target.lnTwitter = Utils.castView(view, R.id.ln_twitter_home, "field 'lnTwitter'", ConstraintLayout.class);
        viewTwitter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTwitter();
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_tiktok_home, "field 'lnTiktok' and method 'clickTiktok'");
        target.lnTiktok = Utils.castView(view, R.id.ln_tiktok_home, "field 'lnTiktok'", ConstraintLayout.class);
        viewTiktok = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTiktok();
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_vlive_home, "field 'lnVlive' and method 'clickVline'");
        target.lnVlive = Utils.castView(view, R.id.ln_vlive_home, "field 'lnVlive'", ConstraintLayout.class);
        viewVlive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickVline();
            }
        });
        // Display-only views follow: they get a target field but no listener, so unbind only nulls
        // them.
        target.tvNumberTab = Utils.findRequiredViewAsType(source, R.id.tv_number_tab, "field 'tvNumberTab'", TextView.class);
        target.articleListView = Utils.findRequiredViewAsType(source, R.id.lv_article_fragment_home, "field 'articleListView'", ArticleListView.class);
        target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'viewEmpty'", ConstraintLayout.class);
        target.pbLoadDataViewPager = Utils.findRequiredViewAsType(source, R.id.pb_load_data_viewpager, "field 'pbLoadDataViewPager'", ProgressBar.class);
        target.viewListNew = Utils.findRequiredViewAsType(source, R.id.layout_news_center, "field 'viewListNew'", LinearLayout.class);
        // findRequiredView without a type keeps vSlideQuick as a plain View, so no cast check
        // applies.
        target.vSlideQuick = Utils.findRequiredView(source, R.id.rl_view_pager, "field 'vSlideQuick'");
        target.viewRoot = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'viewRoot'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.iv_browser_forward, "field 'ivBrowserForward' and method 'clickNext'");
        target.ivBrowserForward = Utils.castView(view, R.id.iv_browser_forward, "field 'ivBrowserForward'", ImageView.class);
        viewBrowserForward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickNext();
            }
        });
        // From here on views are bound for clicks only: the description names just the method,
        // nothing is stored on the target, and the binding field is the only reference kept.
        view = Utils.findRequiredView(source, R.id.iv_home, "method 'clickHome'");
        viewHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHome();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_browser_back, "method 'clickPrev'");
        viewBrowserBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPrev();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_number_tab, "method 'clickTabs'");
        viewNumberTab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTabs();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_menu, "method 'clickMenu'");
        viewMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMenu();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'clickRefresh'");
        viewRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRefresh();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // Guards against a second unbind: target is cleared on the first call, so a repeat throws
        // instead of dereferencing binding fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields drops its references to the layout; HomeFragment code
        // that reads these fields after unbind sees null.
        target.mVpSlider = null;
        target.tvFast = null;
        target.rlFast = null;
        target.edSearchToolbar = null;
        target.ivMicro = null;
        target.ivCloseSearch = null;
        target.tvCancelSearch = null;
        target.circleIndicator = null;
        target.lnFacebook = null;
        target.lnInstagram = null;
        target.lnTwitter = null;
        target.lnTiktok = null;
        target.lnVlive = null;
        target.tvNumberTab = null;
        target.articleListView = null;
        target.viewEmpty = null;
        target.pbLoadDataViewPager = null;
        target.viewListNew = null;
        target.vSlideQuick = null;
        target.viewRoot = null;
        target.ivBrowserForward = null;

        // Each listener is removed before its reference is dropped, because the anonymous
        // listeners capture target and would otherwise keep the fragment reachable from the views.
        viewFastSave.setOnClickListener(null);
        viewFastSave = null;
        viewMic.setOnClickListener(null);
        viewMic = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewCancelSearch.setOnClickListener(null);
        viewCancelSearch = null;
        viewFacebook.setOnClickListener(null);
        viewFacebook = null;
        viewInstagram.setOnClickListener(null);
        viewInstagram = null;
        viewTwitter.setOnClickListener(null);
        viewTwitter = null;
        viewTiktok.setOnClickListener(null);
        viewTiktok = null;
        viewVlive.setOnClickListener(null);
        viewVlive = null;
        viewBrowserForward.setOnClickListener(null);
        viewBrowserForward = null;
        viewHome.setOnClickListener(null);
        viewHome = null;
        viewBrowserBack.setOnClickListener(null);
        viewBrowserBack = null;
        viewNumberTab.setOnClickListener(null);
        viewNumberTab = null;
        viewMenu.setOnClickListener(null);
        viewMenu = null;
        viewRefresh.setOnClickListener(null);
        viewRefresh = null;
    }
}
