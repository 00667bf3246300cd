/*
 * Sets the floating view's container background to a fixed color when an animation ends, and does
 * nothing on start, cancel or repeat. The color text is decoded once when the class loads and is
 * parsed again on each end callback.
 */
package com.news.center.view.floating;

import android.animation.Animator;
import android.graphics.Color;

/**
 * Background transition listener
 */
public class BackgroundColorListener implements Animator.AnimatorListener {

    /**
     * Text passed to Color.parseColor on every animation end, so it must decode to a form that
     * method accepts or onAnimationEnd throws IllegalArgumentException.
     */
    public static final String colorHex;

    static {
        // decode the stored color string
        char[] chars = "".toCharArray();
        int index = 0;
        // Each char is XORed with a key chosen by its index modulo 7, so the seven keys repeat in
        // a cycle along the text.
        do {
            int key;
            switch (index % 7) {
                case 0:
                    key = 40;
                    break;
                case 1:
                    key = 52;
                    break;
                case 2:
                    key = 116;
                    break;
                case 3:
                    key = 65;
                    break;
                case 4:
                    key = 62;
                    break;
                case 5:
                    key = 57;
                    break;
                default:
                    key = 107;
                    break;
            }
            chars[index] ^= key;
            index++;
        } while (index < chars.length);
        colorHex = new String(chars).intern();
    }

    public final FloatingView floatingView;

    public BackgroundColorListener(FloatingView floatingView) {
        this.floatingView = floatingView;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * Cancellation does not reach this callback, so the color is applied only when the animation
     * runs to its end.
     */
    @Override
    public void onAnimationEnd(Animator animation) {

        // nothing to color without a container
        if (floatingView.container == null) {
            return;
        }

        // apply the background color
        floatingView.container.setBackgroundColor(Color.parseColor(colorHex));
    }

    @Override
    public void onAnimationCancel(Animator animation) {


    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
