/*
 * Binds MediaListActivity to its layout. The constructor stores the pager in viewPager and routes
 * debounced clicks on the share and back icons to clickSharePhoto and clickBack. unbind, allowed
 * once, detaches both listeners and clears the references so the layout no longer holds the
 * activity.
 */
package com.drasavik.free.savevideoshd.player;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.free.savevideoshd.R;

public class MediaListActivity_ViewBinding implements Unbinder {
    public MediaListActivity target;

    public View sharePhotoView;

    public View backView;

    @UiThread
    public MediaListActivity_ViewBinding(final MediaListActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no pager view or it is not a ViewPager, so a bad layout fails
        // at bind time rather than later.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_share_photo, "method 'clickSharePhoto'");
        sharePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSharePhoto();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back_white, "method 'clickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaListActivity target = this.target;
        // This guard makes a second unbind throw a clear error instead of reaching the already
        // nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;

        sharePhotoView.setOnClickListener(null);
        sharePhotoView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
