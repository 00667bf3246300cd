/*
 * About screen that shows the app's icon, label and version name, plus the result of a
 * latest-release check. onCreate sets the layout, fetches the consent manager's config and event
 * listener, reports a screen view and then builds the views. The consent fields are shared by
 * every tracking and click handler, and they stay null when the manager or config is missing.
 * Views are found by resource name, and any failure while building them shows a toast and closes
 * the screen. Four optional rows are shown or hidden by overridable is*Hidden methods.
 */
package net.valvinex.common.internal.consent;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.drasavik.free.savevideoshd.R;

import net.valvinex.common.internal.logger.ASLogger;
import net.valvinex.common.latestrelease.LatestRelease;

import unnamed.BaseConsentActivity;
import unnamed.ConsentEventListener;
import unnamed.ConsentInfo;
import unnamed.ConsentManager;
import unnamed.ConsentResources;
import unnamed.LatestReleaseListener;
import unnamed.ReleaseInfo;

public class ConsentAboutActivity extends BaseConsentActivity {
    /**
     * These stay null until initConsentSdk runs. A null listener turns tracking into a no-op, and
     * a null manager makes the terms and policy clicks close the screen.
     */
    public ConsentManager consentSdk = null;
    public ConsentInfo consentInfo = null;
    public ConsentEventListener consentListener = null;

    // Toolbar
    public Toolbar toolbar;
    public TextView toolbarTitleView;
    public View toolbarView;

    // Views
    public CardView cardView;
    public ImageView appIconView;
    public TextView appNameView;
    public TextView versionView;
    public TextView updateButton;
    public TextView updateTextView;

    // WhiteList Views
    public View checkUpdateView;
    public View feedbackView;
    public View rateView;
    public View helpView;

    // Update
    public ProgressBar progressBar;

    /**
     * Utility function for sending tracking event to listener
     *
     * @param event event name
     * @param view  related view
     */
    public final void trackClick(String event, View view) {
        // Events are dropped, not queued, when no listener was found in the consent config.
        if (consentListener != null) {
            consentListener.onEvent(event, view);
        }
    }

    /**
     * Init consent SDK
     */
    public final void initConsentSdk() {
        // Get ConsentSDK instance
        consentSdk = ConsentManager.getInstance();
        // Get consent info instance
        if (consentSdk != null) {
            // Each lookup is guarded, so a missing manager or config leaves the later fields null
            // instead of throwing.
            consentInfo = consentSdk.getConfig();
            if (consentInfo != null) {
                // Get consent event listener
                consentListener = consentInfo.getEventListener();
            }
        }
    }

    /**
     * Init views and send events
     */
    public final void initViews() {
        // Everything below shares one try. A lookup or cast failure part way through leaves the
        // later view fields unset, then logs, toasts and finishes the activity.
        try {
            // Status bar color
            setStatusBarColor(getStatusBarColor());

            // Toolbar
            toolbar = (Toolbar) findViewByName("toolbar");
            setSupportActionBar(toolbar);
            setBackIcon(getBackIconRes());

            // Back button listener
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The back arrow in the toolbar behaves like the system back action.
                    ConsentAboutActivity.super.onBackPressed();
                }
            });

            // Card view
            cardView = (CardView) findViewByName("consent_card_view");
            // Zero radius gives the card square corners.
            cardView.setRadius(0.0f);

            toolbarTitleView = (TextView) findViewByName("consent_toolbar_title");
            toolbarTitleView.setText(ConsentResources.getStringId("consent_aboutactivity_title"));
            // Toolbar title color
            if (ConsentResources.isValidResource(this, getToolbarTitleColor())) {
                toolbarTitleView.setTextColor(ContextCompat.getColor(this, getToolbarTitleColor()));
            }

            toolbarView = findViewByName("consent_activity_toolbar");
            // Toolbar & layouts background color
            if (ConsentResources.isValidResource(this, getToolbarBgColor())) {
                toolbarView.setBackgroundColor(ContextCompat.getColor(this, getToolbarBgColor()));
            }

            // App icon
            appIconView = (ImageView) findViewByName("consent_iv_app_icon");
            // getAppIcon yields null on a lookup failure, and GONE then removes the icon from the
            // layout instead of leaving an empty gap.
            final Drawable appIcon = getAppIcon();
            if (appIcon != null) {
                appIconView.setVisibility(View.VISIBLE);
                appIconView.setImageDrawable(appIcon);
            } else {
                appIconView.setVisibility(View.GONE);
            }
            appNameView = (TextView) findViewByName("consent_tv_appname");
            appNameView.setText(getAppName());
            versionView = (TextView) findViewByName("consent_tv_version");
            versionView.setText(getAppVersion());

            // The progress tint and update button colors are applied directly, without the
            // isValidResource check used for the toolbar.
            progressBar = (ProgressBar) findViewByName("consent_progress_bar");
            progressBar.getIndeterminateDrawable()
                    .setColorFilter(ContextCompat.getColor(this, getProgressTintColor()),
                            PorterDuff.Mode.SRC_IN);

            // Update text
            updateTextView = (TextView) findViewByName("consent_text_update");
            // Update button
            updateButton = (TextView) findViewByName("consent_tv_update_btn");
            updateButton.setTextColor(ContextCompat.getColor(this, getUpdateButtonTextColor()));
            updateButton.setBackground(ContextCompat.getDrawable(this, getUpdateButtonBg()));

            // Check latest release
            LatestRelease.getInstance().fetch(this, new LatestReleaseListener() {
                @Override
                public void onFetching() {
                    // While the fetch runs, only the spinner shows. The button and the status text
                    // stay hidden until onFetched decides which of them to reveal.
                    progressBar.setVisibility(View.VISIBLE);
                    updateButton.setVisibility(View.GONE);
                    updateTextView.setVisibility(View.GONE);
                }

                @Override
                public void onFetched(final ReleaseInfo releaseInfo) {
                    Handler handler;
                    // Both branches wait 1000 ms before changing views. With an update available,
                    // the button and text appear; otherwise the text is replaced by the
                    // last-update string and only it is shown.
                    if (LatestRelease.isUpdateAvailable(ConsentAboutActivity.this, releaseInfo)) {
                        // A Handler built with no arguments posts to the looper of the thread that
                        // calls onFetched.
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                                updateButton.setVisibility(View.VISIBLE);
                                updateTextView.setVisibility(View.VISIBLE);
                            }
                        }, 1000);
                    } else {
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateButton.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                // A missing string resource is only printed, and the text view is
                                // still made visible with whatever text it held.
                                try {
                                    updateTextView.setText(getString(ConsentResources.getStringId("consent_aboutactivity_text_last_update")));
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                                updateTextView.setVisibility(View.VISIBLE);
                            }
                        }, 1000);

                    }
                }

                @Override
                public void onError(Throwable t) {
                    // Only a toast is shown here, and no view visibility changes, so the spinner
                    // set in onFetching stays as it was.
                    Toast.makeText(ConsentAboutActivity.this, "(Error) Please try again!", Toast.LENGTH_SHORT).show();
                    t.printStackTrace();
                }
            });

            // ------------------------------------ //
            // WhiteList Views
            // ------------------------------------ //
            checkUpdateView = findViewByName("consent_view_checkupdate");
            // Each is*Hidden method returns true here, so all four rows are GONE unless a subclass
            // overrides the matching method.
            checkUpdateView.setVisibility(isCheckUpdateHidden() ? View.GONE : View.VISIBLE);

            feedbackView = findViewByName("consent_view_feedback");
            feedbackView.setVisibility(isFeedbackHidden() ? View.GONE : View.VISIBLE);

            rateView = findViewByName("consent_view_rate");
            rateView.setVisibility(isRateHidden() ? View.GONE : View.VISIBLE);

            helpView = findViewByName("consent_view_help");
            helpView.setVisibility(isHelpHidden() ? View.GONE : View.VISIBLE);

        } catch (Exception e) {
            ASLogger.e(e);
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
            super.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews, because every findViewByName call searches it.
        // initConsentSdk must run before trackScreenView, which reads consentListener.
        super.onCreate(savedInstanceState);
        try {
            setContentViewByName("consentsdk_activity_about");
            initConsentSdk();
            trackScreenView();
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
            super.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // LatestRelease.destroy() is called on every destroy of this screen, including one that
        // follows a failed onCreate.
        LatestRelease.destroy();
    }

    /**
     * Get application icon
     *
     * @return Drawable or null
     */
    @Nullable
    public Drawable getAppIcon() {
        // The icon is looked up by this app's own package name. Any failure yields null, which
        // initViews treats as "hide the icon".
        Drawable iconDrawable = null;
        try {
            iconDrawable = getPackageManager().getApplicationIcon(getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iconDrawable;
    }

    /**
     * Get application name
     *
     * @return app name
     */
    public String getAppName() {
        // The label comes from the app's ApplicationInfo and is converted to a String for the name
        // text view.
        return getPackageManager().getApplicationLabel(getApplicationInfo())
                .toString();
    }

    /**
     * Get application version
     *
     * @return version name or empty string
     */
    public String getAppVersion() {
        try {
            // Flags 0 request the package info with no extra data, and only its versionName is
            // read. Any exception gives an empty version text.
            return getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Like the other resource getters below, this looks the id up by name through ConsentResources
     * and returns -1 if the lookup throws.
     */
    @ColorRes
    public int getProgressTintColor() {
        try {
            return ConsentResources.getColorId("consent_pbar_tint_color");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @ColorRes
    public int getStatusBarColor() {
        try {
            return ConsentResources.getColorId("consent_statusbar_color");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @DrawableRes
    public int getBackIconRes() {
        try {
            // Drawable ids are found by name in the app's R.drawable class. Failure gives -1, like
            // the color getters.
            return ConsentResources.getResourceId(R.drawable.class, "consent_ic_back");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @ColorRes
    public int getToolbarBgColor() {
        try {
            return ConsentResources.getColorId("consent_toolbar_bg_color");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @ColorRes
    public int getToolbarTitleColor() {
        try {
            return ConsentResources.getColorId("consent_toolbar_title_color");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @DrawableRes
    public int getUpdateButtonBg() {
        try {
            return ConsentResources.getResourceId(R.drawable.class, "update_btn");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @ColorRes
    public int getUpdateButtonTextColor() {
        try {
            return ConsentResources.getColorId("consent_update_btn_text_color");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void onTosClicked(View view) {
        // Each click is tracked only when the consent manager exists. Without the manager there is
        // nothing to open, so the screen closes instead.
        if (consentSdk != null) {
            trackClick("ABOUT_CLICKED_VIEW_TOS", view);
            consentSdk.openTermsOfService(this);
        } else {
            super.finish();
        }
    }

    public void onPrivacyPolicyClicked(View view) {
        if (consentSdk != null) {
            trackClick("ABOUT_CLICKED_VIEW_POLICY", view);
            consentSdk.openPrivacyPolicy(this);
        } else {
            super.finish();
        }
    }

    public void onUpdateClicked(View view) {
        // This and the following row handlers only report the click to the listener and take no
        // other action.
        trackClick("ABOUT_CLICKED_UPDATE", view);
    }

    public void onRateClicked(View view) {
        trackClick("ABOUT_CLICKED_VIEW_RATE", view);
    }

    public void onFeedbackClicked(View view) {
        trackClick("ABOUT_CLICKED_VIEW_FEEDBACK", view);
    }

    public void onHelpClicked(View view) {
        trackClick("ABOUT_CLICKED_VIEW_HELP", view);
    }

    public void onCheckUpdateClicked(View view) {
        trackClick("ABOUT_CLICKED_CHECK_UPDATE", view);
    }

    /**
     * Whether the check update view is hidden
     *
     * @return {@code true}
     */
    public boolean isCheckUpdateHidden() {
        // initViews reads this once while building the views, so a subclass changes the row's
        // visibility by overriding it.
        return true;
    }

    /**
     * Whether the feedback view is hidden
     *
     * @return {@code true}
     */
    public boolean isFeedbackHidden() {
        return true;
    }

    /**
     * Whether the help view is hidden
     *
     * @return {@code true}
     */
    public boolean isHelpHidden() {
        return true;
    }

    /**
     * Whether the rate view is hidden
     *
     * @return {@code true}
     */
    public boolean isRateHidden() {
        return true;
    }

    /**
     * The screen name is reported only when initConsentSdk found a listener. onCreate calls this
     * right after that lookup.
     */
    public void trackScreenView() {
        if (consentListener != null) {
            consentListener.onScreenView("ABOUT_ACTIVITY", this);
        }
    }
}
