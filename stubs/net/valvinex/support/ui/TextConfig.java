// Stand-in for net.valvinex.support.ui.TextConfig of the maker's support UI library (not served
// by any registry): the look of a splash or onboarding text, as resource ids. a(...) sets the
// colour resource, b(...) the text size dimension resource; 0 keeps the view's own.
package net.valvinex.support.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;

public class TextConfig implements Parcelable {
    @ColorRes public int colorRes;
    @DimenRes public int sizeRes;

    public TextConfig() {
    }

    public TextConfig(Parcel in) {
        colorRes = in.readInt();
        sizeRes = in.readInt();
    }

    public TextConfig a(@ColorRes int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public TextConfig b(@DimenRes int sizeRes) {
        this.sizeRes = sizeRes;
        return this;
    }

    /** Applies the colour and size to a text view. */
    public void apply(TextView textView) {
        if (colorRes != 0) {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorRes));
        }
        if (sizeRes != 0) {
            textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                    textView.getResources().getDimension(sizeRes));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(colorRes);
        dest.writeInt(sizeRes);
    }

    public static final Creator<TextConfig> CREATOR = new Creator<TextConfig>() {
        @Override
        public TextConfig createFromParcel(Parcel in) {
            return new TextConfig(in);
        }

        @Override
        public TextConfig[] newArray(int size) {
            return new TextConfig[size];
        }
    };
}
