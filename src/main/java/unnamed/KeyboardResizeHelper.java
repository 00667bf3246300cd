/*
 * Listens to global layouts and sets the bottom padding from the window geometry. Each attach
 * needs a matching detach so that the listener is not left registered on the tree.
 */
package unnamed;

import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps a layout's content above the soft keyboard: while attached, it pads the view's bottom by
 * the part of the view that the keyboard covers.
 */
public class KeyboardResizeHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final Rect visibleFrame = new Rect();
    /**
     * Both buffers are reused on every layout, so the callback allocates nothing.
     */
    public final int[] location = new int[2];

    public KeyboardResizeHelper(View view, AttributeSet attributeSet) {
        this.view = view;
    }

    public void attach() {
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void detach() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        view.getWindowVisibleDisplayFrame(visibleFrame);
        view.getLocationOnScreen(location);
        // The covered part is the view's bottom on screen minus the visible bottom. For example, y
        // 100 with height 1800 and a frame ending at 1200 gives 700. A frame below the view gives
        // 0.
        int covered = Math.max(0, location[1] + view.getHeight() - visibleFrame.bottom);
        // Only a changed value is applied, because setPadding requests a new layout that calls
        // this method again.
        if (covered != view.getPaddingBottom()) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), covered);
        }
    }
}
