package unnamed;

import android.app.Activity;

public class StartupHelper {
    // Nothing in the code says what the main screen's start-up step does, so it does nothing.
    public static void run(Activity activity) {
    }
}
