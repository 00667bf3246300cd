// Stand-in for net.valvinex.support.ui.ObSplashActivity, the splash base of the maker's support
// UI library (not served by any registry). It shows h()'s icon, the app's name and the policy
// text that a(TextView) fills in, and loads g()'s native ad into a slot. When the ad reports no
// fill (the stand-in ad always does), or at once when there is no ad, it calls q(), opens h()'s
// next activity if q() allows and finishes. The views are built in code, so it needs no layout.
package net.valvinex.support.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.admatrix.Channel;
import com.admatrix.nativead.GenericNativeAd;
import com.admatrix.nativead.MatrixNativeAdView;

import unnamed.NativeAdListener;
import unnamed.SplashAdList;
import unnamed.SplashConfig;

public abstract class ObSplashActivity extends AppCompatActivity {
    public TextView tvTitle;
    public TextView tvPolicy;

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
        SplashConfig splashConfig = h();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);

        ImageView ivIcon = new ImageView(this);
        ivIcon.setImageResource(splashConfig.getIcon());
        root.addView(ivIcon);

        tvTitle = new TextView(this);
        tvTitle.setText(getApplicationInfo().loadLabel(getPackageManager()));
        if (splashConfig.getTitleConfig() != null) {
            splashConfig.getTitleConfig().apply(tvTitle);
        }
        root.addView(tvTitle);

        MatrixNativeAdView adView = new MatrixNativeAdView(this);
        root.addView(adView);

        tvPolicy = new TextView(this);
        root.addView(tvPolicy);
        setContentView(root);
        a(tvPolicy);

        Runnable next = () -> {
            if (isFinishing()) return;
            if (q()) {
                startActivity(new Intent(this, splashConfig.getNextActivity()));
            }
            finish();
        };
        SplashAdList adList = g();
        if (adList == null) {
            new Handler(Looper.getMainLooper()).post(next);
            return;
        }
        adList.getNativeAdBuilder()
                .setAdView(adView, adList.getAdViewBinder())
                .setListener(new NativeAdListener() {
                    @Override
                    public void onAdFailedToLoad(GenericNativeAd ad, Channel channel, String message, int code) {
                        next.run();
                    }
                })
                .build()
                .load();
    }
}
