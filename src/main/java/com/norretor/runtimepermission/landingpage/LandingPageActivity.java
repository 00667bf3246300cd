/*
 * Shows a list of permissions passed in the "permission" extra, with an enable button that
 * requests them. It finishes with RESULT_OK once all are granted and with RESULT_CANCELED on
 * close, back or denial. The "layout" extra can swap the layout, but ldp_view_enable must exist;
 * the close view, list and icon are optional. Each onResume replaces the list with what
 * PermissionDispatcher reports as still denied, finishes if nothing is left, and otherwise refills
 * the adapter. Request code 1000 links the request made in onClick to onRequestPermissionsResult,
 * and the "click_enable" and "click_close" extras record whether a tap caused the finish.
 */
package com.norretor.runtimepermission.landingpage;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.norretor.runtimepermission.R;

import unnamed.PermissionAdapter;
import unnamed.PermissionCallback;
import unnamed.PermissionDispatcher;
import unnamed.PermissionItem;

/**
 * Presents a custom landing page shown before showing system permissions to users.
 */
public class LandingPageActivity extends Activity implements View.OnClickListener {

    /**
     * Replaced in onResume and through setPermissions; stays null when there is no list view or no
     * Intent.
     */
    public List<PermissionItem> permissions;
    public PermissionAdapter adapter;

    static {
        // Runs once when the class loads and turns on vector drawables from resources for the
        // whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Zero means no custom layout: without the extra, getIntExtra returns 0 and the default
        // layout is used.
        int layout = 0;
        if (intent != null) {
            layout = intent.getIntExtra("layout", 0);
        }
        setContentView(layout == 0 ? R.layout.rtp_activity_landing_page : layout);
        bindCloseAndEnableViews();
        setupPermissionList();
        loadAppIcon();
    }

    public final void bindCloseAndEnableViews() {
        // The close view is looked up by name and may be missing in a custom layout
        try {
            // Any exception in this block is swallowed, so the activity continues without a close
            // handler.
            int ldp_view_close = getResources().getIdentifier("ldp_view_close", "id", getPackageName());
            View closeView = findViewById(ldp_view_close);
            if (closeView != null) {
                Intent intent = getIntent();
                if(intent != null){
                    // cancelable defaults to true; false hides the view but keeps its space, and
                    // makes it unclickable even though the listener is still attached.
                    boolean cancelable = intent.getBooleanExtra("cancelable", true);
                    closeView.setVisibility(cancelable ? View.VISIBLE : View.INVISIBLE);
                    closeView.setClickable(cancelable);
                }
                closeView.setOnClickListener(this);
            }
        } catch (Exception ex) {
        }

        View enableView = findViewById(R.id.ldp_view_enable);
        if (enableView == null) {
            // The enable view is required; throwing here aborts onCreate.
            throw new Resources.NotFoundException("Landing Page layout must have a view with id ldp_view_enable.");
        }

        enableView.setOnClickListener(this);
    }

    public final void setupPermissionList() {
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_body);
        if (recyclerView == null) {
            // Without a list view, permissions and adapter stay null, which makes onResume return
            // early.
            return;
        }

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        final Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // The extra must hold an ArrayList of PermissionItem or the cast fails; a missing extra
        // leaves permissions null.
        permissions = (ArrayList<PermissionItem>) intent.getSerializableExtra("permission");
        adapter = new PermissionAdapter(this, permissions);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        finishWithClose(true);
        // Back counts as a user close: the result is set before the superclass runs, so the caller
        // gets RESULT_CANCELED with click_close true.
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // No adapter means the list was never set up, so there is nothing to check.
        if (adapter == null) {
            return;
        }
        // For example, if none of the passed items remain denied, a null or empty list comes back
        // and the activity finishes as enabled with click_enable false.
        permissions = PermissionDispatcher.getDeniedPermissions(this, permissions);
        if (permissions == null || permissions.isEmpty()) {
            finishWithEnable(false);
            return;
        }
        adapter.clear();
        boolean gatherPermission = getIntent().getBooleanExtra("gather_permission", true);
        // gather_permission defaults to true; the HashSet drops duplicates using PermissionItem's
        // equals and hashCode and loses the original order, while the stored list keeps both.
        if (gatherPermission) {
            Set<PermissionItem> uniqueValues = new HashSet<>(permissions);
            List<PermissionItem> uniqueList = new ArrayList<>(uniqueValues);
            adapter.setItems(uniqueList);
        } else {
            adapter.setItems(permissions);
        }
        // If everything is already granted, the callback finishes as enabled without a user tap.
        PermissionDispatcher.checkAllGranted(this, permissions,
                new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        LandingPageActivity.setEnableResult(LandingPageActivity.this, false);
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only code 1000, the one used in onClick, is handled; other codes are ignored.
        switch (requestCode) {
            case 1000:
                PermissionDispatcher.handlePermissionsResult(this, permissions, grantResults, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        LandingPageActivity.setEnableResult(LandingPageActivity.this, false);
                    }

                    @Override
                    public void onDenied() {
                        LandingPageActivity.setCloseResult(LandingPageActivity.this, false);
                    }
                });
                break;
        }
    }

    public final Drawable getAppIcon() {
        Drawable icon = null;
        try {
            ApplicationInfo applicationInfo =
                    getApplicationContext().getApplicationInfo();
            icon = getApplicationContext().getPackageManager().getApplicationIcon(applicationInfo);
        } catch (Exception ex) {
            // Any failure returns null, and loadAppIcon then clears the image.
            ex.printStackTrace();
        }
        return icon;
    }

    public final void loadAppIcon() {
        ImageView iconView = (ImageView) findViewById(R.id.iv_app_icon);
        if (iconView != null) {
            iconView.setImageDrawable(getAppIcon());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ldp_view_close) {
            finishWithClose(true);
        } else if (id == R.id.ldp_view_enable) {
            // Already granted: finish at once and record the tap.
            if (PermissionDispatcher.hasAllPermissions(this, permissions)) {
                finishWithEnable(true);
            } else {
                // The callback may swap the stored list before the request is made.
                boolean shouldRequest = PermissionDispatcher.shouldRequestPermissions(this, permissions,
                        new PermissionDispatcher.PermissionResultCallback() {
                            @Override
                            public void onPermissionsUpdated(List<PermissionItem> permissions) {
                                LandingPageActivity.setPermissions(LandingPageActivity.this, permissions);
                            }
                        });
                if (shouldRequest) {
                    // The field is read again here, so a list swapped in by the callback above, if
                    // it has already run, is the one requested.
                    PermissionDispatcher.requestPermissions(this, permissions, true, 1000,
                            new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    LandingPageActivity.setEnableResult(LandingPageActivity.this, false);
                                }
                            });
                }
            }
        }
    }

    public final void finishWithEnable(boolean clickByUser) {
        Intent intent = new Intent();
        // true only when the user's tap triggered the finish; automatic finishes pass false.
        intent.putExtra("click_enable", clickByUser);
        setResult(RESULT_OK, intent);
        finish();
    }

    public static void setEnableResult(LandingPageActivity activity, boolean clickByUser) {
        activity.finishWithEnable(clickByUser);
    }

    public final void finishWithClose(boolean clickByUser) {
        Intent intent = new Intent();
        intent.putExtra("click_close", clickByUser);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    public static void setCloseResult(LandingPageActivity activity, boolean clickByUser) {
        activity.finishWithClose(clickByUser);
    }

    /**
     * Static setter used by the anonymous callback; it returns the same list it stores.
     */
    public static List<PermissionItem> setPermissions(LandingPageActivity activity, List<PermissionItem> permissions) {
        activity.permissions = permissions;
        return permissions;
    }
}
