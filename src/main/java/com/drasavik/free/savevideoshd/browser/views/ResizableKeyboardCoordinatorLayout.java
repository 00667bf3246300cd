/*
 * Coordinator layout that owns a KeyboardResizeHelper built from itself and its inflation
 * attributes. Every constructor chains to the three-argument one, so the helper exists from
 * construction on. The window attach and detach callbacks forward to it only after the base class
 * has run its own step.
 */
package com.drasavik.free.savevideoshd.browser.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import unnamed.KeyboardResizeHelper;

/**
 * CoordinatorLayout whose keyboard handling is delegated to a helper
 * that is attached and detached together with the window.
 */
public class ResizableKeyboardCoordinatorLayout extends CoordinatorLayout {
    /**
     * Final and set once in the three-argument constructor, so it is never null after
     * construction.
     */
    public final KeyboardResizeHelper keyboardHelper;

    public ResizableKeyboardCoordinatorLayout(Context context) {
        // When built from code, the helper receives a null attribute set.
        this(context, null);
    }

    public ResizableKeyboardCoordinatorLayout(Context context,
                                         AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ResizableKeyboardCoordinatorLayout(Context context,
                                         AttributeSet attributeSet,
                                         int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        keyboardHelper = new KeyboardResizeHelper(this, attributeSet);
    }

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        keyboardHelper.attach();
    }

    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        keyboardHelper.detach();
    }
}
