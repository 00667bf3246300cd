/*
 * Shows Android notifications for one download. A progress notification under the fixed id 77777
 * is refreshed every second from the file's size on disk, and a completion notification is shown
 * per file. The constructor makes both channels on API 26 and up, starts a background
 * HandlerThread, reads the expected size and name from the DownloadItem, and prepares the progress
 * builder. start() then begins the self-rescheduling ProgressUpdater, setTotalSize can supply the
 * size later, and showCompleted or cancel quit the thread.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.text.format.Formatter;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.drasavik.free.savevideoshd.R;
import com.drasavik.free.savevideoshd.main.MainActivity;
import com.drasavik.free.savevideoshd.player.VideoPlayerActivity;

import java.io.File;

public class DownloadNotification {

    /**
     * Created lazily by the first update, from saveDir and fileName.
     */
    public File file;
    public final String saveDir;
    public final String fileName;
    public final boolean resumable;

    public final Context context;

    public NotificationManager notificationManager;
    public NotificationCompat.Builder builder;
    public ProgressUpdater progressUpdater;
    public Handler handler;
    /**
     * Expected byte count. 0 means unknown, which makes a non-resumable download show an
     * indeterminate bar.
     */
    public long totalSize = 0L;

    public DownloadNotification(Context pContext, DownloadItem pDownloadItem, int pCurrent) {
        context = pContext;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels are created only when absent. Low importance keeps progress updates silent, and
        // the completion channel uses default importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (isChannelAbsent("channel_downloading")) {
                NotificationChannel mChannel = new NotificationChannel("channel_downloading", "Downloading Notification",
                    NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(mChannel);
            }

            if (isChannelAbsent("channel_download_completed")) {
                NotificationChannel mChannel = new NotificationChannel("channel_download_completed",
                    "Download finish Notification", NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(mChannel);
            }
        }

        // After the first run, updates come from this thread's looper rather than the caller's
        // thread.
        HandlerThread downloadThread = new HandlerThread("downloadNotificationThread");
        downloadThread.start();
        handler = new Handler(downloadThread.getLooper());

        String totalSizeString = null;

        // If reading the size throws, it stays null and totalSize stays 0. A size string that is
        // not a number makes parseLong throw out of the constructor.
        try {
            totalSizeString = pDownloadItem.size;
        } catch (Exception pE) {
            pE.printStackTrace();
        }

        if (totalSizeString != null) {
            totalSize = Long.parseLong(totalSizeString);
        }

        resumable = pDownloadItem.resumable;
        fileName = pDownloadItem.getNameWithType();
        saveDir = FileUtils.getDownloadDirectory();

        // The title carries the file name, and tapping the notification opens MainActivity.
        builder = new NotificationCompat.Builder(pContext, "channel_downloading").setStyle(new NotificationCompat.BigTextStyle())
            .setContentTitle(pContext.getString(R.string.notify_downloading, fileName)).setSmallIcon(R.mipmap.ic_launcher)
            .setLargeIcon(BitmapFactory.decodeResource(pContext.getResources(), R.mipmap.ic_launcher))
            .setContentIntent(createMainPendingIntent());
    }

    public final PendingIntent createMainPendingIntent() {
        // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity instead of stacking a new
        // one.
        Intent notificationIntent = new Intent(context, MainActivity.class);

        notificationIntent.setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(context, 0, notificationIntent, 0);
    }

    public void start() {
        progressUpdater = new ProgressUpdater();
        // The first update runs on the calling thread. The postDelayed at its end moves every
        // later update onto the handler thread.
        progressUpdater.run();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public final boolean isChannelAbsent(String pID) {
        return notificationManager.getNotificationChannel(pID) == null;
    }

    public class ProgressUpdater implements Runnable {

        @Override
        public void run() {
            if (file == null) {
                file = new File(saveDir, fileName);
            }

            // A resumable download shows only the bytes written so far, with an indeterminate bar,
            // whatever totalSize holds.
            if (resumable) {
                String status =
                    file.exists() ? Formatter.formatFileSize(context, file.length()) : "0KB";
                builder.setProgress(100, 0, true).setContentText(status);
                notificationManager.notify(77777, builder.build());
            } else {
                if (totalSize == 0) {
                    String status =
                        file.exists() ? Formatter.formatFileSize(context, file.length()) : "0KB";
                    builder.setProgress(100, 0, true).setContentText(status);
                } else {
                    // Rounding is up: 2,500,000 of 10,000,000 bytes gives 25%, and 2,500,001 gives
                    // 25.00001, which becomes 26%.
                    int progress = (int) Math.ceil(((double) file.length() / (double) totalSize) * 100);
                    // A file that grows past the expected size would give more than 100, so the
                    // value is capped.
                    if (progress >= 100) {
                        progress = 100;
                    }
                    String fileLength = Formatter.formatFileSize(context, file.length());
                    String totalSizeString = Formatter.formatFileSize(context, totalSize);
                    builder.setProgress(100, progress, false)
                        .setContentText(fileLength + "/" + totalSizeString + "   " + progress + "%");
                }
                // The same id is reused each time, so the notification updates in place instead of
                // stacking.
                notificationManager.notify(77777, builder.build());
            }

            // Reschedules itself every second until cancel() removes this callback and ends the
            // thread.
            handler.postDelayed(this, 1000);
        }
    }

    /**
     * Can be called after construction once the size is known. From the next update on, a
     * non-resumable download shows a determinate bar.
     */
    public void setTotalSize(long pTotalSize) {
        Logger.d("TUNV", "setTotalSize: " + pTotalSize);
        totalSize = pTotalSize;
    }

    public void showCompleted(String pFileName) {
        // The path is rebuilt from the download directory and the given name, independent of the
        // fields used for progress.
        String saveDir = FileUtils.getDownloadDirectory();
        String filePath = saveDir + "/" + pFileName;
        File file = new File(saveDir, pFileName);
        boolean isImage = FileUtils.isImageFile(pFileName);
        // The launcher icon stays as the large icon unless a thumbnail replaces it.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        try {
            if (isImage) {
                // The size is read first, so the image is decoded at about 100 px, not in full.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                // For example, a 4000x3000 image gives 3000/100 = 30. Images under 200 px on their
                // short side give 0 or 1, and the max keeps the value at 1.
                options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / 100);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            } else if (FileUtils.isVideoFile(pFileName)) {
                // Video files get a small thumbnail taken from the file path.
                bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
            }
        } catch (Exception pE) {
            pE.printStackTrace();
        }
        NotificationCompat.Builder builder =
            new NotificationCompat.Builder(context, "channel_download_completed")
                .setContentTitle(context.getString(R.string.notify_des_download_finished))
                .setContentText(pFileName).setSmallIcon(R.mipmap.ic_launcher).setAutoCancel(true)
                .setLargeIcon(bitmap).setContentIntent(createPlayerPendingIntent(pFileName));// opens the file when the notification is clicked

        // Each file has its own id, so completions close together do not replace each other.
        notificationManager.notify(pFileName.hashCode(), builder.build());
        // No progress follows a completion, so the update thread ends.
        handler.getLooper().quitSafely();
    }

    /**
     * The request code comes from the file name, so each completed file keeps its own pending
     * intent; FLAG_UPDATE_CURRENT refreshes the extras of the same file's intent.
     */
    public final PendingIntent createPlayerPendingIntent(String pNameWithTypeMedia) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The player receives the file name with its type as the extra name_with_type_media.
        intent.putExtra("name_with_type_media", pNameWithTypeMedia);
        return PendingIntent.getActivity(context, pNameWithTypeMedia.hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void cancel() {
        // Removing the callback stops future reschedules. Nulling the field lets a second cancel
        // skip this step.
        if (progressUpdater != null) {
            handler.removeCallbacks(progressUpdater);
            progressUpdater = null;
        }
        // Same fixed id as the progress notifications, so this clears them. It runs on the update
        // thread after any update running there now, and that thread then ends.
        handler.post(() -> notificationManager.cancel(77777));
        handler.getLooper().quitSafely();
    }
}
