package unnamed;

import android.transition.TransitionManager;
import android.view.ViewGroup;

/**
 * Animates the next layout change of a view group (a view shown, hidden or resized).
 */
public class ViewTransitions {
    public static void begin(ViewGroup root) {
        TransitionManager.beginDelayedTransition(root);
    }
}
