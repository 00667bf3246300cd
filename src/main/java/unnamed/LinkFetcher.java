/*
 * A lazy singleton that takes the first web link out of a text and hands it to VideoDetector.
 */
package unnamed;

import android.util.Patterns;

import java.util.List;
import java.util.regex.Matcher;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Finds the downloadable videos behind the first link in copied text, off the main thread.
 */
public class LinkFetcher {
    public static LinkFetcher instance;

    /**
     * synchronized, so two threads cannot create two instances.
     */
    public static synchronized LinkFetcher getInstance() {
        if (instance == null) {
            instance = new LinkFetcher();
        }
        return instance;
    }

    /**
     * Fails when the text holds no link; otherwise detection runs on the io scheduler with the link
     * as its own referer and an empty page title.
     */
    public Single<List<DownloadItem>> fetchLinks(String text) {
        // Null text is treated as empty and fails as having no link. Patterns.WEB_URL also matches
        // bare domains without a scheme.
        Matcher matcher = Patterns.WEB_URL.matcher(text == null ? "" : text);
        if (!matcher.find()) {
            return Single.error(new IllegalArgumentException("No link in the copied text"));
        }
        // Only the first match is used; any later links in the same text are ignored.
        String url = matcher.group();
        return VideoDetector.getInstance().detect(url, url, "")
                .subscribeOn(Schedulers.io());
    }
}
