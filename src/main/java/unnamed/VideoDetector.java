/*
 * Lazily created singleton that filters request URLs by file extension and runs VideoLinkParser on
 * the ones worth a look, returning the found items as a Single.
 */
package unnamed;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Finds the downloadable videos behind a URL that a page requested, by handing it on to
 * VideoLinkParser.
 */
public class VideoDetector {
    public static VideoDetector instance;

    /**
     * synchronized so that two threads calling it for the first time cannot create two instances.
     */
    public static synchronized VideoDetector getInstance() {
        if (instance == null) {
            instance = new VideoDetector();
        }
        return instance;
    }

    /**
     * Only http(s) requests that are not page assets (scripts, styles, images, fonts) are worth a
     * request of their own.
     */
    public boolean isVideoCandidate(String url) {
        // Anything not starting with "http" is rejected, and so is null.
        if (url == null || !url.startsWith("http")) {
            return false;
        }
        String path = url.split("[?#]")[0].toLowerCase();
        return !(path.endsWith(".js") || path.endsWith(".css") || path.endsWith(".png")
                || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".gif")
                || path.endsWith(".svg") || path.endsWith(".ico") || path.endsWith(".webp")
                || path.endsWith(".woff") || path.endsWith(".woff2") || path.endsWith(".ttf"));
    }

    /**
     * VideoLinkParser is first touched when the returned Single is subscribed. A failure of its
     * static setup (ExceptionInInitializerError, then NoClassDefFoundError) is a LinkageError that
     * RxJava would rethrow, so it is handed to the subscriber's onError here. Results arrive on the
     * main thread, where the found-videos panel is updated.
     */
    public Single<List<DownloadItem>> detect(String url, String pageUrl, String pageTitle) {
        // defer delays the parse until subscription, so each subscriber triggers its own parse.
        return Single.defer(() -> {
            try {
                return VideoLinkParser.create().parse(url, pageUrl, pageTitle);
            } catch (Throwable e) {
                return Single.error(e);
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }
}
