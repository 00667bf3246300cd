/*
 * Thin wrapper over an AnimatorSet that ViewAnimationBuilder produces; animate is the entry point
 * that starts a builder for the given views.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * A built property animation over one or more views; start plays it.
 */
public class ViewAnimation {
    public final AnimatorSet animatorSet;

    public ViewAnimation(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    public static ViewAnimationBuilder animate(View[] views) {
        return new ViewAnimationBuilder(views);
    }

    public void start() {
        animatorSet.start();
    }
}
