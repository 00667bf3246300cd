/*
 * A callback pair that lets the consent screens report a link choice and get the intent to launch
 * for it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Given to ConsentManager.init: told which document link was opened (0 terms, 1 policy), then asked
 * for the intent that shows it.
 */
public interface ConsentCallback {
    void onLinkOpened(int action);

    Intent createIntent(Context context);
}
