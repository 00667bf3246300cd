/*
 * Runnable that stops FloatingNewsService when run, so the stop can be scheduled or posted for
 * later.
 */
package com.news.center.floatingservice;

public class StopSelfTask implements Runnable {

    public final FloatingNewsService service;

    public StopSelfTask(FloatingNewsService service) {
        this.service = service;
    }

    @Override public void run() {
        service.stopSelf();
    }
}
