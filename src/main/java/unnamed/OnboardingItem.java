/*
 * A mutable description of one onboarding page. Its title and description are given as text or as
 * string resource ids, and it also holds an icon resource, optional text styling for each text,
 * and a splash flag. The two config setters return the item so calls can be chained. toBundle and
 * restoreFromBundle use the same eight keys, so an item saved into a Bundle can be rebuilt from
 * it, for example across a fragment's argument or saved state.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import net.valvinex.support.ui.TextConfig;

public class OnboardingItem {
    /**
     * Text fields start as empty strings rather than null, and the resource ids start at 0.
     */
    public String title = "";
    public String description = "";
    @StringRes public int titleRes;
    @StringRes public int descriptionRes;
    @DrawableRes public int icon;
    public TextConfig titleConfig;
    public TextConfig descConfig;
    public boolean splash = false;

    public OnboardingItem() {
    }

    /** Create a new onboarding item
     *  @param title       Title of item
     *  @param description Description of item
     *  @param icon        Icon to show
     */
    public OnboardingItem(String title, String description, @DrawableRes int icon) {
        super();
        this.title = title;
        this.description = description;
        this.icon = icon;
    }

    /**
     * isFirst is stored as the splash flag and saved under the key is_first.
     */
    public OnboardingItem(String title, String description, @DrawableRes int icon, boolean isFirst) {
        this(title, description, icon);
        splash = isFirst;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @StringRes
    public int getTitleRes() {
        return titleRes;
    }

    @StringRes
    public int getDescriptionRes() {
        return descriptionRes;
    }

    @DrawableRes
    public int getIcon() {
        return icon;
    }

    public TextConfig getTitleConfig() {
        return titleConfig;
    }

    public TextConfig getDescConfig() {
        return descConfig;
    }

    public OnboardingItem setTitleConfig(TextConfig textConfig) {
        this.titleConfig = textConfig;
        return this;
    }

    public OnboardingItem setDescConfig(TextConfig textConfig) {
        this.descConfig = textConfig;
        return this;
    }

    public boolean isSplash() {
        return splash;
    }

    /**
     * Missing keys fall back to false for splash, empty strings for the texts, 0 for the ids and
     * null for the configs. A title stored as null also comes back as an empty string.
     */
    public void restoreFromBundle(Bundle values) {
        splash = values.getBoolean("is_first", false);
        title = values.getString("title", "");
        description = values.getString("description", "");
        titleRes = values.getInt("title_res");
        descriptionRes = values.getInt("description_res");
        icon = values.getInt("icon");
        titleConfig = values.getParcelable("title_config");
        descConfig = values.getParcelable("desc_config");
    }

    /**
     * The keys here must match the ones restoreFromBundle reads, or values are silently lost on
     * restore.
     */
    public Bundle toBundle() {
        Bundle values = new Bundle();
        values.putBoolean("is_first", splash);
        values.putString("title", title);
        values.putString("description", description);
        values.putInt("title_res", titleRes);
        values.putInt("description_res", descriptionRes);
        values.putInt("icon", icon);
        values.putParcelable("title_config", titleConfig);
        values.putParcelable("desc_config", descConfig);
        return values;
    }

    @Override
    public String toString() {
        return "OnboardingItem{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", titleRes=" + titleRes +
                ", descriptionRes=" + descriptionRes +
                ", icon=" + icon +
                ", isSplash=" + splash +
                ", titleConfig=" + titleConfig +
                ", descConfig=" + descConfig +
                '}';
    }
}
