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
 * JzvdStd subclass using its own layout. Every override calls the base player first; some then log
 * under tag "JZVD", and the rest only pass through.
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
        // The fullscreen, start and surface_container ids compared in onClick and onTouch come
        // from this layout.
        return R.layout.layout_thumb_video_player;
    }

    @Override
    public void w() {
        super.w();
        Logger.debug("JZVD", "startVideo");
    }

    @Override
    public void g() {
        super.g();
        Logger.debug("JZVD", "goto Fullscreen");
    }

    @Override
    public void h() {
        super.h();
        Logger.debug("JZVD", "quit Fullscreen");
    }

    @Override
    public void a(Context context) {
        super.a(context);
    }

    @Override
    public void a(int time, int progress) {
        super.a(time, progress);
    }

    @Override
    public void b(int currentTime, int duration) {
        super.b(currentTime, duration);
    }

    @Override
    public void l() {
        super.l();
        Logger.debug("JZVD", "Auto complete");
    }

    @Override
    public void A() {
        super.A();
    }

    @Override
    public void G() {
        super.G();
    }

    @Override
    public void B() {
        super.B();
    }

    @Override
    public void C() {
        super.C();
    }

    @Override
    public void D() {
        super.D();
    }

    @Override
    public void E() {
        super.E();
    }

    @Override
    public void F() {
        super.F();
    }

    @Override
    public void H() {
        super.H();
    }

    @Override
    public void L() {
        super.L();
        Logger.debug("JZVD", "click blank");
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs first; the id checks after it only log.
        super.onClick(v);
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
        Logger.debug("JZVD", "Seek position ");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The base result is discarded, and this method always returns false.
        super.onTouch(v, event);
        int id = v.getId();
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // D and C are base fields, read after the base has handled the up event, and
                    // are used here only for logging.
                    if (D) {
                        Logger.debug("JZVD", "Touch screen seek position");
                    }
                    if (C) {
                        Logger.debug("JZVD", "Touch screen change volume");
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public void o() {
        super.o();
    }

    @Override
    public void p() {
        super.p();
    }

    @Override
    public void n() {
        super.n();
    }

    @Override
    public void r() {
        super.r();
    }


    @Override
    public void m() {
        super.m();
    }
}
