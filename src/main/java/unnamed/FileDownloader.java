/*
 * Fetches URLs with one shared OkHttpClient and writes the bodies to files in a fixed directory.
 * Every download runs open, then save. open checks the HTTP status and returns a live response;
 * save streams its body to disk and always closes it. The two download methods build the
 * DownloadItem that names the file. The WebView path also moves the work to the io scheduler and
 * ends with announce, which records, notifies and broadcasts the result.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.webkit.URLUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads a URL into a directory (the app's download directory unless one is given) and reports
 * the file as a DownloadItem.
 */
public class FileDownloader {
    /**
     * Static, so all instances share one connection pool and dispatcher.
     */
    public static final OkHttpClient client = new OkHttpClient();

    public final Context context;
    public final String directory;

    public FileDownloader(Context context) {
        this(context, FileUtils.getDownloadDirectory());
    }

    public FileDownloader(Context context, String directory) {
        // The application context is kept so that a long download does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.directory = directory;
    }

    /**
     * Requests the URL; the caller reads the body with save. A reply that is not 2xx fails.
     */
    public Response open(String url, String userAgent) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        if (userAgent != null) {
            request.header("User-Agent", userAgent);
        }
        // execute blocks the calling thread, so open must run off the main thread.
        Response response = client.newCall(request.build()).execute();
        if (!response.isSuccessful()) {
            // Closing before throwing releases the connection; the status code is a plain field
            // and is still readable afterwards.
            response.close();
            throw new IOException("HTTP " + response.code() + " for " + url);
        }
        return response;
    }

    /**
     * Writes the body into the directory under the file name and closes the response.
     */
    public File save(Response response, String fileName) throws IOException {
        // fileName already includes the type suffix. An existing file with that name is
        // overwritten.
        File file = new File(directory, fileName);
        // Both resources close in reverse order even when writeAll throws, so the response is
        // released on every path. A failure can leave a partial file behind.
        try (Response source = response; BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.writeAll(source.body().source());
        }
        return file;
    }

    /**
     * An image from the long-press menu: saved under the title ('/' made '_'), with the extension of the served
     * content type. Runs when subscribed, on the subscriber's scheduler.
     */
    public Single<DownloadItem> download(String url, String pageUrl, String title) {
        return Single.fromCallable(() -> {
            Response response = open(url, null);
            // The type comes from the Content-Type header, so "image/png" gives ".png". A missing
            // header gives "", and the file then has no extension.
            DownloadItem item = new DownloadItem(null, FileTypes.fromContentType(response.header("Content-Type")),
                    url, title.replace('/', '_'), pageUrl, null, false);
            save(response, item.getNameWithType());
            return item;
        });
    }

    /**
     * A file the WebView offers, under the name the WebView would give it; downloaded in the
     * background, then announced like a finished queue item. Failures are only logged.
     */
    public void download(Activity activity, String url, String userAgent, String contentDisposition, String mimetype) {
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        // dot > 0 keeps a name that starts with a dot whole. "clip.mp4" splits into "clip" and
        // ".mp4", while ".mp4" alone stays the name with an empty type.
        int dot = fileName.lastIndexOf('.');
        DownloadItem item = new DownloadItem(null, dot > 0 ? fileName.substring(dot) : "", url,
                dot > 0 ? fileName.substring(0, dot) : fileName, null, null, false);
        Single.fromCallable(() -> save(open(url, userAgent), item.getNameWithType()))
                .subscribeOn(Schedulers.io())
                .subscribe(file -> announce(context, item), Throwable::printStackTrace);
    }

    /**
     * A finished download: stored, shown as a completed notification and posted as status 0 with
     * its file name (Main shows its popup).
     */
    public static void announce(Context context, DownloadItem item) {
        new DownloadRepository(context).insert(item);
        new DownloadNotification(context, item, 0).showCompleted(item.getNameWithType());
        EventBus.getDefault().post(new DownloadStatusEvent(0, item.getNameWithType()));
    }
}
