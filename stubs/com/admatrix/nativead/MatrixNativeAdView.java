// Stand-in for com.admatrix.nativead.MatrixNativeAdView of the AdMatrix ad SDK (not served by any
// registry): the container a native ad is drawn into. Layouts inflate it; with no ad it stays
// empty.
package com.admatrix.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MatrixNativeAdView extends FrameLayout {
    public MatrixNativeAdView(Context context) {
        super(context);
    }

    public MatrixNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
