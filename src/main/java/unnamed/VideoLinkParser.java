/*
 * Turns a page or media URL into a list of DownloadItem entries, delivered as an RxJava Single.
 * parse defers to fetchVideoLinks, which opens the URL, reads a content-type header and routes the
 * response to parseDirectLinks for one kind of type or to parseHtmlLinks for others. Either method
 * returns a one-item list or null, and null becomes an error. All header names, host fragments,
 * prefixes and markers come from the lookup_string table built once in the static block. The
 * static parse_state flag gates most host-specific branches, which run only while it is 0.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

public class VideoLinkParser extends LinkParserBase {
    /**
     * Read once at the start of parseHtmlLinks; the extra host checks and early returns there
     * apply only while it is 0, its default.
     */
    public static int parse_state;
    public static final String[] lookup_string;

    // Builds the string table from two encoded blocks; each segment is XOR-ed
    // with a key that repeats every 7 characters, and the character after a
    // segment gives the length of the next one.
    static {
        // Segments fill the slots in order, the first block and then the second.
        String[] decoded = new String[41];
        String encoded = "";
        int segmentLength = 12;
        int position = -1;
        int count = 0;
        int limit = 490;
        boolean secondPart = false;
        while (true) {
            int start = position + 1;
            char[] chars = encoded.substring(start, start + segmentLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 88;
                        break;
                    case 1:
                        key = 60;
                        break;
                    case 2:
                    case 3:
                        key = 103;
                        break;
                    case 4:
                        key = 97;
                        break;
                    case 5:
                        key = 46;
                        break;
                    default:
                        key = 51;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position = start + segmentLength;
            if (position < limit) {
                segmentLength = encoded.charAt(position);
                continue;
            }
            // When the first block runs out, the state is reset once to walk the second block;
            // passing the limit a second time ends the loop.
            if (secondPart) {
                break;
            }
            encoded = "";
            position = -1;
            segmentLength = 10;
            limit = 27;
            secondPart = true;
        }
        lookup_string = decoded;
    }

    public static VideoLinkParser create() {
        return new VideoLinkParser();
    }

    /**
     * pageUrl here is the referer chosen in parse, not the fetched URL, so the host tests look at
     * the page the media came from. Returns a one-item list for the first qualifying line. Returns
     * null when the host is not recognised, when no line qualifies, or when reading fails with an
     * IOException.
     */
    public final List<DownloadItem> parseHtmlLinks(URLConnection conn, String pageUrl, String contentType)
            {
        int state = parse_state;
        try {
            String domain = new URL(pageUrl).getHost();
            boolean isKnownSource = domain.contains(lookup_string[16]);

            // Two more host fragments count as known only while parse_state is 0.
            if (state == 0 && !isKnownSource) {
                isKnownSource = domain.contains(lookup_string[17])
                        || domain.contains(lookup_string[36]);
            }

            if (isKnownSource) {
                final InputStream inputStream = conn.getInputStream();
                InputStreamReader isr = new InputStreamReader(inputStream);
                // Closing the reader closes the connection stream too, on every way out.
                try (BufferedReader br = new BufferedReader(isr)) {
                    String line;
                    String fname;
                    String siteName;
                    String type;
                    String baseUrl;
                    // The millisecond clock is appended to each file-name prefix so repeated
                    // parses give different names; a clock reading of 1234 yields the prefix
                    // followed by 1234.
                    long timestamp = System.currentTimeMillis();
                    boolean siteMatch = domain.contains(lookup_string[37]);
                    if (state == 0 && siteMatch) {
                        baseUrl = lookup_string[13];
                        fname = lookup_string[27] + timestamp;
                        type = lookup_string[38];
                        siteName = lookup_string[37];
                    } else if (state == 0 && domain.contains(lookup_string[10])) {
                        String url = conn.getURL().toString();
                        baseUrl = url.substring(0, url.lastIndexOf("") + 1);
                        fname = lookup_string[28] + timestamp;
                        siteName = lookup_string[10];
                        type = lookup_string[30];
                    } else {
                        if (state == 0) {
                            siteMatch = domain.contains(lookup_string[5]);
                        }
                        // For this host the connection URL itself is the download, so the body is
                        // never read; the try-with-resources still closes the reader on return.
                        if (siteMatch) {
                            String url = conn.getURL().toString();
                            String name = lookup_string[40] + timestamp;
                            siteName = lookup_string[5];
                            type = lookup_string[9];
                            final DownloadItem downloadItem = new DownloadItem(null, type, url, name,
                                    pageUrl, siteName, true);
                            return Collections.singletonList(downloadItem);
                        }
                        fname = lookup_string[24] + timestamp;
                        type = lookup_string[14];
                        siteName = null;
                        // Nothing goes before the line, so the link is the line itself.
                        baseUrl = "";
                    }

                    // Scans the body line by line; the first line ending with the marker string is
                    // joined to baseUrl and returned.
                    while ((line = br.readLine()) != null) {
                        String link = line;
                        while (link.endsWith(lookup_string[2])) {
                            link = baseUrl + line;
                            if (state == 0) {
                                final DownloadItem downloadItem = new DownloadItem(null, type, link,
                                        fname, pageUrl, siteName, true);
                                return Collections.singletonList(downloadItem);
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds one item for the response: the size comes from one header and the URL from another,
     * falling back to the connection URL. Any exception, including one from a null pageTitle, ends
     * in a null result, which fetchVideoLinks reports as an error.
     */
    public final List<DownloadItem> parseDirectLinks(URLConnection conn, final String pageUrl,
                                                String contentType, String pageTitle) {
        try {
            String size = conn.getHeaderField(lookup_string[34]);
            String url = conn.getHeaderField(lookup_string[15]);
            if (url == null) {
                url = conn.getURL().toString();
            }
            String site = new URL(pageUrl).getHost();
            // For this host, a response whose content type equals the given table entry yields
            // nothing.
            if (site.contains(lookup_string[37])) {
                if (contentType
                        .equals(lookup_string[29])) {
                    return null;
                }
            }
            boolean isDirectFile = false;
            String siteName = null;
            // The first two host rules rewrite the URL by regex replacement, drop the size and
            // mark the item as a direct file. The third rebuilds the URL from a slice between two
            // markers and opens a fresh connection only to read its size header.
            if (site.contains(lookup_string[26])) {
                siteName = lookup_string[12];
                url = url.replaceAll(lookup_string[18], lookup_string[4]);
                size = null;
                isDirectFile = true;
            } else if (site.contains(lookup_string[7])
                    && url.endsWith(lookup_string[8])) {
                siteName = lookup_string[35];
                url = url.replaceAll(lookup_string[11], lookup_string[23]);
                size = null;
                isDirectFile = true;
            } else if (site.contains(lookup_string[21])
                    && url.contains(lookup_string[31])) {
                // The slice runs from the first occurrence of one marker up to the last occurrence
                // of another. When the latter is at index 0 or missing, the URL is kept as it is
                // but still reconnected.
                int startIndex = url.lastIndexOf(lookup_string[39]);
                int endIndex = url.indexOf(lookup_string[32]);
                if (startIndex > 0) {
                    url = lookup_string[19]
                            + url.substring(endIndex, startIndex);
                }
                conn = new URL(url).openConnection();
                conn.connect();
                size = conn.getHeaderField(lookup_string[22]);
                siteName = lookup_string[0];
            }

            // An empty size header rejects the item, while a missing one (null) is kept, and the
            // list then shows the item without a size.
            if (size != null && size.equals("")) return null;

            // Titles are capped at 50 characters before the separator and clock value are added,
            // so an 80-character title keeps only its first 50.
            if (pageTitle.length() > 50) {
                pageTitle = pageTitle.substring(0, 50);
            }
            pageTitle = pageTitle + lookup_string[20] + System.currentTimeMillis();

            String fileType = FileTypes.fromContentType(contentType);
            final DownloadItem downloadItem = new DownloadItem(size, fileType, url,
                    pageTitle,
                    pageUrl, siteName, isDirectFile);

            return Collections.singletonList(downloadItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The network work happens inside Single.create, so it runs on whatever thread subscribes. A
     * missing content-type header, or one that matches neither route, leaves the list null, and
     * the emitter gets an error built from a table message. Results and errors are dropped once
     * the subscriber has disposed.
     */
    public final void fetchVideoLinks(SingleEmitter<List<DownloadItem>> emitter, String url, String referer, String pageTitle) {
        try {
            URL u = new URL(url);
            URLConnection conn = u.openConnection();
            conn.connect();

            List<DownloadItem> downloadItems = null;
            String contentType = conn.getHeaderField(lookup_string[33]);
            if (contentType != null) {
                // Lowercased before matching, so only lowercase table entries can equal it.
                contentType = contentType.toLowerCase();
                if (contentType.contains(lookup_string[6])) {
                    downloadItems = parseDirectLinks(conn, referer, contentType, pageTitle);
                } else if (contentType.equals(lookup_string[1])
                        || contentType.equals(lookup_string[25])) 
                        {
                    downloadItems = parseHtmlLinks(conn, referer, contentType);
                }
            }

            if (!emitter.isDisposed()) {
                if (downloadItems != null) {
                    emitter.onSuccess(downloadItems);
                } else {
                    emitter.onError(new Exception(lookup_string[3]));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }

    }

    @Override
    public Single<List<DownloadItem>> parse(@NonNull String url, String referer, String pageTitle) {
        // A null or empty referer falls back to the URL itself, so the host checks in the parse
        // methods still have a page address.
        String finalReferer = TextUtils.isEmpty(referer) ? url : referer;
        return Single.create(emitter -> fetchVideoLinks(emitter, url, finalReferer, pageTitle));
    }
}
