/*
 * Fixes the order of screen setup so subclasses only supply a layout id and an optional hook, and
 * adds a shortcut for starting another screen.
 */
package com.drasavik.free.savevideoshd.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the content view from getLayoutId(), binds the ButterKnife
 * fields, then calls onCreateContent(). Every screen's getToolbar() returns null.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    public abstract Toolbar getToolbar();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView so the views exist, and onCreateContent comes last so
        // subclasses find their bound fields already set.
        ButterKnife.bind(this);
        onCreateContent();
    }

    /**
     * Default no-op hook; subclasses override it to fill their views.
     */
    public void onCreateContent() {
    }

    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }
}
