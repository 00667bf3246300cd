/*
 * A single static helper that fades a view out over 200 ms.
 */
package unnamed;

import android.view.View;

public class PopupAnimator {
    /**
     * Fades the view out, then removes it from the layout and restores its alpha.
     */
    public static void hide(final View view) {
        // The end action runs only if the fade ends normally; alpha is reset so the view is opaque
        // the next time it is made visible.
        view.animate().alpha(0f).setDuration(200L).withEndAction(() -> {
            view.setVisibility(View.GONE);
            view.setAlpha(1f);
        });
    }
}
