// Stand-in for com.bm.library.PhotoView (bm-library PhotoView, not served by any registry): an
// ImageView that zooms with a pinch, from 1x up to setMaxScale. enable() turns zoom on, disenable() off.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public boolean zoomEnabled;
    public float maxScale = 2.5f;
    public float scale = 1f;
    public final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(1f, Math.min(maxScale, scale * detector.getScaleFactor()));
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    /** Turns pinch zoom on. */
    public void enable() {
        zoomEnabled = true;
    }

    /** Turns pinch zoom off and shows the image unzoomed. */
    public void disenable() {
        zoomEnabled = false;
        scale = 1f;
        setScaleX(1f);
        setScaleY(1f);
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        // Only pinch scaling happens in this stub. bm-library PhotoView also pans a zoomed image
        // and zooms on a double tap.
        scaleDetector.onTouchEvent(event);
        return true;
    }
}
