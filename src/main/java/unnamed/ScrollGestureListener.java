/*
 * GestureDetector callback that passes the direction of each vertical scroll step on to a
 * ScrollListener.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns vertical scrolls into app bar changes: scrolling the content up collapses the bar, down
 * expands it. The touch is never consumed, so the view still scrolls.
 */
public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ScrollListener listener;

    public ScrollGestureListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceY is the previous Y minus the current Y, so a finger moving up gives a positive
        // value and collapses the bar; a value of zero calls neither method.
        if (distanceY > 0) {
            listener.collapseAppBar();
        } else if (distanceY < 0) {
            listener.expandAppBar();
        }
        return false;
    }

    public interface ScrollListener {
        void collapseAppBar();

        void expandAppBar();
    }
}
