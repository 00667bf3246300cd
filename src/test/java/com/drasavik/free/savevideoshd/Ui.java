/*
 * Main-looper helpers shared by the Robolectric tests. Each helper ends by running the tasks
 * already queued on the paused main looper, so work a view posts is done before the test asserts.
 * waitFor mixes real sleeps with clock advances, which lets background threads post results for
 * the looper to run.
 */
package com.drasavik.free.savevideoshd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.drasavik.free.savevideoshd.main.MainActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Main-looper steps the tests share. */
final class Ui {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and idles: ButterKnife takes no click until its posted re-enable has run. */
    static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    /** A finger's tap at the view's centre, sent to its window: the view on top there gets it. */
    static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // For a 100×40 view at window position (10, 200), the tap lands at (60, 220). The UP comes
        // 50 ms after the DOWN, so the pair counts as a click.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped here as a frame would. */
    static void settleDrawer(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // idleFor moves the clock a second ahead, past the end of the slide, and computeScroll
        // then moves the drawer to its final place.
        main.drawerLayout.computeScroll();
        idle();
    }

    /** Runs the main looper, 100 ms of its clock per 20 ms of real time (background work), until done; at most ~5 s. */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // 250 rounds sleep about 5 s in all and advance the looper clock 25 s. done is checked
        // again after the loop, so the last round still counts.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return done.getAsBoolean();
    }
}
