/*
 * Downloads the saved queue on a single background thread, reading DownloadQueues again before
 * every item, so items added or cleared from other screens are picked up. The static isRunning
 * flag, which DownloadInProgressFragment also reads, gates starting: it is set before the worker
 * thread starts and cleared only after the loop finds no unfinished item. Every item either gets
 * removed or gets marked finished, and that change to the saved queue is what lets nextItem move
 * on to the next item.
 */
package com.drasavik.free.savevideoshd.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.drasavik.free.savevideoshd.download.lists.DownloadQueues;

import okhttp3.Response;

import unnamed.DownloadItem;
import unnamed.DownloadNotification;
import unnamed.FileDownloader;

/**
 * Foreground service that downloads the items of the saved queue one after another, with a
 * progress notification for the current one. A finished item is announced and removed from the
 * queue; a failed one is marked finished, so it stays listed and is not tried again.
 */
public class DownloadQueueService extends Service {
    /**
     * Volatile because the worker thread clears it while the main thread reads it.
     */
    public static volatile boolean isRunning = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The "link_model" extra (the first item the caller queued) gives the first foreground
     * notification. While the queue runs, further starts add nothing: the loop reads the saved
     * queue before each item.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (isRunning) {
            return START_NOT_STICKY;
        }
        DownloadItem first = (DownloadItem) intent.getSerializableExtra("link_model");
        isRunning = true;
        DownloadNotification waiting = new DownloadNotification(this, first, 0);
        // A start made with startForegroundService requires a prompt startForeground call, so it
        // happens before any network work.
        startForeground(77777, waiting.builder.build());
        // Only its builder is used, so its update thread ends at once.
        waiting.handler.getLooper().quitSafely();
        // Downloads run off the main thread, and onStartCommand returns at once.
        new Thread(this::runQueue, "downloadQueue").start();
        return START_NOT_STICKY;
    }

    public void runQueue() {
        FileDownloader downloader = new FileDownloader(this);
        DownloadItem item;
        // Counts the items started in this run from 0, and is passed to each item's notification.
        int current = 0;
        // The loop ends once every saved item has been removed or marked finished; both outcomes
        // below change the queue, so the same item is never picked twice.
        while ((item = nextItem(this)) != null) {
            DownloadNotification notification = new DownloadNotification(this, item, current++);
            notification.start();
            try {
                Response response = downloader.open(item.url, null);
                long length = response.body().contentLength();
                // contentLength is -1 when the server does not send a length. Only a positive
                // length is used, and only when the item has no expected size.
                if (item.size == null && length > 0) {
                    notification.setTotalSize(length);
                }
                downloader.save(response, item.getNameWithType());
                notification.cancel();
                FileDownloader.announce(this, item);
                DownloadQueues.load(this).removeByUrl(this, item.url);
            } catch (Exception e) {
                e.printStackTrace();
                notification.cancel();
                DownloadQueues.load(this).markFinished(this, item.url);
            }
        }
        // The flag is cleared only after the loop, so a start that arrives while the last item is
        // downloading is ignored; that item's queue change is already saved before the flag is
        // read.
        stopForeground(true);
        isRunning = false;
        stopSelf();
    }

    /**
     * The first item of the saved queue that is not marked finished.
     */
    public static DownloadItem nextItem(Context context) {
        // Returns the first eligible item in saved order, or null for an empty queue.
        for (DownloadItem item : DownloadQueues.load(context).getList()) {
            if (!item.finished) {
                return item;
            }
        }
        return null;
    }
}
