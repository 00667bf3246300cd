/*
 * Moves a bottom bar in step with an AppBarLayout inside a CoordinatorLayout. layoutDependsOn
 * picks the app bar as the dependency, and onLayoutChild pins the child to the parent's bottom
 * edge. Each time the app bar moves, onDependentViewChanged shifts the child down by the same
 * share of its own height that the bar has scrolled away.
 */
package com.drasavik.free.savevideoshd.browser.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class BottomNavigationViewBehavior extends CoordinatorLayout.Behavior<View> {
    public BottomNavigationViewBehavior() {
    }

    public BottomNavigationViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Assumes the app bar uses AppBarLayout.Behavior, whose offset goes negative as the bar
        // scrolls up. For example, offset -50 with a 200 px bar and a 100 px child gives
        // -((-50*100)/200) = 25, so the child drops a quarter of its height; integer division
        // truncates any fraction.
        child.setTranslationY(-((((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) dependency.getLayoutParams()).getBehavior()).getTopAndBottomOffset() * child.getMeasuredHeight()) / dependency.getMeasuredHeight()));
        return false;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).topMargin = parent.getMeasuredHeight() - child.getMeasuredHeight();
        // The top margin set just above is parent height minus child height, so the default layout
        // places the child flush with the bottom.
        return super.onLayoutChild(parent, child, layoutDirection);
    }
}
