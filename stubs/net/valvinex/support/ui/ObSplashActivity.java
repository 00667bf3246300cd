// Stand-in for net.valvinex.support.ui.ObSplashActivity, the splash base of the maker's support
// UI library (not served by any registry). It shows the icon, the app's name and the subtitle of
// h()'s SplashConfig, the policy text that a(TextView) fills in, and an ad slot for g()'s native
// ad. When the ad request answers (no fill at once; a loaded ad after three seconds on screen), or
// straight away when there is no ad, it calls q(), opens h()'s next activity if q() allows and
// finishes. The views are built in code, so it needs no layout.
package net.valvinex.support.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.admatrix.Channel;
import com.admatrix.nativead.GenericNativeAd;
import com.admatrix.nativead.MatrixNativeAd;
import com.admatrix.nativead.MatrixNativeAdView;

import unnamed.NativeAdListener;
import unnamed.SplashAdList;
import unnamed.SplashConfig;

public abstract class ObSplashActivity extends AppCompatActivity {
    /** How long a loaded splash ad stays on screen before the next activity opens. */
    public static final long AD_SHOW_MILLIS = 3000L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public SplashConfig splashConfig;
    public ImageView ivIcon;
    public TextView tvTitle;
    public TextView tvSubTitle;
    public MatrixNativeAdView adView;
    public TextView tvPolicy;
    public MatrixNativeAd nativeAd;

    /** The splash ad, or null for none. */
    public abstract SplashAdList g();

    /** The look of the splash and the activity that follows it. */
    public abstract SplashConfig h();

    /** Fills in the policy text. */
    public abstract void a(TextView tvPolicy);

    /** Called as the splash moves on; false keeps the next activity from opening. */
    public boolean q() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashConfig = h();
        setContentView(createContentView());
        a(tvPolicy);

        SplashAdList adList = g();
        if (adList == null || adList.getNativeAdBuilder() == null) {
            handler.post(this::openNextActivity);
            return;
        }
        nativeAd = adList.getNativeAdBuilder()
                .setAdView(adView, adList.getAdViewBinder())
                .setListener(new NativeAdListener() {
                    @Override
                    public void onAdLoaded(GenericNativeAd ad) {
                        handler.postDelayed(ObSplashActivity.this::openNextActivity, AD_SHOW_MILLIS);
                    }

                    @Override
                    public void onAdFailedToLoad(GenericNativeAd ad, Channel channel, String message, int code) {
                        openNextActivity();
                    }
                })
                .build();
        nativeAd.load();
    }

    public View createContentView() {
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        int iconSize = Math.round(96 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        root.addView(new View(this), new LinearLayout.LayoutParams(0, 0, 1f));

        ivIcon = new ImageView(this);
        ivIcon.setImageResource(splashConfig.getIcon());
        root.addView(ivIcon, new LinearLayout.LayoutParams(iconSize, iconSize));

        tvTitle = new TextView(this);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setText(getApplicationInfo().loadLabel(getPackageManager()));
        if (splashConfig.getTitleConfig() != null) {
            splashConfig.getTitleConfig().apply(tvTitle);
        }
        root.addView(tvTitle);

        tvSubTitle = new TextView(this);
        tvSubTitle.setGravity(Gravity.CENTER);
        if (splashConfig.getSubTitleRes() != 0) {
            tvSubTitle.setText(splashConfig.getSubTitleRes());
        } else {
            tvSubTitle.setVisibility(View.GONE);
        }
        if (splashConfig.getSubTitleConfig() != null) {
            splashConfig.getSubTitleConfig().apply(tvSubTitle);
        }
        root.addView(tvSubTitle);

        adView = new MatrixNativeAdView(this);
        root.addView(adView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        tvPolicy = new TextView(this);
        tvPolicy.setGravity(Gravity.CENTER);
        root.addView(tvPolicy);
        return root;
    }

    public void openNextActivity() {
        if (isFinishing() || isDestroyed()) return;
        if (q()) {
            startActivity(new Intent(this, splashConfig.getNextActivity()));
        }
        finish();
    }
}
