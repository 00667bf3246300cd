/*
 * Runs an overlay bubble from a service. showFloatingView adds a window holding the subclass's
 * content view, and onTouch turns a short press into onContentClick and a longer one into a drag
 * that moves the window. Releasing a drag starts a MoveAnimator, and for that the window is
 * stretched to the whole screen while the bubble moves by translation; updateLayout puts it back
 * into a bubble-sized window at lastX, lastY. lastX and lastY are the resting position shared by
 * the touch code, the snap and close. moveTo only sets them, so a caller must follow it with
 * updateLayout to move the window.
 */
package com.news.center.view.floating;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Service that shows a draggable bubble in an overlay window. The window wraps the bubble; while
 * the bubble snaps to a screen edge the window spans the screen and the bubble moves inside it.
 */
public abstract class FloatingView extends Service implements View.OnTouchListener {

    /** Counts the time texts built while resource lookup is disabled (TimeUtils). */
    public static int counter;

    public interface OnDragViewAnimationListener {
        void animationEnd(boolean onRight);
    }

    public interface DynamicUpdate {
        void update(ValueAnimator animator);
    }

    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public FrameLayout container;
    public View contentView;
    public View tipGroup;
    public View dockView;
    public View overlayView;
    /**
     * Resting position saved by close before the exit animation runs.
     */
    public final Point origin = new Point();
    /**
     * Resting top-left of the bubble window in screen pixels, counted from the top-left corner
     * because of the window gravity; drags add to it and the snap starts from it.
     */
    public int lastX;
    public int lastY;
    /**
     * Bubble width and height in pixels, dp(56); the content is laid out as a square of this size.
     */
    public int viewWidth;
    public int offsetY;
    /**
     * Set once a drag passes the touch slop and kept until the next ACTION_DOWN; at ACTION_UP it
     * decides between a tap and a snap.
     */
    public boolean moving;
    public boolean busy;
    public boolean settled;
    public boolean pending;
    /**
     * Raw screen coordinates of ACTION_DOWN. Raw values are used because the window itself moves
     * under the finger, so view-relative coordinates would shift during the drag.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Total offset of the last finished drag, from ACTION_DOWN to ACTION_UP, read through
     * getTouchX and getTouchY.
     */
    private float touchX;
    private float touchY;
    private PositionReceiver positionReceiver;

    protected abstract View createContentView(ViewGroup parent);

    public abstract OnDragViewAnimationListener getDragViewAnimationListener();

    /** Called when the bubble is tapped. */
    protected abstract void onContentClick();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it runs only as a started service.
        return null;
    }

    /**
     * Adds the bubble window.
     */
    @SuppressLint("ClickableViewAccessibility")
    protected void showFloatingView() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        viewWidth = dp(56);
        offsetY = dp(24);
        container = new FrameLayout(this);
        contentView = createContentView(container);
        container.addView(contentView, new FrameLayout.LayoutParams(viewWidth, viewWidth));
        contentView.setOnTouchListener(this);
        // TYPE_APPLICATION_OVERLAY is required for overlay windows from Android O on; older
        // releases use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // The window starts wrapped around the bubble. FLAG_NOT_FOCUSABLE keeps key input and the
        // keyboard going to the app beneath.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With TOP | START gravity, x and y count from the top-left corner, which matches how
        // lastX and lastY are used throughout.
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        lastX = getLeftEdge();
        // The bubble starts at the left edge, a third of the way down; on a 2400 px tall screen
        // that is y = 800.
        lastY = getScreenHeight() / 3;
        layoutParams.x = lastX;
        layoutParams.y = lastY;
        windowManager.addView(container, layoutParams);
        // keep the bubble on screen after a rotation
        positionReceiver = new PositionReceiver(this);
        registerReceiver(positionReceiver, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
    }

    @Override
    public void onDestroy() {
        // container is non-null only after showFloatingView. This skips a service that never
        // showed the bubble and keeps unregistering and window removal paired with their
        // registration.
        if (container != null) {
            unregisterReceiver(positionReceiver);
            windowManager.removeView(container);
            // Cleared so that a later updateLayout returns without touching the removed window.
            container = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                moving = false;
                // Consuming DOWN is what delivers the MOVE and UP events of the same gesture to
                // this listener.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Touch slop: until the finger has moved dp(8) from the down point, the gesture
                // still counts as a tap. At density 2 that is 16 px, so a 10 px wobble is ignored.
                if (!moving && Math.hypot(dx, dy) < dp(8)) {
                    return true;
                }
                moving = true;
                // The position is lastX plus the total offset since ACTION_DOWN, not a per-event
                // increment, so truncation does not pile up across move events.
                layoutParams.x = lastX + (int) dx;
                layoutParams.y = lastY + (int) dy;
                windowManager.updateViewLayout(container, layoutParams);
                return true;
            case MotionEvent.ACTION_UP:
                if (!moving) {
                    onContentClick();
                    return true;
                }
                // Stored before the snap so that getTouchX and getTouchY report this drag while it
                // animates.
                touchX = event.getRawX() - downRawX;
                touchY = event.getRawY() - downRawY;
                // The dragged position becomes the new resting point, and snapToEdge starts from
                // it.
                lastX = layoutParams.x;
                lastY = layoutParams.y;
                snapToEdge();
                return true;
            default:
                // Other actions, such as ACTION_CANCEL, are not consumed and leave moving and the
                // window as they are.
                return false;
        }
    }

    private void snapToEdge() {
        // the window spans the screen while the bubble moves inside it
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.x = 0;
        layoutParams.y = 0;
        // Translating by lastX, lastY inside a window now at 0,0 keeps the bubble on the pixels
        // where it was dropped, so the switch to full screen does not show.
        contentView.setTranslationX(lastX);
        contentView.setTranslationY(lastY);
        windowManager.updateViewLayout(container, layoutParams);
        try {
            MoveAnimator animator = new MoveAnimator(this);
            animator.setEndListener(new ChainedAnimationListener(this, animator.endListener));
            animator.startAnimation();
        } catch (Throwable t) {
            // MoveAnimator's hidden table fails here: the bubble stays where it was dropped
            Log.w("FloatingView", "snap failed", t);
            // On failure the gesture is ended and the window shrinks back around lastX, lastY, the
            // drop point.
            moving = false;
            updateLayout();
        }
    }

    /**
     * Shrinks the window back around the bubble at lastX, lastY.
     */
    public void updateLayout() {
        if (container == null) {
            return;
        }
        // Translation must be cleared together with the switch back to WRAP_CONTENT, or the bubble
        // would be offset a second time inside its own small window.
        contentView.setTranslationX(0);
        contentView.setTranslationY(0);
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.x = lastX;
        layoutParams.y = lastY;
        windowManager.updateViewLayout(container, layoutParams);
    }

    public void moveTo(int x, int y) {
        // This only records the position; the window does not move until updateLayout runs.
        lastX = x;
        lastY = y;
    }

    /**
     * Plays the exit animation, then stops the service.
     */
    public void close() {
        origin.set(lastX, lastY);
        // ViewPropertyAnimator starts by itself on the next frame, so no start call is needed. The
        // 1.2x scale over 100 ms is undone by resetView.
        contentView.animate()
                .scaleX(1.2f)
                .scaleY(1.2f)
                .setDuration(100)
                .setListener(new ExitAnimationListener(this));
    }

    public void hideTipGroupViews(boolean animate) {
        if (tipGroup == null) {
            return;
        }
        // With animate, the group fades over 200 ms and HideGroupListener receives the end;
        // without it, the group is gone at once and its alpha is left unchanged.
        if (animate) {
            tipGroup.animate().alpha(0f).setDuration(200).setListener(new HideGroupListener(this));
        } else {
            tipGroup.setVisibility(View.GONE);
        }
    }

    public boolean shouldShow() {
        // INVISIBLE from hideView and GONE both count as hidden.
        return contentView.getVisibility() == View.VISIBLE;
    }

    public void hideView() {
        contentView.setVisibility(View.INVISIBLE);
    }

    public void resetView() {
        // Undoes the scale from close and any alpha change, so the bubble can be shown again after
        // an exit animation.
        contentView.setScaleX(1f);
        contentView.setScaleY(1f);
        contentView.setAlpha(1f);
        contentView.setVisibility(View.VISIBLE);
    }

    public float getTouchX() {
        return touchX;
    }

    public float getTouchY() {
        return touchY;
    }

    public int getScreenWidth() {
        // Read from the resources on each call, so the values follow the current orientation after
        // a rotation.
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public int getLeftEdge() {
        return 0;
    }

    public int getMargin() {
        return dp(16);
    }

    /**
     * Converts dp to pixels and truncates: 56 dp at density 2.75 is 154, and 8 dp at density 1.5
     * is 12.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
