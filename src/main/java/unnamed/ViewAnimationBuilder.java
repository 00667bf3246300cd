/*
 * Fluent builder in which translate and rotate each append one property and its values. build
 * turns every view and property pair into an ObjectAnimator, all sharing one duration, repeat
 * count and repeat mode. The animators play together in one AnimatorSet, whose listener calls the
 * start and end Runnables.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the properties, timing and listeners of a ViewAnimation. build does not start it.
 */
public class ViewAnimationBuilder {
    public final View[] views;
    /**
     * properties and values are parallel lists: translate and rotate always add to both, so index
     * i pairs a property with its values.
     */
    public final List<Property<View, Float>> properties = new ArrayList<>();
    public final List<float[]> values = new ArrayList<>();
    public long duration = 300L;
    public int repeatCount = 0;
    public int repeatMode = ObjectAnimator.RESTART;
    public Runnable startListener;
    public Runnable endListener;

    public ViewAnimationBuilder(View[] views) {
        this.views = views;
    }

    /**
     * Vertical offsets in pixels the views move through.
     */
    public ViewAnimationBuilder translate(float... offsets) {
        // With a single offset, the animator starts from the view's current translation; with
        // several, the view passes through them in order.
        properties.add(View.TRANSLATION_Y);
        values.add(offsets);
        return this;
    }

    /**
     * Rotation angles in degrees the views turn through.
     */
    public ViewAnimationBuilder rotate(float... degrees) {
        properties.add(View.ROTATION);
        values.add(degrees);
        return this;
    }

    public ViewAnimationBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimationBuilder setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    /**
     * ValueAnimator.RESTART (1) or ValueAnimator.REVERSE (2).
     */
    public ViewAnimationBuilder setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    public ViewAnimationBuilder setStartListener(Runnable startListener) {
        this.startListener = startListener;
        return this;
    }

    public ViewAnimationBuilder setEndListener(Runnable endListener) {
        this.endListener = endListener;
        return this;
    }

    public ViewAnimation build() {
        List<Animator> animators = new ArrayList<>();
        for (View view : views) {
            for (int i = 0; i < properties.size(); i++) {
                // There is one animator per view and property, so two views with both translate
                // and rotate give four animators.
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, properties.get(i), values.get(i));
                animator.setDuration(duration);
                animator.setRepeatCount(repeatCount);
                // The repeat mode has an effect only when repeatCount is above 0 or infinite.
                animator.setRepeatMode(repeatMode);
                animators.add(animator);
            }
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The listener fields are read when the set starts or ends, not when build ran, so
                // a listener set after build still takes effect.
                if (startListener != null) {
                    startListener.run();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (endListener != null) {
                    endListener.run();
                }
            }
        });
        return new ViewAnimation(set);
    }
}
