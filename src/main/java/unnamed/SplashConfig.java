/*
 * Mutable settings object read when the splash is shown. Each setter stores one value, and nothing
 * is checked or given a default beyond Java's zero and null.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import net.valvinex.support.ui.TextConfig;

/**
 * The look of the splash (icon, title and subtitle styles, subtitle text) and the activity that
 * follows it. A subtitle resource of 0 means no subtitle.
 */
public class SplashConfig {
    /**
     * Stays 0 if setIcon is never called, and 0 is not a valid drawable id.
     */
    @DrawableRes public int icon;
    public TextConfig titleConfig;
    @StringRes public int subTitleRes;
    public TextConfig subTitleConfig;
    /**
     * The Activity class to start after the splash, not an instance of it.
     */
    public Class<? extends Activity> nextActivity;

    public int getIcon() {
        return icon;
    }

    public void setIcon(@DrawableRes int icon) {
        this.icon = icon;
    }

    public TextConfig getTitleConfig() {
        return titleConfig;
    }

    public void setTitleConfig(TextConfig titleConfig) {
        this.titleConfig = titleConfig;
    }

    public void setSubTitleRes(@StringRes int subTitleRes) {
        this.subTitleRes = subTitleRes;
    }

    public void setSubTitleConfig(TextConfig subTitleConfig) {
        this.subTitleConfig = subTitleConfig;
    }

    public Class<? extends Activity> getNextActivity() {
        return nextActivity;
    }

    public void setNextActivity(Class<? extends Activity> nextActivity) {
        this.nextActivity = nextActivity;
    }
}
