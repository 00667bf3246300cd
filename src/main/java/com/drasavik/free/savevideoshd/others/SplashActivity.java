/*
 * Configures the splash screen that ObSplashActivity provides. It calls AppPrefs.onSplashShown,
 * stores any notification article link for later, builds a native ad setup from AdConfig, and
 * picks either onboarding or the main screen as the next activity. It listens on the default
 * EventBus from onCreate until onDestroy and finishes itself when a DownloadStatusEvent with
 * status 4 arrives.
 */
package com.drasavik.free.savevideoshd.others;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.admatrix.channel.admob.AdMobNativeOptions;
import com.admatrix.nativead.MatrixNativeAd;
import com.drasavik.free.savevideoshd.R;
import com.drasavik.free.savevideoshd.main.MainActivity;
import com.drasavik.free.savevideoshd.onboarding.OnboardingActivity;

import net.valvinex.support.ui.ObSplashActivity;
import net.valvinex.support.ui.TextConfig;
import net.idik.lib.cipher.so.CipherClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdConfig;
import unnamed.AdTestDevices;
import unnamed.AppPrefs;
import unnamed.Analytics;
import unnamed.DownloadStatusEvent;
import unnamed.NativeAdViewBinder;
import unnamed.SplashAdList;
import unnamed.SplashConfig;
import unnamed.ConsentManager;

public class SplashActivity extends ObSplashActivity {

    @Override
    public boolean q() {
        // The AppPrefs call comes before super.q(), so it runs whatever the base returns.
        AppPrefs.getInstance(this).onSplashShown();
        return super.q();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // Stays "" when there are no extras. getString returns null when the key is absent, and
        // the setPendingUrl call below turns that into "", so the stored value is never null.
        String articleUrl = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            articleUrl = extras.getString("article_url");
            // The analytics event is logged only for a non-empty link.
            if (!TextUtils.isEmpty(articleUrl)) {
                Analytics.getInstance().logEvent("NOTIFICATION_CLICK_NEWS");
            }
        }
        AppPrefs.getInstance(this)
                .setPendingUrl(articleUrl == null ? "" : articleUrl);

    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate. Without it, the default EventBus would keep a
        // reference to the finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public SplashAdList g() {
        AdConfig adConfig = AdConfig.getInstance();
        // With no AdConfig instance, no ad list is built and null is handed back to the base.
        if (adConfig == null) return null;

        SplashAdList splashAdList = new SplashAdList();
        splashAdList.setAdViewBinder(new NativeAdViewBinder());
        splashAdList.setSplashType(adConfig.getSplashType());
        splashAdList.setNativeAdBuilder(buildAdBuilder(adConfig));
        return splashAdList;
    }

    /**
     * Takes the splash ad unit id from AdConfig under "nt_splash", falling back to
     * CipherClient.admob_nt_splash(). The AdMob source is enabled only when "nt_splash_live" is
     * on, and network order comes from getNetPriority.
     */
    public final MatrixNativeAd.Builder buildAdBuilder(AdConfig adConfig) {
        return new MatrixNativeAd.Builder(this)
                .setAdMobOptions(new AdMobNativeOptions.Builder()
                        .setAdUnitId(adConfig.getAdValue("nt_splash", CipherClient.admob_nt_splash())) // set ad unit id
                        .setEnabled(adConfig.isAdEnabled("nt_splash_live")) // set enable/disallow
                        .setDeviceList(AdTestDevices.getDeviceList()) // set test device list
                        .build())
                .setAdPriority(adConfig.getNetPriority()) // set ad priority
                .setAdPlacementName("splash");
    }

    @Override
    public SplashConfig h() {

        TextConfig titleConfig = new TextConfig();
        titleConfig.a(R.color.black);
        titleConfig.b(R.dimen.sp30);

        TextConfig subTitleConfig = new TextConfig();
        subTitleConfig.b(R.dimen.sp20);

        Class<? extends Activity> nextActivityClass = getNextActivityClass();
        SplashConfig splashConfig = new SplashConfig();
        splashConfig.setIcon(R.drawable.ic_app);
        splashConfig.setTitleConfig(titleConfig);
        splashConfig.setSubTitleRes(0);
        splashConfig.setSubTitleConfig(subTitleConfig);
        splashConfig.setNextActivity(nextActivityClass);
        return splashConfig;
    }

    public final Class<? extends Activity> getNextActivityClass() {
        // Returns OnboardingActivity while shouldShowOnboarding() is true, and MainActivity
        // otherwise.
        boolean isOnboarding = AppPrefs.getInstance(this).shouldShowOnboarding();
        if (isOnboarding) {
            return OnboardingActivity.class;
        }

        return MainActivity.class;
    }

    @Override
    public void a(TextView tvPolicy) {
        // Any exception while setting up the policy text is printed and not rethrown.
        try {
            ConsentManager.getInstance().setupPolicyView(this, tvPolicy);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so finish() runs there even when the
     * event is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceived(DownloadStatusEvent event) {
        if (event.getStatus() == 4) {
            finish();
        }
    }

}
