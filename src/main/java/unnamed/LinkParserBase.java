/*
 * An abstract parser contract: implementations return the found items asynchronously as a Single,
 * and url must not be null.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

import io.reactivex.Single;

/**
 * Base of the link parsers: turns a URL seen on a page (or copied) into the items it can download.
 */
public abstract class LinkParserBase {
    public abstract Single<List<DownloadItem>> parse(@NonNull String url, String referer, String pageTitle);
}
