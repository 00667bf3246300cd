/*
 * Wraps the activity and the ad layer view. The layer's visibility is the only state: show and
 * hide toggle it and isShowing reads it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * The exit-ad layer of the main screen (hidden in the layout). No ad is loaded, so back
 * closes the screen.
 */
public class ExitAdsManager {
    public final Activity activity;
    public final ViewGroup layer;

    public ExitAdsManager(Activity activity, ViewGroup layer) {
        this.activity = activity;
        this.layer = layer;
    }

    /** Back presses reach the layer while the screen is not already closing. */
    public boolean canHandleBack() {
        // Once the activity is finishing, back is left to the normal close path.
        return !activity.isFinishing();
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isShowing() {
        return layer.getVisibility() == View.VISIBLE;
    }

    public void show() {
        layer.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the hidden layer takes no space in the layout.
        layer.setVisibility(View.GONE);
    }

    public void cancel() {
    }
}
