/*
 * A FloatingView-based service that shows its bubble only when the app may draw over other apps;
 * below Android 6.0 no check is needed. A tap launches the app's launcher activity in a new task
 * and closes the bubble; the end of a drag animation sets settled.
 */
package com.news.center.floatingservice;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.news.center.R;
import com.news.center.view.floating.FloatingView;

/**
 * The floating news bubble: a tap opens the app (its home holds the news), a drag docks it at a
 * screen edge.
 */
public class FloatingNewsService extends FloatingView {

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            showFloatingView();
        } else {
            // StopSelfTask is posted to the main looper, so it runs only after onCreate has
            // returned.
            new Handler(Looper.getMainLooper()).post(new StopSelfTask(this));
        }
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return LayoutInflater.from(this).inflate(R.layout.nc_floating_bubble, parent, false);
    }

    @Override
    public OnDragViewAnimationListener getDragViewAnimationListener() {
        return new DragAnimationEndListener(this);
    }

    @Override
    protected void onContentClick() {
        // The package needs a launcher activity, because the returned intent is used without a
        // null check.
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // A service is not an activity, so starting an activity from it needs a new task.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(launch);
        close();
    }

    public void onDragAnimationEnd(boolean onRight) {
        settled = true;
    }
}
