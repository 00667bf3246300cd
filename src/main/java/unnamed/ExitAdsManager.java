package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.admatrix.channel.admob.AdMobNativeOptions;
import com.admatrix.nativead.MatrixNativeAd;
import com.admatrix.nativead.MatrixNativeAdView;

import net.idik.lib.cipher.so.CipherClient;

/**
 * The exit-ad layer of the main screen. A native ad is loaded into the layer when the screen
 * starts; the layer stays hidden until the first back press finds the ad loaded and shows it.
 */
public class ExitAdsManager {
    public final Activity activity;
    public final ViewGroup layer;
    public MatrixNativeAd nativeAd;

    public ExitAdsManager(Activity activity, ViewGroup layer) {
        this.activity = activity;
        this.layer = layer;
        layer.setVisibility(View.GONE);
        loadAd();
    }

    public final void loadAd() {
        AdConfig adConfig = AdConfig.getInstance();
        if (adConfig == null) return;

        MatrixNativeAdView adView = new MatrixNativeAdView(activity);
        layer.addView(adView, 0);
        AdMobNativeOptions options = new AdMobNativeOptions.Builder()
                .setEnabled(adConfig.isAdEnabled("nt_exit_live"))
                .setAdUnitId(adConfig.getAdValue("nt_exit", CipherClient.admob_nt_exit()))
                .setDeviceList(AdTestDevices.getDeviceList())
                .build();
        nativeAd = new MatrixNativeAd.Builder(activity)
                .setAdMobOptions(options)
                .setAdPriority(adConfig.getNetPriority())
                .setAdView(adView, new NativeAdViewBinder())
                .setAdPlacementName("exit")
                .build();
        nativeAd.load();
    }

    /** Back presses reach the layer while the screen is not already closing. */
    public boolean canHandleBack() {
        return !activity.isFinishing();
    }

    public boolean isAdLoaded() {
        return nativeAd != null && nativeAd.isAdLoaded();
    }

    public boolean isShowing() {
        return layer.getVisibility() == View.VISIBLE;
    }

    public void show() {
        layer.setVisibility(View.VISIBLE);
    }

    public void hide() {
        layer.setVisibility(View.GONE);
    }

    /** The user stayed: the ad that was shown is replaced with a fresh one for the next exit. */
    public void cancel() {
        if (nativeAd != null) {
            nativeAd.reload();
        }
    }
}
