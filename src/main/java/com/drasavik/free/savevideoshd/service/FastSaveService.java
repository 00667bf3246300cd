/*
 * Runs as a foreground service that watches the clipboard and turns copied links into queued
 * downloads. onCreate gets the clipboard and notification managers, creates the notification
 * channel and takes the LinkFetcher. onStartCommand posts ongoing notification 3100 and registers
 * the service as clipboard listener. Each accepted clip goes from onPrimaryClipChanged to
 * filterLink, whose fetch result arrives on the main thread and goes to startDownloadQueue, which
 * appends it to the saved queue and starts DownloadQueueService if that is not running. The
 * disposable field holds the one pending fetch; it is replaced on each new link and disposed in
 * onDestroy along with the listener and notification.
 */
package com.drasavik.free.savevideoshd.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.drasavik.free.savevideoshd.R;
import com.drasavik.free.savevideoshd.download.lists.DownloadQueues;
import com.drasavik.free.savevideoshd.main.MainActivity;

import java.util.List;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import unnamed.DownloadItem;
import unnamed.KeyboardUtils;
import unnamed.LinkFetcher;

public class FastSaveService extends Service implements ClipboardManager.OnPrimaryClipChangedListener {
    public Context context;

    public ClipboardManager clipboardManager;
    /**
     * Wall-clock time in ms of the last clip change that passed the one-second gap check; the
     * starting 0 lets the first change through.
     */
    public long lastClipTime = 0;

    /**
     * Subscription of the latest fetch, set in onSubscribe and disposed before each new fetch and
     * on destroy.
     */
    public Disposable disposable;
    public LinkFetcher linkFetcher;

    public NotificationManager notificationManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Clients cannot bind, so the service runs only through startService and ends through
        // stopService.
        return null;
    }

    /**
     * Does nothing when no fetch was started or the last one already ended or was disposed, so it
     * can run before every fetch and again on destroy.
     */
    public final void disposeSubscription() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android O and later the notification built in onStartCommand names this channel id,
        // so the channel must exist before the first start command.
        createChannel();
        linkFetcher = LinkFetcher.getInstance();
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener and cancels notification 3100, the id given to startForeground,
        // before the pending fetch is disposed.
        if (clipboardManager != null) {
            clipboardManager.removePrimaryClipChangedListener(this);
        }
        if (notificationManager != null) {
            notificationManager.cancel(3100);
        }
        disposeSubscription();
        super.onDestroy();
    }

    @Override
    public void onPrimaryClipChanged() {
        try {
            long currentTime = System.currentTimeMillis();
            // An empty clipboard returns early and leaves lastClipTime unchanged.
            if (!clipboardManager.hasPrimaryClip()) {
                return;
            }
            // ignore clipboard changes less than a second apart
            if (currentTime - lastClipTime < 1000) {
                return;
            }
            // Updated before the fast save check, so a change dropped by that check still starts a
            // window. With copies at 0, 600 and 1000 ms, the one at 600 is ignored and the one at
            // 1000 passes.
            lastClipTime = currentTime;
            // The setting is read on each change, so turning it off takes effect without
            // restarting the service.
            if (!KeyboardUtils.isFastSaveEnabled(context)) {
                return;
            }
            ClipData copiedToClipBoard = clipboardManager.getPrimaryClip();
            if (copiedToClipBoard == null) {
                return;
            }
            String copiedURL = "";
            // Only the first clip item is read; an item without text leaves copiedURL empty.
            if (copiedToClipBoard.getItemAt(0).getText() != null) {
                copiedURL = copiedToClipBoard.getItemAt(0).getText().toString();
            }
            // Text containing youtube is never fetched. Empty text fails matchesKeyword, so it
            // still reaches filterLink.
            if (!matchesKeyword(copiedURL, "youtube")) {
                filterLink(copiedURL);
            }
        } catch (Exception e) {
            // Any exception while reading the clip is printed and dropped, so the listener stays
            // registered.
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request codes 30 and 20 keep the two PendingIntents distinct; FLAG_UPDATE_CURRENT
        // updates an existing one on each start.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 30, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The STOP action broadcasts action_stop_fast_save to StopAutoListenReceiver.
        Intent actionIntent = new Intent(context, StopAutoListenReceiver.class);
        actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        actionIntent.setAction("action_stop_fast_save");
        PendingIntent pendingIntentStop = PendingIntent.getBroadcast(context, 20, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap iconLarge = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        Notification notification;
        // Android O and later take the channel id in the builder; older releases get silence and
        // priority set on the builder instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Icon icon = Icon.createWithResource(context, R.drawable.ic_stop_black_24dp);
            Notification.Action.Builder action = new Notification.Action.Builder(icon, "STOP", pendingIntentStop);

            Notification.Builder builder = new Notification.Builder(context, "fast save channel")
                    .setSmallIcon(R.drawable.ic_noti_download)
                    .setLargeIcon(iconLarge)
                    .setColor(ContextCompat.getColor(this, R.color.red))
                    .setContentTitle(getString(R.string.home_fast_save))
                    .setContentText(getString(R.string.home_toast_copy_link))
                    .setStyle(new Notification.BigTextStyle().bigText(getString(R.string.home_toast_copy_link)))
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .addAction(action.build());

            notification = builder.build();
            // FLAG_NO_CLEAR keeps the notification from being removed by a clear-all.
            notification.flags = Notification.FLAG_NO_CLEAR;
        } else {
            Notification.Builder builder = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.ic_noti_download)
                    .setLargeIcon(iconLarge)
                    .setColor(ContextCompat.getColor(this, R.color.red))
                    .setContentTitle(getString(R.string.home_fast_save))
                    .setContentText(getString(R.string.home_toast_copy_link))
                    .setStyle(new Notification.BigTextStyle().bigText(getString(R.string.home_toast_copy_link)))
                    .setContentIntent(pendingIntent)
                    .setSound(null)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .addAction(R.drawable.ic_stop_black_24dp, "STOP", pendingIntentStop);
            notification = builder.build();
            notification.flags = Notification.FLAG_NO_CLEAR;
        }
        startForeground(3100, notification);

        // Taken off first, so a repeated start leaves one registration for onDestroy to remove.
        clipboardManager.removePrimaryClipChangedListener(this);
        clipboardManager.addPrimaryClipChangedListener(this);

        // START_STICKY asks the system to restart the service after it is killed; the intent is
        // never read here, so a restart with a null intent goes through the same setup.
        return START_STICKY;
    }

    /**
     * Creates the silent, default-importance channel used by onStartCommand's notification; before
     * Android O there are no channels and nothing is done.
     */
    public final void createChannel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("fast save channel", "fast save video", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.setSound(null, null);

            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Whether the text contains the keyword. Returns false for null or empty text.
     */
    public boolean matchesKeyword(String text, String keyword) {
        return !TextUtils.isEmpty(text) && text.contains(keyword);
    }

    /**
     * Drops any earlier fetch before starting one for the copied text, so only the most recent
     * link can reach the queue. Results come back on the main thread and an empty list is ignored.
     */
    public void filterLink(String copiedURL) {
        disposeSubscription();
        linkFetcher.fetchLinks(copiedURL)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<DownloadItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so the next filterLink or onDestroy can cancel this fetch.
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(List<DownloadItem> downloadItems) {
                        if (downloadItems.isEmpty()) {
                            return;
                        }
                        startDownloadQueue(downloadItems);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Appends the items to the persisted queue and, when DownloadQueueService is not running,
     * starts it with the first item in the link_model extra. With two items and the service idle,
     * both are saved and the first is passed; if it is running, the items are only saved.
     */
    public void startDownloadQueue(List<DownloadItem> downloadItemList) {
        if (downloadItemList.isEmpty()) {
            return;
        }
        // Load, add, then save, so items already in the saved queue are kept.
        DownloadQueues queues = DownloadQueues.load(context);
        queues.addAll(downloadItemList);
        queues.save(this);
        if (!DownloadQueueService.isRunning) {
            Intent serviceIntent = new Intent(context, DownloadQueueService.class);
            serviceIntent.putExtra("link_model", downloadItemList.get(0));
            ContextCompat.startForegroundService(context, serviceIntent);
        }
    }
}
