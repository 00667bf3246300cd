/*
 * A mutable pair of resource ids for an ad template's text size and color, both 0 until set.
 */
package unnamed;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;

/**
 * Text look of one part of a native ad template, as resource ids (0 keeps the template's own).
 */
public class NativeAdTextOptions {
    @DimenRes public int textSize;
    @ColorRes public int textColor;

    /**
     * A plain factory that gives the same result as the public no-argument constructor.
     */
    public static NativeAdTextOptions newInstance() {
        return new NativeAdTextOptions();
    }

    public void setTextSize(@DimenRes int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(@ColorRes int textColor) {
        this.textColor = textColor;
    }
}
