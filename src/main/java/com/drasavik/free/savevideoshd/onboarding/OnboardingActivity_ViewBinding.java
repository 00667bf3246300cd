/*
 * Binds the onboarding layout's pager, dot container, next arrow and start button onto
 * OnboardingActivity, and routes arrow and button clicks to nextStep and clickStart through
 * debouncing listeners. The clickable views are also held here so unbind can remove their
 * listeners. unbind nulls the activity's four fields and throws if called again.
 */
package com.drasavik.free.savevideoshd.onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.free.savevideoshd.R;

public class OnboardingActivity_ViewBinding implements Unbinder {
    public OnboardingActivity target;

    public View viewNextStep;

    public View viewStart;

    @UiThread
    public OnboardingActivity_ViewBinding(final OnboardingActivity target, View source) {
        this.target = target;

        View view;
        target.vpContinue = Utils.findRequiredViewAsType(source, R.id.vp_context_onbroading, "field 'vpContinue'", ViewPager.class);
        target.viewDots = Utils.findRequiredViewAsType(source, R.id.view_dots_onbroading, "field 'viewDots'", LinearLayout.class);
        // The arrow view serves as both the ivContext field and the nextStep trigger, so it is
        // looked up once and then cast separately.
        view = Utils.findRequiredView(source, R.id.iv_next_step, "field 'ivContext' and method 'nextStep'");
        target.ivContext = Utils.castView(view, R.id.iv_next_step, "field 'ivContext'", ImageView.class);
        viewNextStep = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nextStep();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start_onbroading, "field 'tvStart' and method 'clickStart'");
        target.tvStart = Utils.castView(view, R.id.tv_start_onbroading, "field 'tvStart'", TextView.class);
        viewStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickStart();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OnboardingActivity target = this.target;
        // A null target means unbind already ran, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpContinue = null;
        target.viewDots = null;
        target.ivContext = null;
        target.tvStart = null;

        // Clearing the listeners breaks the link from the views back to the activity, which the
        // anonymous classes capture.
        viewNextStep.setOnClickListener(null);
        viewNextStep = null;
        viewStart.setOnClickListener(null);
        viewStart = null;
    }
}
