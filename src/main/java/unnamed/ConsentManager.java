/*
 * Keeps one process-wide consent helper, created by init or initWithConfig and read back with
 * getInstance, and uses its callback to open the terms-of-service and privacy-policy screens.
 * setupPolicyView builds a sentence from four string resources and makes the terms title and the
 * policy title clickable spans that call the two open methods. Each open method reports which link
 * was chosen, asks the callback for the Intent, adds a font-scale extra and starts the activity.
 * getInstance returns null until one of the init methods has run.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

public final class ConsentManager {

    /**
     * Volatile so the double-checked locking in initWithConfig publishes a fully built instance to
     * other threads.
     */
    public static volatile ConsentManager instance;
    public ConsentCallback listener;
    public ConsentInfo config;

    /**
     * The context is not stored, and a null config is replaced by a default ConsentInfo.
     */
    public ConsentManager(Context context, ConsentCallback listener, ConsentInfo config){
        this.listener = listener;
        this.config = config == null ? new ConsentInfo() : config;
    }

    public static void init(Context context, ConsentCallback listener){
        initWithConfig(context, listener, null);
    }

    /**
     * Only the first call builds the instance; later calls keep the first listener and config and
     * ignore their own arguments.
     */
    public static void initWithConfig(Context context, ConsentCallback listener, ConsentInfo config){
        if (instance == null) {
            synchronized (ConsentManager.class) {
                if (instance == null) {
                    instance = new ConsentManager(context, listener, config);
                }
            }
        }
    }

    public static ConsentManager getInstance(){
        return instance;
    }

    public ConsentInfo getConfig(){
        return config;
    }

    public void openPrivacyPolicy(Context context) {
        // Uses a default font scale of 200, passed on as the CS_FONT_SCALE extra.
        openPrivacyPolicy(context, 200);
    }

    public void openPrivacyPolicy(Context context, float fontScale) {
        // Does nothing when either the context or the listener is null.
        if (context != null && listener != null) {
            // The privacy link reports 1 here, while openTermsOfService reports 0.
            listener.onLinkOpened(1);
            Intent privacyIntent = listener.createIntent(context);
            privacyIntent.putExtra("CS_FONT_SCALE", fontScale);
            context.startActivity(privacyIntent);
        }
    }

    public void setupPolicyView(final Context context, TextView tv) throws IllegalAccessException, NoSuchFieldException {
        if (context != null && tv != null) {
            // The text is assembled as first part, a space, the terms title, the second part with
            // a space on each side, then the policy title. Each clickable span is placed over the
            // text just appended, with its start found by subtracting the title length from the
            // builder length.
            SpannableStringBuilder ssb = new SpannableStringBuilder(context.getResources().getString(ConsentResources.getStringId("consent_policy_first_part")).trim());
            ssb.append(" ");
            ssb.append(context.getResources().getString(ConsentResources.getStringId("consent_term_of_services_title")).trim());
            ClickableSpan clickTerm = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    openTermsOfService(context);
                }
            };
            ssb.setSpan(clickTerm, ssb.length() - context.getResources().getString(ConsentResources.getStringId("consent_term_of_services_title")).length(), ssb.length(), 0);
            ssb.append(" " + context.getResources().getString(ConsentResources.getStringId("consent_policy_second_part")) + " ");
            ssb.setSpan(new ForegroundColorSpan(Color.BLACK), ssb.length(), ssb.length(), 0);
            ssb.append(context.getResources().getString(ConsentResources.getStringId("consent_privacy_policy_title")).trim());
            ClickableSpan clickPolicy = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    openPrivacyPolicy(context);
                }
            };
            ssb.setSpan(clickPolicy, ssb.length() - context.getResources().getString(ConsentResources.getStringId("consent_privacy_policy_title")).length(), ssb.length(), 0);
            // LinkMovementMethod makes the clickable spans respond to taps, and the transparent
            // highlight hides the pressed-link colour.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setHighlightColor(Color.TRANSPARENT);
            tv.setText(ssb, TextView.BufferType.SPANNABLE);
        }
    }

    public void openTermsOfService(Context context) {
        openTermsOfService(context, 200);
    }

    public void openTermsOfService(Context context, float fontScale) {
        if (context != null && listener != null) {
            listener.onLinkOpened(0);
            Intent tosIntent = listener.createIntent(context);
            tosIntent.putExtra("CS_FONT_SCALE", fontScale);
            context.startActivity(tosIntent);
        }
    }
}
