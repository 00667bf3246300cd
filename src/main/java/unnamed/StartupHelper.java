/*
 * Static hook that takes an activity and changes nothing about it.
 */
package unnamed;

import android.app.Activity;

public class StartupHelper {
    // The main screen's start-up step; it does nothing.
    public static void run(Activity activity) {
    }
}
