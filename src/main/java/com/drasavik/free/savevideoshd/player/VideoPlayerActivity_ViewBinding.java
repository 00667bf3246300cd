/*
 * Copies views from an inflated layout into fields of a VideoPlayerActivity and makes the back
 * icon call its clickBack method, then clears all of it in unbind. The constructor does every
 * lookup at once, so the layout must already be in place; unbind may run only once afterwards.
 */
package com.drasavik.free.savevideoshd.player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.drasavik.free.savevideoshd.R;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
    public VideoPlayerActivity target;

    public View backView;

    @UiThread
    public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
        this.target = target;

        View view;
        // The required-view lookup throws if the id is absent or the view has another type, and
        // the quoted text names the field in that error.
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", MyVideoPlayer.class);
        target.photoView = Utils.findRequiredViewAsType(source, R.id.iv_photo_view, "field 'photoView'", PhotoView.class);
        // The back icon is looked up once as a plain View so the same reference can be cast for
        // ivBack and kept in backView for clearing its listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'clickBack'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickBack();
            }
        });
        target.viewVideo = Utils.findRequiredViewAsType(source, R.id.view_video, "field 'viewVideo'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPlayerActivity target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoPlayer = null;
        target.photoView = null;
        target.ivBack = null;
        target.viewVideo = null;

        // Removing the listener drops the anonymous class's hold on the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
