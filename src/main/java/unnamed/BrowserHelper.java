/*
 * Hands home-screen actions to MainActivity. loadUrl passes the URL straight to openUrl, and
 * resume refreshes the browser manager's state.
 */
package unnamed;

import com.drasavik.free.savevideoshd.browser.control.BrowserManager;
import com.drasavik.free.savevideoshd.main.MainActivity;

/**
 * Opens URLs from the home screen in a new browser tab of MainActivity.
 */
public class BrowserHelper {
    public MainActivity mainActivity;

    public BrowserHelper(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void loadUrl(String url) {
        mainActivity.openUrl(url);
    }

    /**
     * Brings the tab count and the forward button shown on home up to date.
     */
    public void resume() {
        BrowserManager browserManager = MainActivity.getBrowserManager(mainActivity);
        // The manager may be absent, and then there is nothing to refresh.
        if (browserManager != null) {
            browserManager.updateState();
        }
    }
}
