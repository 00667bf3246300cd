/*
 * Static converter from typed text to a loadable URL, with a search as the fallback.
 */
package unnamed;

import android.net.Uri;
import android.util.Patterns;
import android.webkit.URLUtil;

/**
 * Turns the text typed in a search field into the URL to load.
 */
public class SearchUtils {
    public static final String SEARCH_URL = "https://www.google.com/search?q=";

    /**
     * A full URL is returned as it is and a bare web address ("example.com") gets "http://";
     * any other text becomes a search URL. With forceSearch the text is always searched for.
     */
    public static String buildUrl(String text, boolean forceSearch) {
        String query = text == null ? "" : text.trim();
        if (!forceSearch) {
            if (URLUtil.isValidUrl(query)) {
                return query;
            }
            if (!query.contains(" ") && Patterns.WEB_URL.matcher(query).matches()) {
                return "http://" + query;
            }
        }
        return SEARCH_URL + Uri.encode(query);
    }
}
