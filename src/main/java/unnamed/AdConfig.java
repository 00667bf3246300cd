/*
 * Reads ad settings and extra flags from two config nodes that are fetched once, in the
 * constructor. Each getter adds a prefix to the requested name ("gad_" or "extra_", with no prefix
 * for netPriority and a fixed key for the splash type) and falls back to a default. init builds
 * one shared instance under double-checked locking. getInstance returns null until init has run,
 * so init must come first.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.rxconfig.app.RxConfigApp;
import com.rxconfig.app.RxConfigNode;

public class AdConfig implements AdConfigProvider {

    public RxConfigNode adNode;
    public RxConfigNode extraNode;

    // ============================== singleton ==============================
    public static volatile AdConfig instance;

    /**
     * Fetches only when mustFetch asks for it, and does so before the nodes are read, so they are
     * read after any fetch.
     */
    public AdConfig(Context context) {
        if (RxConfigApp.mustFetch()) {
            RxConfigApp.fetch();
        }
        RxConfigApp.get().getNode0();
        adNode = RxConfigApp.get().getNode1();
        extraNode = RxConfigApp.getNode(context, "node2");
    }

    public static void init(Context context) {
        // The second null check inside the lock stops two threads that both saw null from building
        // two instances.
        if (instance == null) {
            synchronized (AdConfig.class) {
                if (instance == null) {
                    instance = new AdConfig(context);
                }
            }
        }
    }

    public static AdConfig getInstance() {
        return instance;
    }

    // ============================== override from interface ==============================

    @Override
    public String getSplashType() {
        return extraNode.getString("extra_ad_splash_type", "nt");
    }

    @Override
    public boolean isAdEnabled(String name) {
        // For example, isAdEnabled("banner") reads key gad_banner and passes true as the default.
        return adNode.getBool("gad_" + name, true);
    }

    @Override
    public String getAdValue(String name, String defValue) {
        String adValue = adNode.getEString("gad_" + name);
        // A null or empty value falls back to the caller's default: getAdValue("x", "y") gives "y"
        // when gad_x is empty.
        return TextUtils.isEmpty(adValue) ? defValue : adValue;
    }

    @Override
    public String getNetPriority() {
        return adNode.getString("netPriority", "gad,fan");
    }

    @Override
    public boolean isExtraEnabled(String name, boolean enabledDefault) {
        return extraNode.getBool("extra_" + name, enabledDefault);
    }
}
