/*
 * Drives the app's start-up under Robolectric and reports where it lands. The launcher activity is
 * resolved from the package manager, and each built activity's next started intent picks the
 * following screen. The last screen reached then has its view tree walked depth-first for
 * non-empty visible texts.
 */
package com.drasavik.free.savevideoshd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The start command (see README): launches the app under Robolectric as Android does, with the
 * launcher intent, follows each screen on to the one it opens, and prints the screen that shows
 * and its visible texts. Not a test: surefire runs it only when named with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // Uses the first resolved launcher activity; an empty result makes get(0) fail before any
        // screen is built.
        Intent intent = launcher.setClassName(launcher.getPackage(), found.get(0).activityInfo.name);
        Activity activity = null;
        // Follows at most five screens and stops early when a screen starts nothing; activity
        // always holds the last one built.
        for (int screen = 0; intent != null && screen < 5; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume until it is visible, as
            // a real launch would.
            activity = Robolectric.buildActivity(type, intent).setup().get();
            // Five seconds of main-looper time let delayed posts, such as a timed hop to the next
            // screen, run before the started intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
            System.out.println("Screen: " + type.getName());
            // Returns null when the screen started no activity, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Shows: " + activity.getClass().getName() + "\nVisible texts:" + texts);
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A view that is not VISIBLE hides its whole subtree, so its children are never visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so only views that show words are listed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        // Children are walked in index order, so texts print in the order the layout holds them.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
