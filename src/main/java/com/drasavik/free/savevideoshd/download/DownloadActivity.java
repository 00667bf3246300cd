/*
 * Shows a two-page screen of completed and in-progress downloads with tab buttons, a clear-all
 * button and a native ad slot. Tab clicks and page swipes both end up in the same styling and
 * clear-button methods, so the highlighted tab, the current page and the delete icon stay in step.
 * The two fragment fields are shared by the pager adapter, the clear-all dialog and the permission
 * callback. The adapter refreshes them whenever a page is instantiated, so they point at the
 * fragments actually shown. The ad is built once per activity and loaded straight away.
 */
package com.drasavik.free.savevideoshd.download;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.admatrix.Channel;
import com.admatrix.channel.admob.AdMobNativeOptions;
import com.admatrix.nativead.GenericNativeAd;
import com.admatrix.nativead.MatrixNativeAd;
import com.admatrix.nativead.MatrixNativeAdView;
import com.admatrix.nativead.MatrixNativeAdViewOptions;
import com.admatrix.nativead.template.TemplateStyle;
import com.drasavik.free.savevideoshd.R;
import com.drasavik.free.savevideoshd.base.BaseActivity;
import com.drasavik.free.savevideoshd.dialog.ConfirmDialog;
import com.drasavik.free.savevideoshd.download.fragment.DownloadCompletedFragment;
import com.drasavik.free.savevideoshd.download.fragment.DownloadInProgressFragment;

import net.idik.lib.cipher.so.CipherClient;

import org.greenrobot.eventbus.EventBus;

import unnamed.AdTestDevices;
import unnamed.Analytics;
import unnamed.AdConfig;
import unnamed.DownloadStatusEvent;
import unnamed.NativeAdListener;
import unnamed.NativeAdTextOptions;
import unnamed.NativeAdViewBinder;
import unnamed.PermissionDispatcher;
import unnamed.PermissionRequest;

/**
 * The fragment fields are created in setupViewPager and replaced by the adapter's instantiateItem,
 * so they can differ from the first objects made.
 */
public class DownloadActivity extends BaseActivity {
    @BindView(R.id.tv_downloaded)
    public TextView tvDownload;

    @BindView(R.id.tv_inprogress)
    public TextView tvInProgress;

    @BindView(R.id.iv_back_download)
    public ImageView ivBack;

    @BindView(R.id.vp_download)
    public ViewPager viewPager;

    @BindView(R.id.iv_delete)
    public ImageView ivDelete;

    @BindView(R.id.layout_ad_downloaded)
    public MatrixNativeAdView matrixNativeAdView;

    public MatrixNativeAd nativeAd;

    public DownloadInProgressFragment inProgressFragment;
    public DownloadCompletedFragment completedFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pager is set up before the ad is requested, so an ad failure cannot stop the pages
        // from appearing.
        setupViewPager();
        viewPager.setCurrentItem(0);
        loadNativeAd();
    }

    public final void setupViewPager() {
        // Both fragments exist before the adapter is set, because getItem returns these fields
        // rather than building new ones.
        completedFragment = new DownloadCompletedFragment();
        inProgressFragment = new DownloadInProgressFragment();

        // With only two pages, a limit of 2 keeps both pages alive whichever one is shown.
        viewPager.setOffscreenPageLimit(2);

        if (getFragmentManager() != null) {
            viewPager.setAdapter(new DownloadPagerAdapter(getSupportFragmentManager()));
        }

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // getCurrentItem already equals position here, so updateClearButtonVisibility
                // checks the page just selected.
                switch (position) {
                    case 0:
                        updateClearButtonVisibility();
                        selectDownloadedTab();
                        break;

                    case 1:
                        updateClearButtonVisibility();
                        selectInProgressTab();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @OnClick(R.id.iv_back_download)
    public void clickBack() {
        finish();
    }

    @OnClick(R.id.iv_delete)
    public void clickClearAll() {
        ConfirmDialog deleteDialog = new ConfirmDialog(this);
        deleteDialog.setMessage(getString(R.string.dl_delete_all_video_title));
        // The listener reads the current page when it runs, not when the dialog was opened. The
        // icon is hidden even if the fragment field is null.
        deleteDialog.setListener(() -> {
            switch (viewPager.getCurrentItem()) {
                case 0:
                    if (completedFragment != null) {
                        completedFragment.clearAllItems();
                    }
                    ivDelete.setVisibility(View.GONE);
                    break;

                case 1:
                    if (inProgressFragment != null) {
                        inProgressFragment.clearDownloads();
                    }
                    ivDelete.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        });
        deleteDialog.show(true, false);
    }

    @OnClick(R.id.tv_downloaded)
    public void clickDownloaded() {
        // The tab is styled directly because setCurrentItem(0) fires no page-selected callback
        // when page 0 is already showing.
        selectDownloadedTab();
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.tv_inprogress)
    public void clickInProgress() {
        // If page 1 is not current, the page-change listener also styles the tab and refreshes the
        // icon. The explicit call covers the case where page 1 is already showing.
        viewPager.setCurrentItem(1);
        selectInProgressTab();
    }

    public void updateClearButtonVisibility() {
        // Both views are cleared by the binding's unbind, so this can be called after teardown
        // without failing.
        if (viewPager == null || ivDelete == null) {
            return;
        }
        switch (viewPager.getCurrentItem()) {
            case 0:
                // The icon shows only when the page has at least one item. For example, a count of
                // 0 gives GONE and a count of 3 gives VISIBLE.
                boolean visible = completedFragment != null && completedFragment.getItemCount() > 0;
                ivDelete.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            case 1:
                boolean inProgressVisible = inProgressFragment != null && inProgressFragment.getItemCount() > 0;
                ivDelete.setVisibility(inProgressVisible ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    public final void loadNativeAd() {
        // Repeated calls reuse the first ad object. If build threw, nativeAd stays null and a
        // later call builds again. If load threw after build, no retry happens.
        if (nativeAd != null) {
            return;
        }

        try {
            AdConfig adConfig = AdConfig.getInstance();

            // The cast is needed because setAdUnitId returns a more general builder type, which
            // has no setDeviceList. The enabled flag and the unit id come from AdConfig keys.
            AdMobNativeOptions admobOptions = ((AdMobNativeOptions.Builder) new AdMobNativeOptions.Builder()
                    .setEnabled(adConfig.isAdEnabled("bn_downloaded_live"))
                    .setAdUnitId(adConfig.getAdValue("bn_downloaded", CipherClient.admob_nt_downloaded())))
                    .setDeviceList(AdTestDevices.getDeviceList())
                    .build();

            // The builder is enabled unconditionally, so whether ads can show depends on the
            // channel options above.
            MatrixNativeAd.Builder adBuilder = new MatrixNativeAd.Builder(this)
                    .setEnabled(true)
                    .setAdMobOptions(admobOptions)
                    .setAdView(matrixNativeAdView, new NativeAdViewBinder());

            MatrixNativeAdViewOptions.Builder optionsBuilder = new MatrixNativeAdViewOptions.Builder(this);
            NativeAdTextOptions titleOptions = NativeAdTextOptions.newInstance();
            // Sizes and the colour are passed as resource ids, not pixel or colour values.
            titleOptions.setTextSize(R.dimen.sp16);
            optionsBuilder = optionsBuilder.setTitleOptions(titleOptions);
            NativeAdTextOptions bodyOptions = NativeAdTextOptions.newInstance();
            bodyOptions.setTextSize(R.dimen.sp14);
            optionsBuilder = optionsBuilder.setBodyOptions(bodyOptions);
            NativeAdTextOptions ctaOptions = NativeAdTextOptions.newInstance();
            ctaOptions.setTextSize(R.dimen.sp16);
            ctaOptions.setTextColor(R.color.ad_matrix_cta_blue);

            // As above, the cast restores the specific builder type so that setListener and build
            // are reachable.
            nativeAd = ((MatrixNativeAd.Builder) adBuilder
                    .setTemplateOptions(optionsBuilder.setCtaOptions(ctaOptions).build())
                    .setTemplateStyle(TemplateStyle.BANNER_2)
                    .setAdPriority(adConfig.getNetPriority())
                    .setAdPlacementName("download"))
                    .setListener(new NativeAdListener() {
                        @Override
                        public void onAdLoaded(GenericNativeAd ad) {
                            super.onAdLoaded(ad);
                            Analytics.getInstance().logEvent("BN_DONWLOADED_LOADED");
                        }

                        @Override
                        public void onAdClicked(GenericNativeAd ad) {
                            super.onAdClicked(ad);
                            // A click makes the same ad object reload, so the slot can fill again
                            // while the screen stays open.
                            if (nativeAd != null) {
                                nativeAd.reload();
                            }
                            Analytics.getInstance().logEvent("BANNER_DONWLOADED_CLICK_AD");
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

    /**
     * Being an inner class lets the adapter write the activity's fragment fields directly.
     */
    public class DownloadPagerAdapter extends FragmentPagerAdapter {

        public DownloadPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count is fixed at 2, matching the two tabs and the two positions handled
            // everywhere else.
            return 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // A page counts as showing only when the fragment's root view is the view the pager
            // asks about.
            return ((Fragment) o).getView() == view;
        }

        // After a recreation the pager hands back the restored page instead of getItem's, so the
        // fields follow the page that is shown.
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Any position other than 1 is treated as the completed page, the same split that
            // getItem uses.
            if (position == 1) {
                inProgressFragment = (DownloadInProgressFragment) fragment;
            } else {
                completedFragment = (DownloadCompletedFragment) fragment;
            }
            return fragment;
        }

        // Pages are kept instead of being detached.
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 1 gives the in-progress page. Every other position falls to the completed
            // page.
            switch (position) {
                case 1:
                    return inProgressFragment;
                default:
                    return completedFragment;
            }
        }
    }

    public final void selectDownloadedTab() {
        // Both tabs are reset before one is highlighted, so exactly one tab looks selected.
        resetTabStyles();
        tvDownload.setTextColor(getResources().getColor(R.color.white));
        tvDownload.setBackground(getResources().getDrawable(R.drawable.download_bg_selected));
    }

    public final void selectInProgressTab() {
        resetTabStyles();
        tvInProgress.setTextColor(getResources().getColor(R.color.white));
        tvInProgress.setBackground(getResources().getDrawable(R.drawable.download_bg_selected));
    }

    public final void resetTabStyles() {
        // Text colours and backgrounds are read from resources on every call and not cached.
        tvDownload.setTextColor(getResources().getColor(R.color.text_gray));
        tvInProgress.setTextColor(getResources().getColor(R.color.text_gray));
        tvInProgress.setBackground(getResources().getDrawable(R.drawable.download_bg_unselect));
        tvDownload.setBackground(getResources().getDrawable(R.drawable.download_bg_unselect));
    }

    @Override
    public Toolbar getToolbar() {
        // No toolbar is provided for this screen.
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are handled only by the in-progress fragment, so nothing happens
        // before it exists.
        if (inProgressFragment == null) {
            return;
        }
        PermissionRequest permissionState = inProgressFragment.getPermissionState();
        // Only request code 2003 with a pending request is forwarded, and it goes to that
        // request's own callback.
        if (requestCode == 2003 && permissionState != null) {
            PermissionDispatcher.handlePermissionsResult(this, permissions, grantResults, permissionState.getCallback());
        }
    }

    public void finishWithMessage(String message) {
        // The event is posted before finish, so subscribers receive it while this activity is
        // still finishing.
        EventBus.getDefault().post(new DownloadStatusEvent(2, message));
        finish();
    }
}
