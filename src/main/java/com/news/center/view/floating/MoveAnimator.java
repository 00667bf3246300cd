/*
 * Moves the floating view's content to one of three kinds of target: an edge dock position derived
 * from the last touch, given coordinates, or a dynamic update fed by a ValueAnimator running from
 * 0 to 100. A constructor fixes the target and the default timing, and setters may change them
 * before startAnimation runs either a ViewPropertyAnimator translation or the ValueAnimator with
 * the end listener attached. Every constructor throws while the view's busy flag is set.
 */
package com.news.center.view.floating;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.Nullable;

/**
 * Animator to move animator to snap to the corners of the screen
 */
public class MoveAnimator {

    /**
     * Messages thrown while the view is busy: the drag-release constructor uses index 1, the other
     * two constructors use index 0.
     */
    public static final String[] errorMessages;

    static {
        // decode the stored exception messages, each segment prefixed by its length
        String[] decoded = new String[2];
        // Segments are stored back to back: the first segment's length is the starting value of
        // length, and each later segment is preceded by one char that holds its length.
        String packed = "";
        int length = 'R';
        int start = 0;
        int count = 0;
        // The loop ends once a segment ends at or past position 165; decoded has room for only two
        // segments.
        while (true) {
            char[] chars = packed.substring(start, start + length).toCharArray();
            int index = 0;
            // Each char is XORed with a key chosen by its index modulo 7.
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 122;
                        break;
                    case 1:
                        key = 95;
                        break;
                    case 2:
                        key = 116;
                        break;
                    case 3:
                        key = 35;
                        break;
                    case 4:
                        key = 92;
                        break;
                    case 5:
                        key = 50;
                        break;
                    default:
                        key = 110;
                        break;
                }
                chars[index] ^= key;
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            int next = start + length;
            if (next >= 165) {
                break;
            }
            length = packed.charAt(next);
            start = next + 1;
        }
        errorMessages = decoded;
    }

    public final FloatingView floatingView;
    public final int targetX, targetY;
    @Nullable
    public final FloatingView.DynamicUpdate dynamicUpdate;
    /**
     * duration, interpolator and endListener are read only in startAnimation, so setters take
     * effect only when called before it.
     */
    public long duration;
    public float overshoot;
    public Interpolator interpolator;
    public AnimationFinishedListener endListener;

    /**
     * Create new move animator that will move to the closest corner
     * to specified coordinates
     *
     */
    public MoveAnimator(FloatingView view) {
        // Defaults are 300 ms and an overshoot tension of 1.4; the drag-release constructor raises
        // the tension afterwards.
        this.floatingView = view;
        this.duration = 300;
        this.overshoot = 1.4f;
        this.interpolator = new OvershootInterpolator(overshoot);

        // A busy view rejects a new animator with a RuntimeException until ClearPendingListener
        // resets busy.
        if (!view.busy) {
            this.targetX = computeTargetX();
            this.targetY = computeTargetY();
            this.dynamicUpdate = null;
        } else {
            throw new RuntimeException(errorMessages[1]);
        }
        // The default end listener reports the side and refreshes the layout; setEndListener can
        // replace it before the start.
        setEndListener(new DragEndListener(this, view));
        // target location
        float dx = view.getTouchX();
        // Tension grows by the length of the touch vector divided by 200: touch (300, 400) has
        // length 500, giving 1.4 + 2.5 = 3.9.
        float dy = view.getTouchY();

        // update overshoot
        this.overshoot += Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2)) / 200;

        // update interpolator
        this.interpolator = new OvershootInterpolator(overshoot);

        // update view position
        view.lastX = targetX;
        // lastX and lastY hold the destination before the motion runs, so the side check in
        // DragEndListener sees the target and not the start.
        view.lastY = targetY;
    }

    /**
     * Create new move animator that will move to specified coordinates
     */
    public MoveAnimator(FloatingView view, int x, int y) {
        this.floatingView = view;
        this.duration = 300;
        this.overshoot = 1.4f;
        this.interpolator = new OvershootInterpolator(overshoot);

        if (!view.busy) {
            this.targetX = x;
            this.targetY = y;
            this.dynamicUpdate = null;
        } else {

            throw new RuntimeException(errorMessages[0]);

        }
    }

    /**
     * Create new move animator that animates a dynamic value
     *
     * @param view          view instance
     * @param dynamicUpdate consumer of the {@link ValueAnimator} animation
     */
    public MoveAnimator(FloatingView view, FloatingView.DynamicUpdate dynamicUpdate) {
        this.floatingView = view;
        this.duration = 300;
        this.overshoot = 1.4f;
        this.interpolator = new OvershootInterpolator(overshoot);

        if (!view.busy) {
            this.targetX = -1;
            this.targetY = -1;
            this.dynamicUpdate = dynamicUpdate;
        } else {

            throw new RuntimeException(errorMessages[0]);

        }

    }


    private int computeTargetX() {

        // target location
        float dx = floatingView.getTouchX();
        int screenWidth = floatingView.getScreenWidth();

        // Dock positions lie a quarter of the content width past each edge, so part of the view
        // sits off screen.
        int dockMargin = floatingView.contentView.getWidth() / 4;

        // left and right dock position
        int leftX = floatingView.getLeftEdge() - dockMargin;
        int rightX = (screenWidth - floatingView.contentView.getWidth()) - floatingView.getLeftEdge() + dockMargin;

        // target final position
        int targetX = leftX;


        // compute target on which side we are
        if (isOnRight()) {
            // The side comes from the view's centre first, then |dx| > 50 overrides it: dx = -80
            // docks left even when the centre is on the right half.
            targetX = rightX;
        }

        // if movement is big enough
        if (Math.abs(dx) > 50) {

            // if traveling rightwards
            if (dx > 0) {
                targetX = rightX;
            } else {
                targetX = leftX;
            }
        }

        // return target position
        return targetX;
    }

    /**
     * Compares the centre, lastX plus half viewWidth, with half the screen width: lastX 500,
     * viewWidth 200 and width 1080 give 600 > 540, so right.
     */
    private boolean isOnRight() {

        // check which side we on
        return floatingView.lastX + (floatingView.viewWidth / 2) > floatingView.getScreenWidth() / 2;

    }

    /**
     * Projects from lastY by three times the touch y (lastY 400 and dy 50 give 550), then clamps
     * to the margin near the top or bottom edge.
     */
    private int computeTargetY() {

        // target location
        float dy = floatingView.getTouchY();
        int screenHeight = floatingView.getScreenHeight();

        // create expected y location
        int targetY = floatingView.lastY + (int) (dy * 3);

        // check if it's out of bounds, then correct
        if (targetY <= 0) {
            targetY = floatingView.getMargin();
        } else if (targetY >= screenHeight - floatingView.viewWidth) {
            targetY = screenHeight - floatingView.viewWidth - floatingView.getMargin();
        }

        // return corrected target
        return targetY;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setEndListener(AnimationFinishedListener endListener) {
        this.endListener = endListener;
    }

    /**
     * The dynamic branch drives DynamicUpdateListener from a 0 to 100 int animation; otherwise the
     * content view is translated to the target. Both branches use the current duration,
     * interpolator and endListener.
     */
    public void startAnimation() {

        if (dynamicUpdate != null) {
            ValueAnimator anim = ValueAnimator.ofInt(0, 100);

            anim.addUpdateListener(new DynamicUpdateListener(this));
            anim.setDuration(duration);
            anim.setInterpolator(interpolator);
            anim.addListener(endListener);
            anim.start();
        } else {
            // A ViewPropertyAnimator starts on its own at the next frame, and setListener replaces
            // any listener left from an earlier animate() call.
            floatingView.contentView.animate().
                    translationX(targetX).
                    translationY(targetY).
                    setDuration(duration).
                    setInterpolator(interpolator).
                    setListener(endListener);
        }

    }

    public void cancelAnimation() {
        // Acts only on the content view's property animator, not on a ValueAnimator started by the
        // dynamic branch.
        floatingView.contentView.animate().cancel();
    }

    public static boolean checkOnRight(MoveAnimator animator) {
        return animator.isOnRight();
    }

    public static FloatingView.DynamicUpdate getDynamicUpdate(MoveAnimator animator) {
        return animator.dynamicUpdate;
    }
}
