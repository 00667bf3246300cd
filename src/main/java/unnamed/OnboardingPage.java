/*
 * Immutable pair of a drawable resource id and its caption, which OnboardingAdapter reads when it
 * fills a page.
 */
package unnamed;

import androidx.annotation.DrawableRes;

/**
 * One onboarding page: a picture and its text.
 */
public class OnboardingPage {
    @DrawableRes public final int image;
    public final String text;

    public OnboardingPage(@DrawableRes int image, String text) {
        this.image = image;
        this.text = text;
    }

    public int getImage() {
        return image;
    }

    public String getText() {
        return text;
    }
}
