/*
 * Subclasses call these helpers during their own setup. The name-based lookups pass
 * NoSuchFieldException or IllegalAccessException on to the caller rather than falling back, while
 * the colour and icon helpers do nothing for ids that fail the check.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.drasavik.free.savevideoshd.R;

/**
 * Base of the consent screens: layout and views by name (ConsentResources), status bar colour and
 * the toolbar's back icon from resource ids, each skipped when the id is not a resource.
 */
public class BaseConsentActivity extends AppCompatActivity {

    public void setContentViewByName(String layoutName) throws NoSuchFieldException, IllegalAccessException {
        setContentView(ConsentResources.getResourceId(R.layout.class, layoutName));
    }

    /**
     * Needs the content view to be set first; findViewById returns null when the id is not in the
     * current layout.
     */
    public View findViewByName(String idName) throws NoSuchFieldException, IllegalAccessException {
        return findViewById(ConsentResources.getResourceId(R.id.class, idName));
    }

    public void setStatusBarColor(int colorRes) {
        if (ConsentResources.isValidResource(this, colorRes)) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        }
    }

    /**
     * Shows the toolbar's navigation (back) button, with the given icon when it is a resource. The
     * bar's own title is hidden: the screens show theirs in consent_toolbar_title.
     */
    public void setBackIcon(int iconRes) {
        ActionBar actionBar = getSupportActionBar();
        // Without an action bar, for example under a NoActionBar theme with no
        // setSupportActionBar, there is nothing to set up.
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (ConsentResources.isValidResource(this, iconRes)) {
            actionBar.setHomeAsUpIndicator(iconRes);
        }
    }
}
