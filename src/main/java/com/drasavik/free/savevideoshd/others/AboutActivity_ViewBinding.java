/*
 * Connects AboutActivity to its inflated layout in the way Butter Knife's generated bindings do.
 * The constructor puts tv_version into the activity field and gives each of five views a
 * debouncing click listener that calls the matching click method. The views are kept in fields
 * only so that unbind can detach their listeners and drop the references. The constructor is
 * marked to run on the UI thread, and unbind may be called only once.
 */
package com.drasavik.free.savevideoshd.others;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.free.savevideoshd.R;

public class AboutActivity_ViewBinding implements Unbinder {
    public AboutActivity target;

    public View backView;

    public View policyView;

    public View tosView;

    public View updateView;

    public View rateView;

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if tv_version is missing from source or is not a TextView.
        // The quoted text names the field in that error.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back_download, "method 'clickBack'");
        backView = view;
        // DebouncingOnClickListener ignores clicks that follow too closely on one it has just
        // handled, so a rapid double tap does not call clickBack twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_policy, "method 'clickPolicy'");
        policyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPolicy();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tos, "method 'clickTos'");
        tosView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTos();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_update, "method 'clickUpdate'");
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickUpdate();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rate, "method 'clickRate'");
        rateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRate();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind throws here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVersion = null;

        // Listeners are removed before the view fields are nulled, so the layout no longer holds
        // anonymous listeners that capture the activity.
        backView.setOnClickListener(null);
        backView = null;
        policyView.setOnClickListener(null);
        policyView = null;
        tosView.setOnClickListener(null);
        tosView = null;
        updateView.setOnClickListener(null);
        updateView = null;
        rateView.setOnClickListener(null);
        rateView = null;
    }
}
