/*
 * Serves as the player view that VideoPlayerActivity binds from its layout and drives with setUp
 * and startVideo. Each of those steps, and each touch, click, seek and fullscreen callback, passes
 * through the overrides here after the JzvdStd base has handled it.
 */
package com.drasavik.free.savevideoshd.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import cn.jzvd.JzvdStd;

import com.drasavik.free.savevideoshd.R;

import unnamed.Logger;

/**
 * JzvdStd subclass using its own layout. Every override calls the base player first, then logs
 * under tag "JZVD".
 */
public class MyVideoPlayer extends JzvdStd {
    public MyVideoPlayer(Context context) {
        super(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // The base player inflates the layout returned here. The ids compared in onClick and
        // onTouch refer to views in that layout.
        return R.layout.layout_thumb_video_player;
    }

    @Override
    public void startVideo() {
        super.startVideo();
        Logger.debug("JZVD", "startVideo");
    }

    @Override
    public void gotoFullscreen() {
        super.gotoFullscreen();
        Logger.debug("JZVD", "goto Fullscreen");
    }

    @Override
    public void gotoNormalScreen() {
        super.gotoNormalScreen();
        Logger.debug("JZVD", "quit Fullscreen");
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        Logger.debug("JZVD", "Auto complete");
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
        Logger.debug("JZVD", "click blank");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids are checked only after super.onClick has acted on the click, so the log lines never
        // change what the click does.
        int i = v.getId();
        if (i == R.id.fullscreen) {
            Logger.debug("JZVD", "onClick: fullscreen button");
        } else if (i == R.id.start) {
            Logger.debug("JZVD", "onClick: start button");
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        // Logs a fixed message only; the seek bar's progress is not included.
        Logger.debug("JZVD", "Seek position ");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The base's return value is dropped and false is always returned, so this listener never
        // reports the touch as consumed.
        super.onTouch(v, event);
        int id = v.getId();
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // mChangePosition and mChangeVolume are base fields, read after the base has
                    // handled the up event, and are used here only for logging.
                    if (mChangePosition) {
                        Logger.debug("JZVD", "Touch screen seek position");
                    }
                    if (mChangeVolume) {
                        Logger.debug("JZVD", "Touch screen change volume");
                    }
                    break;
            }
        }
        return false;
    }
}
