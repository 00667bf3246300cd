/*
 * Forwards consent-screen clicks together with the clicked view, and screen views together with
 * the showing activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Receives the consent screens' click and screen-view events.
 */
public interface ConsentEventListener {
    void onEvent(String event, View view);

    void onScreenView(String screen, Activity activity);
}
